/*
 * Exercises AndroidInternalPreferences over a SharedPreferences file. Boolean, string and float
 * preferences first read back their declared defaults and then the written values. observeValue
 * emits the current value and then each change, without repeats. setValueSync reports success.
 * markIfUnset reports whether it set a one-time marker, and each key keeps its own marker.
 */
package org.alrilix.android.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.alrilix.core.prefs.BookmarksPreferences;
import org.alrilix.core.prefs.DebugFlag;
import org.alrilix.core.prefs.FCMRegistrationIdPreference;
import org.alrilix.core.prefs.PlaybackSpeedPreference;
import org.alrilix.core.prefs.ZeroRatingPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidInternalPreferencesTest {
    /**
     * Robolectric gives each test a fresh application, so this preferences file starts empty and
     * every read before a write returns the preference's default.
     */
    private final AndroidInternalPreferences mPreferences = new AndroidInternalPreferences(
            RuntimeEnvironment.getApplication().getSharedPreferences("internal", 0));

    @Test
    public void booleanPreferencesReadDefaultsThenWrittenValuesAndAreObserved() {
        assertTrue(mPreferences.getValue(BookmarksPreferences.ONLY_WIFI_DOWNLOAD));
        assertFalse(mPreferences.getValue(DebugFlag.FORCE_ANIMATIONS));
        List<Boolean> observed = new ArrayList<>();
        // The subscription first receives the current value: false, since nothing has been written
        // yet.
        mPreferences.observeValue(BookmarksPreferences.AUTO_DOWNLOAD).subscribe(observed::add);

        mPreferences.setValue(BookmarksPreferences.AUTO_DOWNLOAD, true);
        // This repeated write of the same value, and the write to a different key below, add
        // nothing to observed.
        mPreferences.setValue(BookmarksPreferences.AUTO_DOWNLOAD, true);
        mPreferences.setValue(DebugFlag.FORCE_ANIMATIONS, true);
        assertTrue(mPreferences.setValueSync(BookmarksPreferences.AUTO_DOWNLOAD, false));

        assertTrue(mPreferences.getValue(DebugFlag.FORCE_ANIMATIONS));
        // Trace: false on subscribe, true from the first write, nothing from the repeat or the
        // debug flag, then false from the sync write.
        assertEquals(List.of(false, true, false), observed);
    }

    @Test
    public void stringAndFloatPreferencesReadDefaultsThenWrittenValues() {
        assertNull(mPreferences.getValue(FCMRegistrationIdPreference.INSTANCE));
        // A delta of 0 makes the float comparison exact.
        assertEquals(1f, mPreferences.getValue(PlaybackSpeedPreference.INSTANCE), 0f);

        mPreferences.setValue(FCMRegistrationIdPreference.INSTANCE, "token");
        mPreferences.setValue(PlaybackSpeedPreference.INSTANCE, 1.5f);

        assertEquals("token", mPreferences.getValue(FCMRegistrationIdPreference.INSTANCE));
        assertEquals(1.5f, mPreferences.getValue(PlaybackSpeedPreference.INSTANCE), 0f);
        assertTrue(mPreferences.setValueSync(FCMRegistrationIdPreference.INSTANCE, "other"));
        assertEquals("other", mPreferences.getValue(FCMRegistrationIdPreference.INSTANCE));
    }

    @Test
    public void oneTimeMarkerIsSetOnlyOnce() {
        // The first call on a key sets its marker and returns true, and a second call returns
        // false. A different key is unaffected.
        assertTrue(mPreferences.markIfUnset(ZeroRatingPreferences.SEEN_MESSAGE));
        assertFalse(mPreferences.markIfUnset(ZeroRatingPreferences.SEEN_MESSAGE));
        assertTrue(mPreferences.markIfUnset(BookmarksPreferences.DISPLAYED_ADDED_FIRST_BOOKMARK_TIP));
    }
}
