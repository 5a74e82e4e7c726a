/*
 * Fills a ProfileFragment's dependency fields from Dagger providers. The constructor, or the
 * static create factory that calls it, stores one injector for the base-fragment type and eight
 * providers. injectMembers first lets that injector fill the fields declared on
 * AbstractBaseFragment. It then calls get() on each provider and writes the result into the
 * fragment, the logger factory going through a setter. Providers are asked again on every
 * injectMembers call, so whether fragments share instances depends on how each provider is scoped.
 */
package org.alrilix.android.ui.profile;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.user.UserManager;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  /**
   * Fills the fields AbstractBaseFragment declares. ProfileFragment's own fields are covered by
   * the providers below.
   */
  private final MembersInjector<AbstractBaseFragment> supertypeInjector;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<Locale> mCurrentLocaleProvider;
  private final Provider<ApiClientManager> mApiClientManagerProvider;
  private final Provider<ConnectivityMonitor> mConnectivityMonitorProvider;
  private final Provider<Picasso> mPicassoProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
  private final Provider<InternalPreferences> mInternalPreferencesProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public ProfileFragment_MembersInjector(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<UserManager> mUserManagerProvider,
      Provider<Locale> mCurrentLocaleProvider,
      Provider<ApiClientManager> mApiClientManagerProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null provider is stored
    // here and fails later, at its get() call in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mCurrentLocaleProvider != null;
    this.mCurrentLocaleProvider = mCurrentLocaleProvider;
    assert mApiClientManagerProvider != null;
    this.mApiClientManagerProvider = mApiClientManagerProvider;
    assert mConnectivityMonitorProvider != null;
    this.mConnectivityMonitorProvider = mConnectivityMonitorProvider;
    assert mPicassoProvider != null;
    this.mPicassoProvider = mPicassoProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    assert mInternalPreferencesProvider != null;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
    assert loggerFactoryProvider != null;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // The null check comes before any provider is called, so a null target leaves the providers
    // untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are filled first, so the fragment's inherited state is set before its
    // own fields.
    supertypeInjector.injectMembers(instance);
    instance.mUserManager = mUserManagerProvider.get();
    instance.mCurrentLocale = mCurrentLocaleProvider.get();
    instance.mApiClientManager = mApiClientManagerProvider.get();
    instance.mConnectivityMonitor = mConnectivityMonitorProvider.get();
    instance.mPicasso = mPicassoProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
    // The logger factory goes to the fragment through setLogger instead of a direct field write,
    // so the fragment decides what it keeps from it.
    instance.setLogger(loggerFactoryProvider.get());
  }

  /**
   * Does no work beyond the constructor and gives callers a MembersInjector-typed result.
   */
  public static MembersInjector<ProfileFragment> create(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<UserManager> mUserManagerProvider,
      Provider<Locale> mCurrentLocaleProvider,
      Provider<ApiClientManager> mApiClientManagerProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new ProfileFragment_MembersInjector(supertypeInjector, mUserManagerProvider, mCurrentLocaleProvider, mApiClientManagerProvider, mConnectivityMonitorProvider, mPicassoProvider, mAnalyticsManagerProvider, mInternalPreferencesProvider, loggerFactoryProvider);
  }
}
