/*
 * Fills a WifiOnlyContentDatabaseUpdateService's dependencies from providers: the parent type's
 * members first, then the analytics field, then the logger through its setter method. Each call to
 * injectMembers asks every provider again, so what is handed over depends on how each provider is
 * scoped.
 */
package org.alrilix.android.sync;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.tracking.AnalyticsManager;

public final class WifiOnlyContentDatabaseUpdateService_MembersInjector
    implements MembersInjector<WifiOnlyContentDatabaseUpdateService> {
  private final MembersInjector<ContentDatabaseUpdateService> supertypeInjector;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public WifiOnlyContentDatabaseUpdateService_MembersInjector(
      MembersInjector<ContentDatabaseUpdateService> supertypeInjector,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(WifiOnlyContentDatabaseUpdateService instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent members go first, so the service's own fields are set on top of a fully injected
    // parent.
    supertypeInjector.injectMembers(instance);
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    // The logger comes in through injectLogger rather than a field, and that method builds a
    // logger tagged with the service's class.
    instance.injectLogger(loggerFactoryProvider.get());
  }

  public static MembersInjector<WifiOnlyContentDatabaseUpdateService> create(
      MembersInjector<ContentDatabaseUpdateService> supertypeInjector,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new WifiOnlyContentDatabaseUpdateService_MembersInjector(
        supertypeInjector, mAnalyticsManagerProvider, loggerFactoryProvider);
  }
}
