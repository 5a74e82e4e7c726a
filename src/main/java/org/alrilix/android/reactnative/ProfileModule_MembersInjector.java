/*
 * Fills the dependencies of a ProfileModule. The parent module's injector runs first, then four
 * fields are assigned straight from their providers, and the logger is built by passing the logger
 * factory to injectLogger. Only the logger factory goes through a method; the other values are
 * stored as the providers return them. Each injectMembers call queries every provider again.
 */
package org.alrilix.android.reactnative;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.user.UserManager;

public final class ProfileModule_MembersInjector implements MembersInjector<ProfileModule> {
  private final MembersInjector<AbstractBaseReactNativeModule> supertypeInjector;

  private final Provider<ApiClientManager> mApiClientManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<Locale> mLocaleProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  /**
   * Unlike the other providers, its value is not stored on the module: it is handed to
   * injectLogger, which keeps only the logger it builds.
   */
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public ProfileModule_MembersInjector(
      MembersInjector<AbstractBaseReactNativeModule> supertypeInjector,
      Provider<ApiClientManager> mApiClientManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<Locale> mLocaleProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mApiClientManagerProvider = mApiClientManagerProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.mLocaleProvider = mLocaleProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(final ProfileModule instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent's injector runs before the subclass fields are set, the same parent-then-child
    // order used for the other modules.
    supertypeInjector.injectMembers(instance);
    instance.mApiClientManager = mApiClientManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mLocale = mLocaleProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    // Runs last, so mLogger stays null until every other field is assigned; openSettings or
    // openLogin would throw if called before this.
    instance.injectLogger(loggerFactoryProvider.get());
  }

  public static MembersInjector<ProfileModule> create(
      MembersInjector<AbstractBaseReactNativeModule> supertypeInjector,
      Provider<ApiClientManager> mApiClientManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<Locale> mLocaleProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new ProfileModule_MembersInjector(supertypeInjector, mApiClientManagerProvider, mUserManagerProvider, mLocaleProvider, mAnalyticsManagerProvider, loggerFactoryProvider);
  }
}
