/*
 * Fills the injectable fields of a ManageCoachesModule: it first delegates to the injector for its
 * base class, then sets mAnalyticsManager from its provider.
 */
package org.alrilix.android.reactnative;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.tracking.AnalyticsManager;

public final class ManageCoachesModule_MembersInjector implements MembersInjector<ManageCoachesModule> {
  private final MembersInjector<AbstractBaseReactNativeModule> supertypeInjector;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public ManageCoachesModule_MembersInjector(
      MembersInjector<AbstractBaseReactNativeModule> supertypeInjector,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  @Override
  public void injectMembers(ManageCoachesModule instance) {
    // A null instance is rejected before either injector runs, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is called on every injection, so whether instances share one manager depends on
    // that provider.
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<ManageCoachesModule> create(
      MembersInjector<AbstractBaseReactNativeModule> supertypeInjector,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new ManageCoachesModule_MembersInjector(supertypeInjector, mAnalyticsManagerProvider);
  }
}
