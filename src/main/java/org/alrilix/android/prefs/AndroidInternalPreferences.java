/*
 * Implements the internal preferences on top of Android SharedPreferences, reading each typed
 * preference by its key with that preference's own default. Boolean writes also publish the
 * changed preference on a subject, so observeValue can re-read and emit the new value. String and
 * float writes do not notify anyone. close completes both subjects, which ends any observation
 * streams.
 */
package org.alrilix.android.prefs;

import android.content.SharedPreferences;

import java.io.IOException;

import org.alrilix.core.prefs.BooleanPreference;
import org.alrilix.core.prefs.FloatPreference;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.prefs.OneTimeMarkerPreference;
import org.alrilix.core.prefs.StringPreference;

import rx.Observable;
import rx.subjects.PublishSubject;

public class AndroidInternalPreferences implements InternalPreferences {
    private final SharedPreferences mSharedPreferences;
    /**
     * Carries the preference whose boolean was just written, not the value itself, so observers
     * re-read storage by key.
     */
    private final PublishSubject<BooleanPreference> mUpdatedBooleanPreferenceSubject;
    private final PublishSubject<Object> mUpdatedIntPreferenceSubject;

    public AndroidInternalPreferences(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
        mUpdatedBooleanPreferenceSubject = PublishSubject.create();
        mUpdatedIntPreferenceSubject = PublishSubject.create();
    }

    @Override
    public boolean getValue(BooleanPreference booleanPreference) {
        return mSharedPreferences.getBoolean(
                booleanPreference.getKey(),
                booleanPreference.getDefaultValue());
    }

    @Override
    public String getValue(StringPreference stringPreference) {
        return mSharedPreferences.getString(
                stringPreference.getKey(),
                stringPreference.getDefaultValue());
    }

    @Override
    public float getValue(FloatPreference floatPreference) {
        return mSharedPreferences.getFloat(
                floatPreference.getKey(),
                floatPreference.getDefaultValue());
    }

    @Override
    public Observable<Boolean> observeValue(BooleanPreference booleanPreference) {
        // defer postpones the first read until subscription; after that, each matching write
        // triggers a re-read. distinctUntilChanged drops repeats: starting from true, two writes
        // of true produce only the initial true. Matching is by key, so a different preference
        // object with the same key also triggers a re-read.
        return Observable.defer(() -> Observable.just(getValue(booleanPreference)))
                .concatWith(mUpdatedBooleanPreferenceSubject
                        .filter(updated -> updated.getKey().equals(booleanPreference.getKey()))
                        .map(updated -> getValue(booleanPreference)))
                .distinctUntilChanged();
    }

    @Override
    public boolean markIfUnset(OneTimeMarkerPreference oneTimeMarkerPreference) {
        // Only the first call per key returns true. Once true is stored, later calls return false
        // and write nothing.
        if (mSharedPreferences.getBoolean(oneTimeMarkerPreference.getKey(), false)) {
            return false;
        }
        mSharedPreferences.edit().putBoolean(oneTimeMarkerPreference.getKey(), true).apply();
        return true;
    }

    @Override
    public boolean setValueSync(
            BooleanPreference booleanPreference,
            boolean isEnabled) {
        SharedPreferences.Editor editor = mSharedPreferences
                .edit()
                .putBoolean(booleanPreference.getKey(), isEnabled);

        // commit writes synchronously and reports success; observers below are notified even when
        // it returns false.
        boolean editorCommitted = editor.commit();

        mUpdatedBooleanPreferenceSubject.onNext(booleanPreference);

        return editorCommitted;
    }

    @Override
    public boolean setValueSync(
            StringPreference stringPreference,
            String value) {
        SharedPreferences.Editor editor = mSharedPreferences
                .edit()
                .putString(stringPreference.getKey(), value);

        return editor.commit();
    }

    @Override
    public void setValue(BooleanPreference booleanPreference, boolean value) {
        SharedPreferences.Editor editor = mSharedPreferences
                .edit()
                .putBoolean(booleanPreference.getKey(), value);

        // apply updates the in-memory map at once and writes to disk in the background, so an
        // observer re-reading after the notification sees the new value.
        editor.apply();

        mUpdatedBooleanPreferenceSubject.onNext(booleanPreference);
    }

    @Override
    public void setValue(StringPreference stringPreference, String value) {
        SharedPreferences.Editor editor = mSharedPreferences
                .edit()
                .putString(stringPreference.getKey(), value);

        editor.apply();
    }

    @Override
    public void setValue(FloatPreference floatPreference, float value) {
        mSharedPreferences.edit().putFloat(floatPreference.getKey(), value).apply();
    }

    @Override
    public void close() throws IOException {
        mUpdatedBooleanPreferenceSubject.onCompleted();
        mUpdatedIntPreferenceSubject.onCompleted();
    }
}
