package org.alrilix.android.prefs;

import android.content.SharedPreferences;

import java.io.Closeable;
import java.io.IOException;

import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Allows storing and retrieving various non-user visible and exposed
 * boolean preferences for internal use within the app.
 */
public class InternalPreferences implements Closeable {
  private final SharedPreferences mSharedPreferences;
  /**
   * Announces each boolean setValue so that observeValue streams re-read the value. Float writes
   * are never announced.
   */
  private PublishSubject<BooleanPreference> mUpdatedBooleanPreferenceSubject;

  public InternalPreferences(SharedPreferences sharedPreferences) {
    mSharedPreferences = sharedPreferences;
    mUpdatedBooleanPreferenceSubject = PublishSubject.create();
  }

  /**
   * Returns whether a user has set a one-time marker preference.
   */
  public boolean hasSet(OneTimeMarkerPreference pref) {
    // A marker that has never been written reads as false.
    return mSharedPreferences.getBoolean(pref.getKey(), false);
  }

  /**
   * Marks a one-time marker preference. This can then be queried by
   * {@link InternalPreferences#hasSet(OneTimeMarkerPreference)}
   *
   * @param pref a one-time marker preference to mark as set
   * @return true if the preference had not been previously marked
   */
  public boolean markIfUnset(OneTimeMarkerPreference pref) {
    // apply() persists asynchronously, but SharedPreferences updates its in-memory copy at once,
    // so hasSet sees true straight after.
    boolean success = !hasSet(pref);
    if (success) {
      mSharedPreferences.edit().putBoolean(pref.getKey(), true).apply();
    }
    return success;
  }

  public boolean getValue(BooleanPreference pref) {
    return mSharedPreferences.getBoolean(pref.getKey(), pref.getDefaultValue());
  }

  public float getValue(FloatPreference pref) {
    return mSharedPreferences.getFloat(pref.getKey(), pref.getDefaultValue());
  }

  /**
   * Observes the value of a boolean preference, emitting when it changes
   * and at the moment of subscription. Note that changes are only emitted
   * when {@link #setValue(BooleanPreference, boolean)} is called on this instance.
   */
  public Observable<Boolean> observeValue(BooleanPreference pref) {
    // Emits the current value first, then re-reads it after each write with the same key.
    // distinctUntilChanged drops writes that leave the value unchanged, so calling setValue(pref,
    // true) twice emits once.
    return Observable.concat(
            Observable.defer(() -> Observable.just(getValue(pref))),
            mUpdatedBooleanPreferenceSubject
                .filter(updatedPref -> updatedPref.getKey().equals(pref.getKey()))
                .map(unused -> getValue(pref)))
        .distinctUntilChanged()
        .compose(ObservableUtils.cacheTransformer(1));
  }

  public void setValue(BooleanPreference pref, boolean value) {
    mSharedPreferences.edit().putBoolean(pref.getKey(), value).apply();
    // The notification follows the edit, so the re-read in observeValue already sees the new
    // value.
    mUpdatedBooleanPreferenceSubject.onNext(pref);
  }

  public void setValue(FloatPreference pref, float value) {
    mSharedPreferences.edit().putFloat(pref.getKey(), value).apply();
  }

  @Override
  public void close() throws IOException {
    // Completes every observeValue stream. Later setValue calls still write, but a completed
    // PublishSubject ignores onNext, so observers are no longer told.
    mUpdatedBooleanPreferenceSubject.onCompleted();
  }
}
