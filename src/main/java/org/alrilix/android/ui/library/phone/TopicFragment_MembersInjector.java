/*
 * Fills a TopicFragment's dependency fields from five providers after the base class's own
 * injection, holding one provider per field from construction on. Each injectMembers call asks
 * every provider again, so whether instances are shared between fragments is decided by the
 * providers.
 */
package org.alrilix.android.ui.library.phone;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

public final class TopicFragment_MembersInjector implements MembersInjector<TopicFragment> {
  private final MembersInjector<AbstractBaseFragment> supertypeInjector;
  private final Provider<ObservableContentDatabase> mContentDatabaseProvider;
  private final Provider<ConnectivityMonitor> mConnectivityMonitorProvider;
  private final Provider<BookmarkManager> mBookmarkManagerProvider;
  private final Provider<CurrentUserProgressManager> mProgressManagerProvider;
  private final Provider<Picasso> mPicassoProvider;

  public TopicFragment_MembersInjector(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<CurrentUserProgressManager> mProgressManagerProvider,
      Provider<Picasso> mPicassoProvider) {
    // The asserts check for null only when the JVM runs with assertions enabled; otherwise a null
    // provider is stored and only fails on the first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mContentDatabaseProvider != null;
    this.mContentDatabaseProvider = mContentDatabaseProvider;
    assert mConnectivityMonitorProvider != null;
    this.mConnectivityMonitorProvider = mConnectivityMonitorProvider;
    assert mBookmarkManagerProvider != null;
    this.mBookmarkManagerProvider = mBookmarkManagerProvider;
    assert mProgressManagerProvider != null;
    this.mProgressManagerProvider = mProgressManagerProvider;
    assert mPicassoProvider != null;
    this.mPicassoProvider = mPicassoProvider;
  }

  @Override
  public void injectMembers(TopicFragment instance) {
    // A null fragment is rejected before any field, base or own, is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, then this class's five fields; those fields are
    // package-private in TopicFragment, which lets this injector in the same package assign them
    // directly.
    supertypeInjector.injectMembers(instance);
    instance.mContentDatabase = mContentDatabaseProvider.get();
    instance.mConnectivityMonitor = mConnectivityMonitorProvider.get();
    instance.mBookmarkManager = mBookmarkManagerProvider.get();
    instance.mProgressManager = mProgressManagerProvider.get();
    instance.mPicasso = mPicassoProvider.get();
  }

  /**
   * Static factory taking the same providers as the constructor, in the same order, and passing
   * them through unchanged.
   */
  public static MembersInjector<TopicFragment> create(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<CurrentUserProgressManager> mProgressManagerProvider,
      Provider<Picasso> mPicassoProvider) {
    return new TopicFragment_MembersInjector(
        supertypeInjector,
        mContentDatabaseProvider,
        mConnectivityMonitorProvider,
        mBookmarkManagerProvider,
        mProgressManagerProvider,
        mPicassoProvider);
  }
}
