/*
 * Fills a UserProgressSyncService's dependencies, the fields that onHandleWork relies on. The
 * JobIntentService parent injector runs first, then three manager fields are set straight from
 * their providers. The logger factory is passed to injectLogger, which builds the service's tagged
 * logger. Every value is fetched from its provider again on each call.
 */
package org.alrilix.android.sync;

import android.support.v4.app.JobIntentService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.user.UserManager;

public final class UserProgressSyncService_MembersInjector implements MembersInjector<UserProgressSyncService> {
  private final MembersInjector<JobIntentService> supertypeInjector;

  private final Provider<CurrentUserProgressManager> mCurrentUserProgressManagerProvider;

  private final Provider<ApiClientManager> mApiClientManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  /**
   * Its value is not kept; injectLogger uses it once to build a logger tagged with the service's
   * runtime class.
   */
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public UserProgressSyncService_MembersInjector(
      MembersInjector<JobIntentService> supertypeInjector,
      Provider<CurrentUserProgressManager> mCurrentUserProgressManagerProvider,
      Provider<ApiClientManager> mApiClientManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mCurrentUserProgressManagerProvider = mCurrentUserProgressManagerProvider;
    this.mApiClientManagerProvider = mApiClientManagerProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(final UserProgressSyncService instance) {
    // A null service is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mCurrentUserProgressManager = mCurrentUserProgressManagerProvider.get();
    instance.mApiClientManager = mApiClientManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    // Set last, so mLogger stays null until every manager field has been assigned.
    instance.injectLogger(loggerFactoryProvider.get());
  }

  public static MembersInjector<UserProgressSyncService> create(
      MembersInjector<JobIntentService> supertypeInjector,
      Provider<CurrentUserProgressManager> mCurrentUserProgressManagerProvider,
      Provider<ApiClientManager> mApiClientManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new UserProgressSyncService_MembersInjector(supertypeInjector, mCurrentUserProgressManagerProvider, mApiClientManagerProvider, mUserManagerProvider, loggerFactoryProvider);
  }
}
