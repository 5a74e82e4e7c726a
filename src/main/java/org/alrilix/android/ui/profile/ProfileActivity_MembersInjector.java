/*
 * Dagger members injector for ProfileActivity. It first runs the injector for the base activity
 * and then sets the three package-private fields from their providers. Each call asks every
 * provider again, so whether an instance is shared depends on the provider's scope.
 */
package org.alrilix.android.ui.profile;

import com.facebook.react.ReactInstanceManager;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.net.UserAgent;
import org.alrilix.android.ui.AbstractBaseReactNativeActivity;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final MembersInjector<AbstractBaseReactNativeActivity> supertypeInjector;
  private final Provider<Locale> mLocaleProvider;
  private final Provider<UserAgent> mUserAgentProvider;
  private final Provider<ReactInstanceManager> mReactInstanceManagerProvider;

  public ProfileActivity_MembersInjector(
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
  public void injectMembers(ProfileActivity instance) {
    if (instance == null) {
      // Rejects a null target with an explicit message before any provider is asked for a value.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields of the base activity are filled before the subclass fields are set.
    supertypeInjector.injectMembers(instance);
    instance.mLocale = mLocaleProvider.get();
    instance.mUserAgent = mUserAgentProvider.get();
    instance.mReactInstanceManager = mReactInstanceManagerProvider.get();
  }

  /**
   * Static factory with the same arguments as the constructor.
   */
  public static MembersInjector<ProfileActivity> create(
      MembersInjector<AbstractBaseReactNativeActivity> supertypeInjector,
      Provider<Locale> mLocaleProvider,
      Provider<UserAgent> mUserAgentProvider,
      Provider<ReactInstanceManager> mReactInstanceManagerProvider) {
    return new ProfileActivity_MembersInjector(
        supertypeInjector, mLocaleProvider, mUserAgentProvider, mReactInstanceManagerProvider);
  }
}
