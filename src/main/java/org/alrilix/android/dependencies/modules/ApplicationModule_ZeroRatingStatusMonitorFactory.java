/*
 * Dagger factory for ZeroRatingStatusMonitor that combines four dependencies: the content API, a
 * connectivity monitor, internal preferences and a logger factory. Each get call queries every
 * provider in that order and passes the results to ApplicationModule.zeroRatingStatusMonitor. The
 * factory keeps no instance between calls. The monitor type it yields is the input that
 * ApplicationModule_ZeroRatingStatusObserverFactory turns into an observable of status values.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.net.api.ContentApi;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.zerorating.ZeroRatingStatusMonitor;

public final class ApplicationModule_ZeroRatingStatusMonitorFactory
    implements Factory<ZeroRatingStatusMonitor> {
  private final ApplicationModule module;

  private final Provider<ContentApi> contentApiProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<InternalPreferences> internalPreferencesProvider;

  private final Provider<KALogger.Factory> loggerFactoryProvider;

  /**
   * Providers are stored as they are and none is called until get runs, so building this factory
   * triggers no construction.
   */
  public ApplicationModule_ZeroRatingStatusMonitorFactory(
      ApplicationModule module,
      Provider<ContentApi> contentApiProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<InternalPreferences> internalPreferencesProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.module = module;
    this.contentApiProvider = contentApiProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.internalPreferencesProvider = internalPreferencesProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public ZeroRatingStatusMonitor get() {
    // Arguments are evaluated left to right: content API, connectivity monitor, preferences,
    // logger factory.
    ZeroRatingStatusMonitor provided =
        module.zeroRatingStatusMonitor(
            contentApiProvider.get(),
            connectivityMonitorProvider.get(),
            internalPreferencesProvider.get(),
            loggerFactoryProvider.get());
    // A null from the module surfaces here as a NullPointerException with a fixed message.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creation method, equivalent to the five-argument constructor.
   */
  public static Factory<ZeroRatingStatusMonitor> create(
      ApplicationModule module,
      Provider<ContentApi> contentApiProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<InternalPreferences> internalPreferencesProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new ApplicationModule_ZeroRatingStatusMonitorFactory(
        module,
        contentApiProvider,
        connectivityMonitorProvider,
        internalPreferencesProvider,
        loggerFactoryProvider);
  }
}
