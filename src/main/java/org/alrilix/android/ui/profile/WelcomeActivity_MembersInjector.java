/*
 * Dagger members injector for WelcomeActivity. injectMembers first lets the
 * AbstractBaseReactNativeActivity injector set the base class's members. It then fills the locale,
 * user agent and React instance manager fields from their providers in that order, asking each
 * provider again on every call. The fields are package-private, so this injector in the same
 * package can assign them directly.
 */
package org.alrilix.android.ui.profile;

import com.facebook.react.ReactInstanceManager;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.net.UserAgent;
import org.alrilix.android.ui.AbstractBaseReactNativeActivity;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final MembersInjector<AbstractBaseReactNativeActivity> supertypeInjector;

  private final Provider<Locale> mLocaleProvider;

  private final Provider<UserAgent> mUserAgentProvider;

  private final Provider<ReactInstanceManager> mReactInstanceManagerProvider;

  public WelcomeActivity_MembersInjector(
      MembersInjector<AbstractBaseReactNativeActivity> supertypeInjector,
      Provider<Locale> mLocaleProvider,
      Provider<UserAgent> mUserAgentProvider,
      Provider<ReactInstanceManager> mReactInstanceManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mLocaleProvider = mLocaleProvider;
    this.mUserAgentProvider = mUserAgentProvider;
    this.mReactInstanceManagerProvider = mReactInstanceManagerProvider;
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    // A null target throws NullPointerException before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mLocale = mLocaleProvider.get();
    instance.mUserAgent = mUserAgentProvider.get();
    instance.mReactInstanceManager = mReactInstanceManagerProvider.get();
  }

  /**
   * Static factory that only forwards its four arguments to the constructor.
   */
  public static MembersInjector<WelcomeActivity> create(
      MembersInjector<AbstractBaseReactNativeActivity> supertypeInjector,
      Provider<Locale> mLocaleProvider,
      Provider<UserAgent> mUserAgentProvider,
      Provider<ReactInstanceManager> mReactInstanceManagerProvider) {
    return new WelcomeActivity_MembersInjector(supertypeInjector, mLocaleProvider, mUserAgentProvider, mReactInstanceManagerProvider);
  }
}
