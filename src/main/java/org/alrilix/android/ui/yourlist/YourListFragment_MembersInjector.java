/*
 * Fills the injected fields of a YourListFragment. It holds one provider per dependency plus an
 * injector for the AbstractBaseFragment parent. injectMembers runs the parent injector first, then
 * assigns each field from its provider's get(). Instances come from create, which only forwards to
 * the constructor. The constructor asserts that each argument is non-null, a check that runs only
 * when Java assertions are enabled.
 */
package org.alrilix.android.ui.yourlist;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.bookmarks.BookmarkedContentManager;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.tracking.AnalyticsManager;

/**
 * Keeps no per-fragment state, only its providers, so one instance can inject any number of
 * fragments.
 */
public final class YourListFragment_MembersInjector implements MembersInjector<YourListFragment> {
  /**
   * Fills the fields declared on AbstractBaseFragment before this class fills the YourListFragment
   * fields.
   */
  private final MembersInjector<AbstractBaseFragment> supertypeInjector;
  private final Provider<BookmarkedContentManager> mBookmarkedContentManagerProvider;
  private final Provider<BookmarkManager> mBookmarkManagerProvider;
  private final Provider<InternalPreferences> mInternalPreferencesProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
  private final Provider<ConnectivityMonitor> mConnectivityMonitorProvider;
  private final Provider<CurrentUserProgressManager> mProgressManagerProvider;

  public YourListFragment_MembersInjector(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<BookmarkedContentManager> mBookmarkedContentManagerProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<CurrentUserProgressManager> mProgressManagerProvider) {  
    // These asserts act only with assertions enabled; otherwise a null argument is stored as-is
    // and only surfaces as a NullPointerException when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mBookmarkedContentManagerProvider != null;
    this.mBookmarkedContentManagerProvider = mBookmarkedContentManagerProvider;
    assert mBookmarkManagerProvider != null;
    this.mBookmarkManagerProvider = mBookmarkManagerProvider;
    assert mInternalPreferencesProvider != null;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    assert mConnectivityMonitorProvider != null;
    this.mConnectivityMonitorProvider = mConnectivityMonitorProvider;
    assert mProgressManagerProvider != null;
    this.mProgressManagerProvider = mProgressManagerProvider;
  }

  @Override
  public void injectMembers(YourListFragment instance) {
    // Fails before any provider is queried, so a null target leaves no provider touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields are filled first, then each get() below runs once per injection, so each
    // provider decides whether fragments share an instance.
    supertypeInjector.injectMembers(instance);
    // Assigned directly from another class in the same package, so these fields cannot be private.
    instance.mBookmarkedContentManager = mBookmarkedContentManagerProvider.get();
    instance.mBookmarkManager = mBookmarkManagerProvider.get();
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mConnectivityMonitor = mConnectivityMonitorProvider.get();
    instance.mProgressManager = mProgressManagerProvider.get();
  }

  /**
   * Static factory equivalent to the constructor; the provider arguments must stay in the same
   * order.
   */
  public static MembersInjector<YourListFragment> create(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<BookmarkedContentManager> mBookmarkedContentManagerProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<CurrentUserProgressManager> mProgressManagerProvider) {  
    return new YourListFragment_MembersInjector(
        supertypeInjector,
        mBookmarkedContentManagerProvider,
        mBookmarkManagerProvider,
        mInternalPreferencesProvider,
        mAnalyticsManagerProvider,
        mConnectivityMonitorProvider,
        mProgressManagerProvider);
  }
}
