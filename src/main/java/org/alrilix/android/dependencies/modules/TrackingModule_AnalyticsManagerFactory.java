/*
 * Supplies AnalyticsManager through TrackingModule.analyticsManager. The four dependency providers
 * are stored at construction and called only inside get(), in the order of the module method's
 * parameters. The result is checked for null and returned without being kept. Each get() therefore
 * builds a new manager, and any caching has to come from outside this class.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.DisplayMetrics;
import org.alrilix.core.tracking.persistence.ConversionDatabase;

public final class TrackingModule_AnalyticsManagerFactory implements Factory<AnalyticsManager> {
    private final TrackingModule module;
    private final Provider<ConversionDatabase> conversionDatabaseProvider;
    private final Provider<ConnectivityMonitor> connectivityMonitorProvider;
    private final Provider<KALogger.Factory> loggerFactoryProvider;
    private final Provider<DisplayMetrics> displayMetricsProvider;

    /**
     * Only stores the arguments; a null provider fails later, when get() dereferences it.
     */
    public TrackingModule_AnalyticsManagerFactory(
            TrackingModule module,
            Provider<ConversionDatabase> conversionDatabaseProvider,
            Provider<ConnectivityMonitor> connectivityMonitorProvider,
            Provider<KALogger.Factory> loggerFactoryProvider,
            Provider<DisplayMetrics> displayMetricsProvider)
    {
        this.module = module;
        this.conversionDatabaseProvider = conversionDatabaseProvider;
        this.connectivityMonitorProvider = connectivityMonitorProvider;
        this.loggerFactoryProvider = loggerFactoryProvider;
        this.displayMetricsProvider = displayMetricsProvider;
    }

    public AnalyticsManager get() {
        // Each provider is asked once per get(); a provider that throws ends the call before the
        // module runs.
        AnalyticsManager result = this.module.analyticsManager(
                this.conversionDatabaseProvider.get(),
                this.connectivityMonitorProvider.get(),
                this.loggerFactoryProvider.get(),
                this.displayMetricsProvider.get());

        // Stops a null AnalyticsManager here with a NullPointerException rather than passing it
        // on.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return result;
        }
    }

    /**
     * Same as the constructor with the arguments in the same order.
     */
    public static Factory<AnalyticsManager> create(
            TrackingModule module,
            Provider<ConversionDatabase> conversionDatabaseProvider,
            Provider<ConnectivityMonitor> connectivityMonitorProvider,
            Provider<KALogger.Factory> loggerFactoryProvider,
            Provider<DisplayMetrics> displayMetricsProvider)
    {
        return new TrackingModule_AnalyticsManagerFactory(
                module,
                conversionDatabaseProvider,
                connectivityMonitorProvider,
                loggerFactoryProvider,
                displayMetricsProvider);
    }
}
