/*
 * Sets TopicViewController's two injected fields, the locale and the AnalyticsManager, from their
 * providers. It first delegates to the AbstractBaseReactNativeViewController injector, which fills
 * the superclass fields.
 */
package org.alrilix.android.ui.library.phone;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.core.tracking.AnalyticsManager;

public final class TopicViewController_MembersInjector
    implements MembersInjector<TopicViewController> {
  private final MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector;
  private final Provider<Locale> mCurrentEffectiveLocaleProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public TopicViewController_MembersInjector(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<Locale> mCurrentEffectiveLocaleProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mCurrentEffectiveLocaleProvider = mCurrentEffectiveLocaleProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  @Override
  public void injectMembers(TopicViewController instance) {
    // Rejects a null instance before any provider is called or the supertype injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled first, then the subclass fields in declaration order.
    supertypeInjector.injectMembers(instance);
    // Each provider's get() is called once per injectMembers call, so repeated injection asks the
    // providers again.
    instance.mCurrentEffectiveLocale = mCurrentEffectiveLocaleProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static MembersInjector<TopicViewController> create(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<Locale> mCurrentEffectiveLocaleProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    // Wraps the constructor so callers receive the MembersInjector interface type.
    return new TopicViewController_MembersInjector(
        supertypeInjector, mCurrentEffectiveLocaleProvider, mAnalyticsManagerProvider);
  }
}
