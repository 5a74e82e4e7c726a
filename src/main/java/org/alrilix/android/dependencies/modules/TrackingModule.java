package org.alrilix.android.dependencies.modules;

import android.content.Context;

import org.alrilix.android.Application;
import org.alrilix.android.database.ConversionDatabaseFactory;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.DisplayMetrics;
import org.alrilix.core.tracking.persistence.ConversionDatabase;

import rx.schedulers.Schedulers;

public final class TrackingModule {
    /**
     * Every call builds a new database object through ConversionDatabaseFactory; callers wanting
     * one shared database must keep it.
     */
    public ConversionDatabase conversionDatabase(Context context, KALogger.Factory loggerFactory) {
        return new ConversionDatabaseFactory(context, loggerFactory).createDatabase();
    }

    public AnalyticsManager analyticsManager(
            ConversionDatabase conversionDatabase,
            ConnectivityMonitor connectivityMonitor,
            KALogger.Factory loggerFactory,
            DisplayMetrics displayMetrics) {
        // The logger is tagged with AnalyticsManager, and Schedulers.newThread() gives scheduled
        // work a fresh thread per worker instead of the caller's thread.
        return new AnalyticsManager(
                conversionDatabase,
                connectivityMonitor,
                loggerFactory.createForTagClass(AnalyticsManager.class),
                displayMetrics,
                Schedulers.newThread(),
                30L,
                Application.DEVICE_LOCALE);
    }
}
