/*
 * Dagger members injector for AnalyticsModule. It first runs the injector for the
 * ReactContextBaseJavaModule supertype, then assigns the analytics manager fetched from its
 * provider to the module's field.
 */
package org.alrilix.android.reactnative;

import com.facebook.react.bridge.ReactContextBaseJavaModule;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.tracking.AnalyticsManager;

public final class AnalyticsModule_MembersInjector implements MembersInjector<AnalyticsModule> {
  private final MembersInjector<ReactContextBaseJavaModule> supertypeInjector;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public AnalyticsModule_MembersInjector(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  @Override
  public void injectMembers(AnalyticsModule instance) {
    // A null instance fails fast with an explicit message instead of failing on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get is called on every injection, so whether modules share one manager depends on the
    // provider's scope.
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static MembersInjector<AnalyticsModule> create(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new AnalyticsModule_MembersInjector(
        supertypeInjector, mAnalyticsManagerProvider);
  }
}
