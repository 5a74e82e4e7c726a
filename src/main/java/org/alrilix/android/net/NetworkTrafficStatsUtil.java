package org.alrilix.android.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

/**
 * Utility methods for storing and retrieving NetworkTrafficStats from SharedPreferences.
 */
public final class NetworkTrafficStatsUtil {
    /**
     * Sets the network traffic stats in SharedPreferences.
     * @param context The active context for SharedPreferences.
     * @param stats The NetworkTrafficStats instance to store.
     */
    public static void setNetworkTrafficStats(Context context, NetworkTrafficStats stats) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(stats);

        // apply() writes to disk asynchronously, but reads that follow see the new values. The
        // keys must match those read in getNetworkTrafficStats.
        getSharedPreferences(context)
                .edit()
                .putLong("last_received_mobile_bytes", stats.receivedBytes())
                .putLong("last_transmitted_mobile_bytes", stats.transmittedBytes())
                .apply();
    }

    /**
     * Get the current network traffic stats from SharedPreferences.
     * @param context The active context for SharedPreferences.
     * @return An Optional NetworkTrafficStats instance. This will be absent if there are no stats
     * stored in SharedPreferences.
     */
    public static Optional<NetworkTrafficStats> getNetworkTrafficStats(Context context) {
        Preconditions.checkNotNull(context);

        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // -1 marks a missing key, since byte counts are never negative. If either value is missing
        // the result is absent, never partly filled. A stored value of -1 also reads as absent.
        long receivedBytes = sharedPreferences.getLong("last_received_mobile_bytes", -1);
        long transmittedBytes = sharedPreferences.getLong("last_transmitted_mobile_bytes", -1);

        return (receivedBytes == -1 || transmittedBytes == -1) ?
                Optional.<NetworkTrafficStats>absent() :
                NetworkTrafficStats.create(receivedBytes, transmittedBytes);
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        Preconditions.checkNotNull(context);

        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences("traffic_stats_preferences", Context.MODE_PRIVATE);
    }
}
