/*
 * Injects a StreamingTopicViewController. Base-class members go first through the supertype
 * injector, then the analytics manager, locale and internal preferences, each taken from its own
 * provider. The controller's constructor relies on this having run before it reads those fields. A
 * null instance throws before any provider is touched.
 */
package org.alrilix.android.ui.library.phone;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.tracking.AnalyticsManager;

public final class StreamingTopicViewController_MembersInjector
    implements MembersInjector<StreamingTopicViewController> {
  private final MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
  private final Provider<Locale> mLocaleProvider;
  private final Provider<InternalPreferences> mInternalPreferencesProvider;

  public StreamingTopicViewController_MembersInjector(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<Locale> mLocaleProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mLocaleProvider = mLocaleProvider;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
  }

  @Override
  public void injectMembers(StreamingTopicViewController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are set first, so the base controller's fields are ready before this
    // class's own fields are assigned.
    supertypeInjector.injectMembers(instance);
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mLocale = mLocaleProvider.get();
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
  }

  /**
   * Static factory that passes the supertype injector and the three providers unchanged to the
   * constructor.
   */
  public static MembersInjector<StreamingTopicViewController> create(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<Locale> mLocaleProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider) {
    return new StreamingTopicViewController_MembersInjector(
        supertypeInjector,
        mAnalyticsManagerProvider,
        mLocaleProvider,
        mInternalPreferencesProvider);
  }
}
