/*
 * Fills TopicListFragment's five injected fields. The constructor, or the static create method,
 * stores one provider per field plus an injector for AbstractBaseFragment; injectMembers first
 * runs that supertype injector, then assigns each field from its provider's get(). Null providers
 * are caught only by assert statements, so they pass unnoticed when assertions are disabled, as
 * they are by default at runtime.
 */
package org.alrilix.android.ui.library.phone;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;

public final class TopicListFragment_MembersInjector implements MembersInjector<TopicListFragment> {
  /**
   * Injects the fields declared on AbstractBaseFragment; it runs before the subclass fields are
   * assigned.
   */
  private final MembersInjector<AbstractBaseFragment> supertypeInjector;
  private final Provider<ObservableContentDatabase> mContentDatabaseProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
  private final Provider<BookmarkManager> mBookmarkManagerProvider;
  private final Provider<ConnectivityMonitor> mConnectivityMonitorProvider;
  private final Provider<Picasso> mPicassoProvider;

  public TopicListFragment_MembersInjector(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<Picasso> mPicassoProvider) {  
    // These checks run only with assertions enabled; otherwise a null provider fails later, at its
    // first get() in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mContentDatabaseProvider != null;
    this.mContentDatabaseProvider = mContentDatabaseProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    assert mBookmarkManagerProvider != null;
    this.mBookmarkManagerProvider = mBookmarkManagerProvider;
    assert mConnectivityMonitorProvider != null;
    this.mConnectivityMonitorProvider = mConnectivityMonitorProvider;
    assert mPicassoProvider != null;
    this.mPicassoProvider = mPicassoProvider;
  }

  @Override
  public void injectMembers(TopicListFragment instance) {
    // Rejects null explicitly with a message instead of failing inside the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on every injectMembers call; whether fragments share one instance depends on
    // how each provider is scoped.
    instance.mContentDatabase = mContentDatabaseProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mBookmarkManager = mBookmarkManagerProvider.get();
    instance.mConnectivityMonitor = mConnectivityMonitorProvider.get();
    instance.mPicasso = mPicassoProvider.get();
  }

  public static MembersInjector<TopicListFragment> create(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<Picasso> mPicassoProvider) {  
    // Static factory that does exactly what the constructor does.
    return new TopicListFragment_MembersInjector(supertypeInjector, mContentDatabaseProvider, mAnalyticsManagerProvider, mBookmarkManagerProvider, mConnectivityMonitorProvider, mPicassoProvider);
  }
}
