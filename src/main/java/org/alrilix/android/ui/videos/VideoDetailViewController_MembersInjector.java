/*
 * Fills the injectable fields of a VideoDetailViewController from nine providers handed in at
 * construction. Eight of those fields are assigned directly, and a logger built from the logger
 * factory is passed last through injectLogger. Nothing is resolved when the injector is built:
 * each provider's get() is called once per injectMembers call, so every controller gets whatever
 * instance each provider yields at that moment. Callers obtain an injector through create or the
 * constructor, then call injectMembers on each controller before it uses those fields.
 */
package org.alrilix.android.ui.videos;

import android.view.accessibility.AccessibilityManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.net.api.LocaleContentApi;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;

public final class VideoDetailViewController_MembersInjector implements MembersInjector<VideoDetailViewController> {
  /**
   * Each provider is held unresolved until injection, so one injector can serve many controllers.
   */
  private final Provider<ObservableContentDatabase> mDatabaseProvider;

  private final Provider<CurrentUserProgressManager> mProgressManagerProvider;

  private final Provider<LocaleContentApi> mContentApiProvider;

  private final Provider<BookmarkManager> mBookmarkManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ConnectivityMonitor> mConnectivityMonitorProvider;

  private final Provider<NavigationStrategy> mNavigationStrategyProvider;

  private final Provider<AccessibilityManager> mAccessibilityManagerProvider;

  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public VideoDetailViewController_MembersInjector(
      Provider<ObservableContentDatabase> mDatabaseProvider,
      Provider<CurrentUserProgressManager> mProgressManagerProvider,
      Provider<LocaleContentApi> mContentApiProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<NavigationStrategy> mNavigationStrategyProvider,
      Provider<AccessibilityManager> mAccessibilityManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.mDatabaseProvider = mDatabaseProvider;
    this.mProgressManagerProvider = mProgressManagerProvider;
    this.mContentApiProvider = mContentApiProvider;
    this.mBookmarkManagerProvider = mBookmarkManagerProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mConnectivityMonitorProvider = mConnectivityMonitorProvider;
    this.mNavigationStrategyProvider = mNavigationStrategyProvider;
    this.mAccessibilityManagerProvider = mAccessibilityManagerProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(VideoDetailViewController instance) {
    // Fails fast with a descriptive message rather than a bare NullPointerException at the first
    // field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field writes require these controller fields to be visible from this package; they
    // are assigned in the same order as the constructor parameters.
    instance.mDatabase = mDatabaseProvider.get();
    instance.mProgressManager = mProgressManagerProvider.get();
    instance.mContentApi = mContentApiProvider.get();
    instance.mBookmarkManager = mBookmarkManagerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mConnectivityMonitor = mConnectivityMonitorProvider.get();
    instance.mNavigationStrategy = mNavigationStrategyProvider.get();
    instance.mAccessibilityManager = mAccessibilityManagerProvider.get();
    // The logger goes through a method rather than a field write, and runs last, so by the time
    // injectLogger executes every field above is already set.
    instance.injectLogger(loggerFactoryProvider.get());
  }

  public static MembersInjector<VideoDetailViewController> create(
      Provider<ObservableContentDatabase> mDatabaseProvider,
      Provider<CurrentUserProgressManager> mProgressManagerProvider,
      Provider<LocaleContentApi> mContentApiProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<NavigationStrategy> mNavigationStrategyProvider,
      Provider<AccessibilityManager> mAccessibilityManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    // Static factory with the same parameter order as the constructor; swapping two providers of
    // the same type would compile but inject the wrong instance.
    return new VideoDetailViewController_MembersInjector(
        mDatabaseProvider, mProgressManagerProvider, mContentApiProvider, mBookmarkManagerProvider, mAnalyticsManagerProvider, mConnectivityMonitorProvider, mNavigationStrategyProvider, mAccessibilityManagerProvider, loggerFactoryProvider);
  }
}
