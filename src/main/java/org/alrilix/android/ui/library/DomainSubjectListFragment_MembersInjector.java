/*
 * Fills the injectable members of a DomainSubjectListFragment. Members declared on
 * AbstractBaseFragment come first, through the supertype injector. Then each of the fragment's own
 * fields is assigned from its own provider, and the logger factory is passed to injectLogger last.
 * The providers are captured once, at construction or through create, and are queried again on
 * every injectMembers call.
 */
package org.alrilix.android.ui.library;

import com.facebook.react.ReactInstanceManager;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.net.UserAgent;
import org.alrilix.android.reactnative.ReactNativeDataTransmitter;
import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.featuredcontent.persistence.AvailableFeaturedContentObservableDatabase;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnItemMutator;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnManager;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.util.DeviceInfo;

public final class DomainSubjectListFragment_MembersInjector implements MembersInjector<DomainSubjectListFragment> {
  /**
   * Handles everything AbstractBaseFragment declares, so injection of the base class stays in one
   * place and is not repeated here.
   */
  private final MembersInjector<AbstractBaseFragment> supertypeInjector;
  /**
   * Providers are held rather than their values: get() runs again on each injection, so whether
   * two fragments share an instance depends on how the provider is scoped.
   */
  private final Provider<ObservableContentDatabase> mContentDatabaseProvider;
  private final Provider<AvailableFeaturedContentObservableDatabase> mFeaturedContentDatabaseProvider;
  private final Provider<RecentlyWorkedOnItemMutator> mRecentlyWorkedOnItemMutatorProvider;
  private final Provider<RecentlyWorkedOnManager> mRecentlyWorkedOnManagerProvider;
  private final Provider<CurrentUserProgressManager> mCurrentUserProgressManagerProvider;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<ConnectivityMonitor> mConnectivityMonitorProvider;
  private final Provider<InternalPreferences> mInternalPrefsProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
  private final Provider<BookmarkManager> mBookmarkManagerProvider;
  private final Provider<NavigationStrategy> mNavigationStrategyProvider;
  private final Provider<DeviceInfo> mDeviceInfoProvider;
  private final Provider<Picasso> mPicassoProvider;
  private final Provider<Locale> mLocaleProvider;
  private final Provider<UserAgent> mUserAgentProvider;
  private final Provider<ReactNativeDataTransmitter> mReactNativeDataTransmitterProvider;
  private final Provider<ReactInstanceManager> mReactInstanceManagerProvider;
  /**
   * Unlike the others, this value is not written to a field; injectMembers passes it to
   * injectLogger, which decides what to build from the factory.
   */
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  /**
   * Arguments are stored as given, with no null checks; a null provider fails only when
   * injectMembers calls it.
   */
  public DomainSubjectListFragment_MembersInjector(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<AvailableFeaturedContentObservableDatabase> mFeaturedContentDatabaseProvider,
      Provider<RecentlyWorkedOnItemMutator> mRecentlyWorkedOnItemMutatorProvider,
      Provider<RecentlyWorkedOnManager> mRecentlyWorkedOnManagerProvider,
      Provider<CurrentUserProgressManager> mCurrentUserProgressManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<InternalPreferences> mInternalPrefsProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<NavigationStrategy> mNavigationStrategyProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<Locale> mLocaleProvider,
      Provider<UserAgent> mUserAgentProvider,
      Provider<ReactNativeDataTransmitter> mReactNativeDataTransmitterProvider,
      Provider<ReactInstanceManager> mReactInstanceManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mContentDatabaseProvider = mContentDatabaseProvider;
    this.mFeaturedContentDatabaseProvider = mFeaturedContentDatabaseProvider;
    this.mRecentlyWorkedOnItemMutatorProvider = mRecentlyWorkedOnItemMutatorProvider;
    this.mRecentlyWorkedOnManagerProvider = mRecentlyWorkedOnManagerProvider;
    this.mCurrentUserProgressManagerProvider = mCurrentUserProgressManagerProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.mConnectivityMonitorProvider = mConnectivityMonitorProvider;
    this.mInternalPrefsProvider = mInternalPrefsProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mBookmarkManagerProvider = mBookmarkManagerProvider;
    this.mNavigationStrategyProvider = mNavigationStrategyProvider;
    this.mDeviceInfoProvider = mDeviceInfoProvider;
    this.mPicassoProvider = mPicassoProvider;
    this.mLocaleProvider = mLocaleProvider;
    this.mUserAgentProvider = mUserAgentProvider;
    this.mReactNativeDataTransmitterProvider = mReactNativeDataTransmitterProvider;
    this.mReactInstanceManagerProvider = mReactInstanceManagerProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(DomainSubjectListFragment instance) {
    // Fails before any provider is touched, so a null target never triggers provider side effects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are set first; if the supertype injection throws, none of the fields
    // below are assigned.
    supertypeInjector.injectMembers(instance);
    // Each assignment writes the field directly, so these fields must be visible from this
    // package. Providers are called in this order, and one that throws leaves every later field
    // unset.
    instance.mContentDatabase = mContentDatabaseProvider.get();
    instance.mFeaturedContentDatabase = mFeaturedContentDatabaseProvider.get();
    instance.mRecentlyWorkedOnItemMutator = mRecentlyWorkedOnItemMutatorProvider.get();
    instance.mRecentlyWorkedOnManager = mRecentlyWorkedOnManagerProvider.get();
    instance.mCurrentUserProgressManager = mCurrentUserProgressManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mConnectivityMonitor = mConnectivityMonitorProvider.get();
    instance.mInternalPrefs = mInternalPrefsProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mBookmarkManager = mBookmarkManagerProvider.get();
    instance.mNavigationStrategy = mNavigationStrategyProvider.get();
    instance.mDeviceInfo = mDeviceInfoProvider.get();
    instance.mPicasso = mPicassoProvider.get();
    instance.mLocale = mLocaleProvider.get();
    instance.mUserAgent = mUserAgentProvider.get();
    instance.mReactNativeDataTransmitter = mReactNativeDataTransmitterProvider.get();
    instance.mReactInstanceManager = mReactInstanceManagerProvider.get();
    // Method injection comes last, so injectLogger runs only after every field above has been
    // assigned.
    instance.injectLogger(loggerFactoryProvider.get());
  }

  /**
   * Same as the constructor, but the return type is the MembersInjector interface, so callers
   * don't depend on this class.
   */
  public static MembersInjector<DomainSubjectListFragment> create(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<AvailableFeaturedContentObservableDatabase> mFeaturedContentDatabaseProvider,
      Provider<RecentlyWorkedOnItemMutator> mRecentlyWorkedOnItemMutatorProvider,
      Provider<RecentlyWorkedOnManager> mRecentlyWorkedOnManagerProvider,
      Provider<CurrentUserProgressManager> mCurrentUserProgressManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<InternalPreferences> mInternalPrefsProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<NavigationStrategy> mNavigationStrategyProvider,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<Locale> mLocaleProvider,
      Provider<UserAgent> mUserAgentProvider,
      Provider<ReactNativeDataTransmitter> mReactNativeDataTransmitterProvider,
      Provider<ReactInstanceManager> mReactInstanceManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new DomainSubjectListFragment_MembersInjector(
        supertypeInjector,
        mContentDatabaseProvider,
        mFeaturedContentDatabaseProvider,
        mRecentlyWorkedOnItemMutatorProvider,
        mRecentlyWorkedOnManagerProvider,
        mCurrentUserProgressManagerProvider,
        mUserManagerProvider,
        mConnectivityMonitorProvider,
        mInternalPrefsProvider,
        mAnalyticsManagerProvider,
        mBookmarkManagerProvider,
        mNavigationStrategyProvider,
        mDeviceInfoProvider,
        mPicassoProvider,
        mLocaleProvider,
        mUserAgentProvider,
        mReactNativeDataTransmitterProvider,
        mReactInstanceManagerProvider,
        loggerFactoryProvider);
  }
}
