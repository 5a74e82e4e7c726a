/*
 * Fills the injectable fields of a StreamingSubjectViewController. Base-class members are injected
 * first through the supertype injector, then the analytics manager from its provider. A null
 * instance is rejected before any injection happens.
 */
package org.alrilix.android.ui.library.phone;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.core.tracking.AnalyticsManager;

public final class StreamingSubjectViewController_MembersInjector
    implements MembersInjector<StreamingSubjectViewController> {
  private final MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public StreamingSubjectViewController_MembersInjector(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  @Override
  public void injectMembers(StreamingSubjectViewController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on each injection; whether it yields a shared or a new manager depends on
    // the provider's binding.
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  /**
   * Static factory equivalent to calling the constructor with the same two arguments.
   */
  public static MembersInjector<StreamingSubjectViewController> create(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new StreamingSubjectViewController_MembersInjector(
        supertypeInjector, mAnalyticsManagerProvider);
  }
}
