/*
 * Fills LogInModule's login manager and analytics manager fields. Its supertype injector is typed
 * for AbstractBaseReactNativeModule, so that base class's injected members are set first. The two
 * providers are then read and their results assigned.
 */
package org.alrilix.android.reactnative;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.login.KALogInManager;
import org.alrilix.core.tracking.AnalyticsManager;

public final class LogInModule_MembersInjector implements MembersInjector<LogInModule> {
  private final MembersInjector<AbstractBaseReactNativeModule> supertypeInjector;

  private final Provider<KALogInManager> mKALogInManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public LogInModule_MembersInjector(
      MembersInjector<AbstractBaseReactNativeModule> supertypeInjector,
      Provider<KALogInManager> mKALogInManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mKALogInManagerProvider = mKALogInManagerProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  @Override
  public void injectMembers(LogInModule instance) {
    if (instance == null) {
      // Failing here keeps a null target from ever reaching the supertype injector.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are set before this class's two fields, the same order as the other
    // injectors in this package.
    supertypeInjector.injectMembers(instance);
    instance.mKALogInManager = mKALogInManagerProvider.get();
    // Nothing is cached here; each get may return a new or a shared instance, depending on the
    // provider's scope.
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static MembersInjector<LogInModule> create(
      MembersInjector<AbstractBaseReactNativeModule> supertypeInjector,
      Provider<KALogInManager> mKALogInManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new LogInModule_MembersInjector(
        supertypeInjector, mKALogInManagerProvider, mAnalyticsManagerProvider);
  }
}
