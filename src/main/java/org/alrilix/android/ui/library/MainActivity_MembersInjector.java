/*
 * Supplies MainActivity's injected fields from eight providers after delegating inherited fields
 * to the supertype injector. The constructor stores the base injector and providers, create wraps
 * that constructor, and injectMembers writes the fields in a fixed order into an existing activity
 * instance.
 */
package org.alrilix.android.ui.library;

import com.facebook.react.ReactInstanceManager;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.net.UserAgent;
import org.alrilix.android.ui.AbstractBaseReactNativeActivity;
import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.user.UserManager;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Handles fields declared on AbstractBaseReactNativeActivity, kept separate so this class only
   * sets MainActivity's own fields.
   */
  private final MembersInjector<AbstractBaseReactNativeActivity> supertypeInjector;

  private final Provider<Locale> mCurrentEffectiveLocaleProvider;

  private final Provider<KALogger.Factory> mLoggerFactoryProvider;

  private final Provider<InternalPreferences> mInternalPreferencesProvider;

  private final Provider<NavigationStrategy> mNavigationStrategyProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<UserAgent> mUserAgentProvider;

  /**
   * The React instance manager is injected last, after the locale, logger factory, preferences,
   * navigation strategy, user, analytics and user agent fields.
   */
  private final Provider<ReactInstanceManager> mReactInstanceManagerProvider;

  public MainActivity_MembersInjector(MembersInjector<AbstractBaseReactNativeActivity> supertypeInjector, Provider<Locale> mCurrentEffectiveLocaleProvider, Provider<KALogger.Factory> mLoggerFactoryProvider, Provider<InternalPreferences> mInternalPreferencesProvider, Provider<NavigationStrategy> mNavigationStrategyProvider, Provider<UserManager> mUserManagerProvider, Provider<AnalyticsManager> mAnalyticsManagerProvider, Provider<UserAgent> mUserAgentProvider, Provider<ReactInstanceManager> mReactInstanceManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mCurrentEffectiveLocaleProvider = mCurrentEffectiveLocaleProvider;
    this.mLoggerFactoryProvider = mLoggerFactoryProvider;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
    this.mNavigationStrategyProvider = mNavigationStrategyProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mUserAgentProvider = mUserAgentProvider;
    this.mReactInstanceManagerProvider = mReactInstanceManagerProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity throws NullPointerException immediately, so no provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are written before MainActivity's own, in superclass-first order.
    supertypeInjector.injectMembers(instance);
    // Each field is assigned by direct access, so these MainActivity fields must not be private,
    // and each provider's get() is called once per injectMembers call.
    instance.mCurrentEffectiveLocale = mCurrentEffectiveLocaleProvider.get();
    instance.mLoggerFactory = mLoggerFactoryProvider.get();
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
    instance.mNavigationStrategy = mNavigationStrategyProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mUserAgent = mUserAgentProvider.get();
    instance.mReactInstanceManager = mReactInstanceManagerProvider.get();
  }

  /**
   * Static factory taking the same nine arguments as the constructor, in the same order. Because
   * every provider has a distinct type, a misordered call fails to compile.
   */
  public static MembersInjector<MainActivity> create(MembersInjector<AbstractBaseReactNativeActivity> supertypeInjector, Provider<Locale> mCurrentEffectiveLocaleProvider, Provider<KALogger.Factory> mLoggerFactoryProvider, Provider<InternalPreferences> mInternalPreferencesProvider, Provider<NavigationStrategy> mNavigationStrategyProvider, Provider<UserManager> mUserManagerProvider, Provider<AnalyticsManager> mAnalyticsManagerProvider, Provider<UserAgent> mUserAgentProvider, Provider<ReactInstanceManager> mReactInstanceManagerProvider) {
    return new MainActivity_MembersInjector(supertypeInjector, mCurrentEffectiveLocaleProvider, mLoggerFactoryProvider, mInternalPreferencesProvider, mNavigationStrategyProvider, mUserManagerProvider, mAnalyticsManagerProvider, mUserAgentProvider, mReactInstanceManagerProvider);
  }
}
