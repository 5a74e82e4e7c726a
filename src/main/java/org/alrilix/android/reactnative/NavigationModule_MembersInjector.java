/*
 * Injects NavigationModule's four fields: a logger factory, an Observable of deep-link Uris,
 * internal preferences and the effective locale. It first runs the AbstractBaseReactNativeModule
 * supertype injector. Then it reads each provider once per injection and assigns the result
 * straight to the module's fields. create is a static factory over the constructor.
 */
package org.alrilix.android.reactnative;

import android.net.Uri;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.prefs.InternalPreferences;

import rx.Observable;

public final class NavigationModule_MembersInjector implements MembersInjector<NavigationModule> {
  private final MembersInjector<AbstractBaseReactNativeModule> supertypeInjector;

  private final Provider<KALogger.Factory> mLoggerFactoryProvider;

  /**
   * Yields an Observable, so the module gets a stream of deep-link Uris rather than a single
   * value.
   */
  private final Provider<Observable<Uri>> mDeepLinkUrisProvider;

  private final Provider<InternalPreferences> mInternalPreferencesProvider;

  /**
   * The locale is resolved at injection time; a later locale change reaches the module only if it
   * is injected again.
   */
  private final Provider<Locale> mCurrentEffectiveLocaleProvider;

  public NavigationModule_MembersInjector(
      MembersInjector<AbstractBaseReactNativeModule> supertypeInjector,
      Provider<KALogger.Factory> mLoggerFactoryProvider,
      Provider<Observable<Uri>> mDeepLinkUrisProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<Locale> mCurrentEffectiveLocaleProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mLoggerFactoryProvider = mLoggerFactoryProvider;
    this.mDeepLinkUrisProvider = mDeepLinkUrisProvider;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
    this.mCurrentEffectiveLocaleProvider = mCurrentEffectiveLocaleProvider;
  }

  @Override
  public void injectMembers(NavigationModule instance) {
    if (instance == null) {
      // Thrown before any provider is called, so a null target triggers no provider work.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are set first, then this class's fields in declaration order.
    supertypeInjector.injectMembers(instance);
    instance.mLoggerFactory = mLoggerFactoryProvider.get();
    instance.mDeepLinkUris = mDeepLinkUrisProvider.get();
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
    instance.mCurrentEffectiveLocale = mCurrentEffectiveLocaleProvider.get();
  }

  public static MembersInjector<NavigationModule> create(
      MembersInjector<AbstractBaseReactNativeModule> supertypeInjector,
      Provider<KALogger.Factory> mLoggerFactoryProvider,
      Provider<Observable<Uri>> mDeepLinkUrisProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<Locale> mCurrentEffectiveLocaleProvider) {
    return new NavigationModule_MembersInjector(
        supertypeInjector,
        mLoggerFactoryProvider,
        mDeepLinkUrisProvider,
        mInternalPreferencesProvider,
        mCurrentEffectiveLocaleProvider);
  }
}
