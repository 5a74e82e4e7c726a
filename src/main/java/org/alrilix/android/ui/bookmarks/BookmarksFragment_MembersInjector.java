/*
 * Fills the injected fields of a bookmarks fragment from one Provider per field. injectMembers
 * rejects a null fragment, runs the injector for the base fragment class first, then assigns the
 * six fields straight from their providers. Each call to injectMembers calls get on every provider
 * again, so whether fragments share instances depends on how those providers are bound. create is
 * a static factory that passes its arguments to the constructor in the same order.
 */
package org.alrilix.android.ui.bookmarks;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.bookmarks.BookmarkedContentManager;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.tracking.AnalyticsManager;

public final class BookmarksFragment_MembersInjector implements MembersInjector<BookmarksFragment> {
  /**
   * Injector for the AbstractBaseFragment fields, run before this class sets its own fields.
   */
  private final MembersInjector<AbstractBaseFragment> supertypeInjector;
  private final Provider<BookmarkedContentManager> mBookmarkedContentManagerProvider;
  private final Provider<BookmarkManager> mBookmarkManagerProvider;
  private final Provider<InternalPreferences> mInternalPreferencesProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
  private final Provider<ConnectivityMonitor> mConnectivityMonitorProvider;
  private final Provider<CurrentUserProgressManager> mProgressManagerProvider;

  public BookmarksFragment_MembersInjector(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<BookmarkedContentManager> mBookmarkedContentManagerProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<CurrentUserProgressManager> mProgressManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mBookmarkedContentManagerProvider = mBookmarkedContentManagerProvider;
    this.mBookmarkManagerProvider = mBookmarkManagerProvider;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mConnectivityMonitorProvider = mConnectivityMonitorProvider;
    this.mProgressManagerProvider = mProgressManagerProvider;
  }

  @Override
  public void injectMembers(BookmarksFragment instance) {
    // Fails fast with a clear message instead of a later NullPointerException from a field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are set first, so they are in place before the subclass fields are
    // assigned.
    supertypeInjector.injectMembers(instance);
    // The fields are written directly, so they must be visible to this class in the same package.
    instance.mBookmarkedContentManager = mBookmarkedContentManagerProvider.get();
    instance.mBookmarkManager = mBookmarkManagerProvider.get();
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mConnectivityMonitor = mConnectivityMonitorProvider.get();
    instance.mProgressManager = mProgressManagerProvider.get();
  }

  /**
   * Returns a new injector on each call and keeps none of the providers itself.
   */
  public static MembersInjector<BookmarksFragment> create(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<BookmarkedContentManager> mBookmarkedContentManagerProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<CurrentUserProgressManager> mProgressManagerProvider) {
    return new BookmarksFragment_MembersInjector(
        supertypeInjector,
        mBookmarkedContentManagerProvider,
        mBookmarkManagerProvider,
        mInternalPreferencesProvider,
        mAnalyticsManagerProvider,
        mConnectivityMonitorProvider,
        mProgressManagerProvider);
  }
}
