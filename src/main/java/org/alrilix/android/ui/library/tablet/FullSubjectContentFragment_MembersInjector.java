/*
 * Fills the dependency fields of a FullSubjectContentFragment from Dagger providers. The
 * constructor, or the static create factory, captures one injector for the AbstractBaseFragment
 * superclass plus eight providers, one per field. injectMembers first runs the superclass injector
 * and then assigns each of the fragment's own fields from its provider's get(). Nothing is cached
 * here, so every injectMembers call asks each provider again and stores whatever it returns.
 */
package org.alrilix.android.ui.library.tablet;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.android.ui.utils.BookmarkingHelper;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;

public final class FullSubjectContentFragment_MembersInjector
    implements MembersInjector<FullSubjectContentFragment> {
  /**
   * Handles the fields declared on AbstractBaseFragment, so this class only assigns the fields
   * that FullSubjectContentFragment adds.
   */
  private final MembersInjector<AbstractBaseFragment> supertypeInjector;
  /**
   * Each provider below feeds exactly one fragment field and is read once per injectMembers call.
   */
  private final Provider<ObservableContentDatabase> mContentDatabaseProvider;
  private final Provider<BookmarkManager> mBookmarkManagerProvider;
  private final Provider<InternalPreferences> mInternalPrefsProvider;
  private final Provider<CurrentUserProgressManager> mProgressManagerProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
  private final Provider<ConnectivityMonitor> mConnectivityMonitorProvider;
  private final Provider<Picasso> mPicassoProvider;
  private final Provider<BookmarkingHelper.Resources> mBookmarkingHelperResourcesProvider;

  public FullSubjectContentFragment_MembersInjector(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<InternalPreferences> mInternalPrefsProvider,
      Provider<CurrentUserProgressManager> mProgressManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<BookmarkingHelper.Resources> mBookmarkingHelperResourcesProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and shows up as a NullPointerException the first time injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mContentDatabaseProvider != null;
    this.mContentDatabaseProvider = mContentDatabaseProvider;
    assert mBookmarkManagerProvider != null;
    this.mBookmarkManagerProvider = mBookmarkManagerProvider;
    assert mInternalPrefsProvider != null;
    this.mInternalPrefsProvider = mInternalPrefsProvider;
    assert mProgressManagerProvider != null;
    this.mProgressManagerProvider = mProgressManagerProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    assert mConnectivityMonitorProvider != null;
    this.mConnectivityMonitorProvider = mConnectivityMonitorProvider;
    assert mPicassoProvider != null;
    this.mPicassoProvider = mPicassoProvider;
    assert mBookmarkingHelperResourcesProvider != null;
    this.mBookmarkingHelperResourcesProvider = mBookmarkingHelperResourcesProvider;
  }

  @Override
  public void injectMembers(FullSubjectContentFragment instance) {
    // A null fragment is rejected up front with an explicit message, before the superclass
    // injector or any field write is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before the subclass ones, so both levels are set once this
    // method returns.
    supertypeInjector.injectMembers(instance);
    // Fields are written directly rather than through setters, so these fields on the fragment
    // must stay visible to this package.
    instance.mContentDatabase = mContentDatabaseProvider.get();
    instance.mBookmarkManager = mBookmarkManagerProvider.get();
    instance.mInternalPrefs = mInternalPrefsProvider.get();
    instance.mProgressManager = mProgressManagerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mConnectivityMonitor = mConnectivityMonitorProvider.get();
    instance.mPicasso = mPicassoProvider.get();
    instance.mBookmarkingHelperResources = mBookmarkingHelperResourcesProvider.get();
  }

  /**
   * Static factory that does the same as the constructor but returns the instance typed as a plain
   * MembersInjector.
   */
  public static MembersInjector<FullSubjectContentFragment> create(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<InternalPreferences> mInternalPrefsProvider,
      Provider<CurrentUserProgressManager> mProgressManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<BookmarkingHelper.Resources> mBookmarkingHelperResourcesProvider) {
    return new FullSubjectContentFragment_MembersInjector(supertypeInjector,
        mContentDatabaseProvider, mBookmarkManagerProvider, mInternalPrefsProvider,
        mProgressManagerProvider, mAnalyticsManagerProvider, mConnectivityMonitorProvider,
        mPicassoProvider, mBookmarkingHelperResourcesProvider);
  }
}
