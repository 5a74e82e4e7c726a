/*
 * Fills a VideoViewActivity's injected members from providers held since construction. Each
 * injectMembers call first runs the AbstractBaseActivity injector, then sets the three fields from
 * their providers' get(). It finally passes the logger factory to injectLogger, so the fields are
 * already set when that method runs.
 */
package org.alrilix.android.ui.videos;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseActivity;
import org.alrilix.android.ui.utils.BookmarkingActivityHelper;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;

public final class VideoViewActivity_MembersInjector
    implements MembersInjector<VideoViewActivity> {
  private final MembersInjector<AbstractBaseActivity> supertypeInjector;
  private final Provider<ObservableContentDatabase> mContentDatabaseProvider;
  private final Provider<BookmarkingActivityHelper.Resources>
      mBookmarkingActivityHelperResourcesProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public VideoViewActivity_MembersInjector(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<BookmarkingActivityHelper.Resources> mBookmarkingActivityHelperResourcesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    // These assertions check the arguments only when assertions are enabled at run time; otherwise
    // a null is stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mContentDatabaseProvider != null;
    this.mContentDatabaseProvider = mContentDatabaseProvider;
    assert mBookmarkingActivityHelperResourcesProvider != null;
    this.mBookmarkingActivityHelperResourcesProvider =
        mBookmarkingActivityHelperResourcesProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    assert loggerFactoryProvider != null;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(VideoViewActivity instance) {
    // A null activity is rejected with NullPointerException before any injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mContentDatabase = mContentDatabaseProvider.get();
    instance.mBookmarkingActivityHelperResources = mBookmarkingActivityHelperResourcesProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.injectLogger(loggerFactoryProvider.get());
  }

  /**
   * Static factory that passes its arguments straight to the constructor.
   */
  public static MembersInjector<VideoViewActivity> create(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<BookmarkingActivityHelper.Resources> mBookmarkingActivityHelperResourcesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new VideoViewActivity_MembersInjector(
        supertypeInjector,
        mContentDatabaseProvider,
        mBookmarkingActivityHelperResourcesProvider,
        mAnalyticsManagerProvider,
        loggerFactoryProvider);
  }
}
