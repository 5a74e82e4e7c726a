/*
 * Sets a home controller's injected fields: base-class members first, through the supertype
 * injector, then mLocale and mInternalPrefs from their providers. create only wraps the
 * constructor.
 */
package org.alrilix.android.ui.library;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.core.prefs.InternalPreferences;

public final class ReactNativeHomeViewController_MembersInjector implements MembersInjector<ReactNativeHomeViewController> {
  private final MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector;

  private final Provider<Locale> mLocaleProvider;

  private final Provider<InternalPreferences> mInternalPrefsProvider;

  public ReactNativeHomeViewController_MembersInjector(MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector, Provider<Locale> mLocaleProvider, Provider<InternalPreferences> mInternalPrefsProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mLocaleProvider = mLocaleProvider;
    this.mInternalPrefsProvider = mInternalPrefsProvider;
  }

  @Override
  public void injectMembers(ReactNativeHomeViewController instance) {
    // Rejects a null instance with NullPointerException before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are set before this class's two fields, and each provider's get() runs
    // once per call. Because the fields are written directly, neither may be private.
    supertypeInjector.injectMembers(instance);
    instance.mLocale = mLocaleProvider.get();
    instance.mInternalPrefs = mInternalPrefsProvider.get();
  }

  /**
   * The two providers have different types, so passing them in the wrong order does not compile.
   */
  public static MembersInjector<ReactNativeHomeViewController> create(MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector, Provider<Locale> mLocaleProvider, Provider<InternalPreferences> mInternalPrefsProvider) {
    return new ReactNativeHomeViewController_MembersInjector(supertypeInjector, mLocaleProvider, mInternalPrefsProvider);
  }
}
