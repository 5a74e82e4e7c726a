/*
 * Fills the dependency fields of a VideoController from ten Providers supplied at construction,
 * either through the constructor or the equivalent static create factory. The providers are stored
 * and queried only when injectMembers runs, so one injector can populate any number of
 * controllers, and each call asks every provider for a value again. Nine providers feed plain
 * field assignments. The logger factory is instead passed to the controller's injectLogger method
 * after all fields are set.
 */
package org.alrilix.android.ui.videos;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.net.UserAgent;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.CachedDataTypes;
import org.alrilix.core.net.CachingOkHttpClient;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.net.api.LocaleContentApi;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;

public final class VideoController_MembersInjector
    implements MembersInjector<VideoController> {
  /**
   * Each provider is held rather than its value, so whether a controller receives a shared or a
   * fresh object depends on how the provider itself was bound.
   */
  private final Provider<ObservableContentDatabase> mContentDatabaseProvider;

  private final Provider<CurrentUserProgressManager>
      mCurrentUserProgressManagerProvider;

  private final Provider<BookmarkManager> mBookmarkManagerProvider;

  private final Provider<UserAgent> mUserAgentProvider;

  private final Provider<InternalPreferences> mInternalPreferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ConnectivityMonitor> mConnectivityMonitorProvider;

  /**
   * Typed to the video-data cache, so only a client for CachedDataTypes.VideoData can be supplied.
   */
  private final Provider<CachingOkHttpClient<CachedDataTypes.VideoData>>
      mCachingOkHttpClientProvider;

  private final Provider<LocaleContentApi> mContentApiProvider;

  private final Provider<KALogger.Factory> loggerFactoryProvider;

  /**
   * Arguments map one to one onto the fields in the same order; none are checked for null here, so
   * a null provider shows up only as a NullPointerException inside injectMembers.
   */
  public VideoController_MembersInjector(
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<CurrentUserProgressManager> mCurrentUserProgressManagerProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<UserAgent> mUserAgentProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<CachingOkHttpClient<CachedDataTypes.VideoData>> mCachingOkHttpClientProvider,
      Provider<LocaleContentApi> mContentApiProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.mContentDatabaseProvider = mContentDatabaseProvider;
    this.mCurrentUserProgressManagerProvider =
        mCurrentUserProgressManagerProvider;
    this.mBookmarkManagerProvider = mBookmarkManagerProvider;
    this.mUserAgentProvider = mUserAgentProvider;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mConnectivityMonitorProvider = mConnectivityMonitorProvider;
    this.mCachingOkHttpClientProvider = mCachingOkHttpClientProvider;
    this.mContentApiProvider = mContentApiProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(VideoController instance) {
    // Fails fast with a message rather than letting the first field assignment throw a bare
    // NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These assignments write VideoController fields directly, so those fields must stay visible
    // to this package and keep these names for this method to compile.
    instance.mContentDatabase = mContentDatabaseProvider.get();
    instance.mCurrentUserProgressManager = mCurrentUserProgressManagerProvider.get();
    instance.mBookmarkManager = mBookmarkManagerProvider.get();
    instance.mUserAgent = mUserAgentProvider.get();
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mConnectivityMonitor = mConnectivityMonitorProvider.get();
    instance.mCachingOkHttpClient = mCachingOkHttpClientProvider.get();
    instance.mContentApi = mContentApiProvider.get();
    // Runs last, so every other injected field is already assigned when injectLogger executes; the
    // controller receives the factory rather than a finished logger.
    instance.injectLogger(loggerFactoryProvider.get());
  }

  /**
   * Same parameters as the constructor, but returned as the MembersInjector interface so callers
   * don't depend on this concrete class.
   */
  public static MembersInjector<VideoController> create(
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<CurrentUserProgressManager> mCurrentUserProgressManagerProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<UserAgent> mUserAgentProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<CachingOkHttpClient<CachedDataTypes.VideoData>> mCachingOkHttpClientProvider,
      Provider<LocaleContentApi> mContentApiProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new VideoController_MembersInjector(
        mContentDatabaseProvider,
        mCurrentUserProgressManagerProvider,
        mBookmarkManagerProvider,
        mUserAgentProvider,
        mInternalPreferencesProvider,
        mAnalyticsManagerProvider,
        mConnectivityMonitorProvider,
        mCachingOkHttpClientProvider,
        mContentApiProvider,
        loggerFactoryProvider);
  }
}
