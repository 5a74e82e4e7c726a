/*
 * Fills the injectable fields of an already constructed ProfileViewController. injectMembers first
 * hands the instance to the injector for AbstractBaseReactNativeViewController, then sets three
 * fields from their providers, then passes a logger factory to injectLogger. The providers are
 * stored, not their values, so each injectMembers call asks every provider again. create is a
 * static factory that builds the same object as the constructor.
 */
package org.alrilix.android.ui.profile;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.user.UserManager;

public final class ProfileViewController_MembersInjector
    implements MembersInjector<ProfileViewController> {
  private final MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector;
  private final Provider<ApiClientManager> mApiClientManagerProvider;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<Locale> mLocaleProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public ProfileViewController_MembersInjector(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<ApiClientManager> mApiClientManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<Locale> mLocaleProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // accepted here and only fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mApiClientManagerProvider != null;
    this.mApiClientManagerProvider = mApiClientManagerProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mLocaleProvider != null;
    this.mLocaleProvider = mLocaleProvider;
    assert loggerFactoryProvider != null;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(ProfileViewController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so inherited members are filled before this class's own
    // fields.
    supertypeInjector.injectMembers(instance);
    instance.mApiClientManager = mApiClientManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mLocale = mLocaleProvider.get();
    // The logger is not assigned directly: the factory is passed to injectLogger, which builds or
    // stores the logger itself.
    instance.injectLogger(loggerFactoryProvider.get());
  }

  /**
   * Returns the same object the constructor would, typed as the MembersInjector interface.
   */
  public static MembersInjector<ProfileViewController> create(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<ApiClientManager> mApiClientManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<Locale> mLocaleProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new ProfileViewController_MembersInjector(
        supertypeInjector,
        mApiClientManagerProvider,
        mUserManagerProvider,
        mLocaleProvider,
        loggerFactoryProvider);
  }
}
