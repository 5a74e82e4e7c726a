/*
 * Fills the injected fields of ReactNativeTopicListViewController, taking one value from each
 * Provider. It first hands the same instance to the injector for
 * AbstractBaseReactNativeViewController, so superclass fields are set before the subclass ones.
 * The providers are fixed at construction, usually through create, and each injectMembers call
 * asks every provider for a value once.
 */
package org.alrilix.android.ui.library.phone;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.tracking.AnalyticsManager;

public final class ReactNativeTopicListViewController_MembersInjector
    implements MembersInjector<ReactNativeTopicListViewController> {
  /**
   * Runs before this class's own field assignments, so fields declared in
   * AbstractBaseReactNativeViewController are set first.
   */
  private final MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector;
  private final Provider<KALogger.Factory> mLoggerFactoryProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
  private final Provider<InternalPreferences> mInternalPreferencesProvider;
  private final Provider<Locale> mEffectiveLocaleProvider;

  public ReactNativeTopicListViewController_MembersInjector(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<KALogger.Factory> mLoggerFactoryProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<Locale> mEffectiveLocaleProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mLoggerFactoryProvider = mLoggerFactoryProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
    this.mEffectiveLocaleProvider = mEffectiveLocaleProvider;
  }

  @Override
  public void injectMembers(ReactNativeTopicListViewController instance) {
    // A null instance fails here with a NullPointerException before any provider is queried or the
    // supertype injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each get() is called once per injection; whether repeated injections receive the same object
    // depends on how the provider was bound.
    instance.mLoggerFactory = mLoggerFactoryProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
    instance.mEffectiveLocale = mEffectiveLocaleProvider.get();
  }

  /**
   * Static factory that does the same as the constructor but returns the result as the
   * MembersInjector interface type.
   */
  public static MembersInjector<ReactNativeTopicListViewController> create(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<KALogger.Factory> mLoggerFactoryProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<Locale> mEffectiveLocaleProvider) {
    return new ReactNativeTopicListViewController_MembersInjector(
        supertypeInjector,
        mLoggerFactoryProvider,
        mAnalyticsManagerProvider,
        mInternalPreferencesProvider,
        mEffectiveLocaleProvider);
  }
}
