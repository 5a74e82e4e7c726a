/*
 * Fills a ReactNativeProfileViewController's injected members from providers held since
 * construction. The base-class members are set first through the supertype injector. Then come the
 * four fields, and last the logger through injectLogger. Every injection calls get on each
 * provider again, so scoping decides whether the instances are shared.
 */
package org.alrilix.android.ui.profile;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.user.UserManager;

public final class ReactNativeProfileViewController_MembersInjector implements MembersInjector<ReactNativeProfileViewController> {
  private final MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector;
  private final Provider<ApiClientManager> mApiClientManagerProvider;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<Locale> mLocaleProvider;
  private final Provider<InternalPreferences> mInternalPreferencesProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  /**
   * These asserts only run when the JVM has assertions enabled; otherwise a null provider fails
   * only later, at injection time.
   */
  public ReactNativeProfileViewController_MembersInjector(MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector, Provider<ApiClientManager> mApiClientManagerProvider, Provider<UserManager> mUserManagerProvider, Provider<Locale> mLocaleProvider, Provider<InternalPreferences> mInternalPreferencesProvider, Provider<KALogger.Factory> loggerFactoryProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiClientManagerProvider != null;
    this.mApiClientManagerProvider = mApiClientManagerProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mLocaleProvider != null;
    this.mLocaleProvider = mLocaleProvider;
    assert mInternalPreferencesProvider != null;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
    assert loggerFactoryProvider != null;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(ReactNativeProfileViewController instance) {
    // An explicit null check, so a null instance fails here with a clear message whatever the
    // assertion setting.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype members go first, so base-class fields are set before the subclass fields.
    supertypeInjector.injectMembers(instance);
    instance.mApiClientManager = mApiClientManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mLocale = mLocaleProvider.get();
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
    // The logger comes through the method, not a field write, because mLogger is private.
    instance.injectLogger(loggerFactoryProvider.get());
  }

  /**
   * A static factory that just calls the constructor with the same arguments in the same order.
   */
  public static MembersInjector<ReactNativeProfileViewController> create(MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector, Provider<ApiClientManager> mApiClientManagerProvider, Provider<UserManager> mUserManagerProvider, Provider<Locale> mLocaleProvider, Provider<InternalPreferences> mInternalPreferencesProvider, Provider<KALogger.Factory> loggerFactoryProvider) {  
      return new ReactNativeProfileViewController_MembersInjector(supertypeInjector, mApiClientManagerProvider, mUserManagerProvider, mLocaleProvider, mInternalPreferencesProvider, loggerFactoryProvider);
  }
}
