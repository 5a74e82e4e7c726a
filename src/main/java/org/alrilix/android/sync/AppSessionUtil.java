package org.alrilix.android.sync;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

/**
 * Utilities for app sessions.
 */
public final class AppSessionUtil {

    /**
     * Overwrites any earlier value. apply() writes to disk in the background, but later reads in
     * this process already see the new value.
     */
    public static void setLastApplicationOpenTime(Context context, long rawTimestamp) {
        getSharedPreferences(context).edit().putLong(LAST_OPENED_TIME_KEY, rawTimestamp).apply();
    }

    public static Optional<Long> getLastApplicationOpenTime(Context context) {
        // -1 stands for "never recorded", so a stored timestamp of -1 also reads back as absent.
        long result = getSharedPreferences(context).getLong(LAST_OPENED_TIME_KEY, -1);

        if (result == -1L) {
            return Optional.absent();
        } else {
            return Optional.of(result);
        }
    }

    /**
     * Is the time given by {@code now} considered to be in a "new session" as compared to when the
     * app was last opened based on the sessionization logic defined at
     * {@link #SESSION_LENGTH_MILLIS}.
     */
    public static boolean isConsideredNewSession(Context context, long now) {
        // Only positive timestamps are accepted; zero or negative values throw
        // IllegalArgumentException.
        Preconditions.checkArgument(now > 0, "Invalid timestamp: " + now);

        Optional<Long> lastAppOpen = getLastApplicationOpenTime(context);
        // The gap must be strictly greater than 30 minutes: exactly 1,800,000 ms later is still
        // the same session. A `now` earlier than the stored time gives a negative gap, so it is
        // not a new session.
        return !lastAppOpen.isPresent()
                || now - lastAppOpen.get() > SESSION_LENGTH_MILLIS;
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static final String PREFERENCES_NAME =
            "content_database_upload_job_service_preferences";
    private static final String LAST_OPENED_TIME_KEY = "last_opened_time";

    // 30 minutes.
    private static final long SESSION_LENGTH_MILLIS = 30 * 60 * 1000;

}
