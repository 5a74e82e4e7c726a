/*
 * Injects the update service in a set order: supertype injection first, then the analytics manager
 * placed directly into its field, then the logger built through createLogger. Each call to
 * injectMembers fetches from both providers again.
 */
package org.alrilix.android.sync;

import androidx.core.app.JobIntentService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.tracking.AnalyticsManager;

public final class ContentDatabaseUpdateService_MembersInjector
    implements MembersInjector<ContentDatabaseUpdateService> {
  private final MembersInjector<JobIntentService> supertypeInjector;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public ContentDatabaseUpdateService_MembersInjector(
      MembersInjector<JobIntentService> supertypeInjector,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(ContentDatabaseUpdateService instance) {
    // Rejects a null instance before any provider or the supertype injector is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Assigned straight to the field, which is not private, whereas the logger below has to go
    // through createLogger.
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.createLogger(loggerFactoryProvider.get());
  }

  public static MembersInjector<ContentDatabaseUpdateService> create(
      MembersInjector<JobIntentService> supertypeInjector,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new ContentDatabaseUpdateService_MembersInjector(
        supertypeInjector, mAnalyticsManagerProvider, loggerFactoryProvider);
  }
}
