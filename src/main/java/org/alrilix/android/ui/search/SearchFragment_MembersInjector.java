/*
 * Fills a SearchFragment's dependency fields from Dagger providers. The constructor, or the static
 * create factory, stores one Provider per dependency plus an injector for the AbstractBaseFragment
 * superclass. injectMembers first runs that superclass injector, then assigns each field from a
 * get() call, and finally passes a logger factory to the fragment's injectLogger method. Providers
 * are read only at injection time. Their own scoping therefore decides whether repeated injections
 * receive shared or new instances.
 */
package org.alrilix.android.ui.search;

import android.view.inputmethod.InputMethodManager;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.search.searchers.ContentSearcher;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  /**
   * Injector for the fields declared on AbstractBaseFragment. It runs before this class's own
   * assignments, so base members are set first.
   */
  private final MembersInjector<AbstractBaseFragment> supertypeInjector;
  private final Provider<ContentSearcher> mContentSearcherProvider;
  private final Provider<CurrentUserProgressManager> mUserProgressManagerProvider;
  private final Provider<InternalPreferences> mInternalPrefsProvider;
  private final Provider<InputMethodManager> mInputMethodManagerProvider;
  private final Provider<ObservableContentDatabase> mContentDatabaseProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
  private final Provider<BookmarkManager> mBookmarkManagerProvider;
  private final Provider<ConnectivityMonitor> mConnectivityMonitorProvider;
  /**
   * Read once per injectMembers call into mCurrentEffectiveLocale. A later locale change is not
   * reflected in that field until injection runs again.
   */
  private final Provider<Locale> mCurrentEffectiveLocaleProvider;
  /**
   * Not stored into a field; the factory it yields is handed to the fragment's injectLogger method
   * instead.
   */
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  /**
   * Argument order must match create and the field list. The asserts run only when the JVM has
   * assertions enabled. Otherwise a null provider is stored, and the failure surfaces as a
   * NullPointerException when injectMembers calls get() on it.
   */
  public SearchFragment_MembersInjector(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<ContentSearcher> mContentSearcherProvider,
      Provider<CurrentUserProgressManager> mUserProgressManagerProvider,
      Provider<InternalPreferences> mInternalPrefsProvider,
      Provider<InputMethodManager> mInputMethodManagerProvider,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<Locale> mCurrentEffectiveLocaleProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mContentSearcherProvider != null;
    this.mContentSearcherProvider = mContentSearcherProvider;
    assert mUserProgressManagerProvider != null;
    this.mUserProgressManagerProvider = mUserProgressManagerProvider;
    assert mInternalPrefsProvider != null;
    this.mInternalPrefsProvider = mInternalPrefsProvider;
    assert mInputMethodManagerProvider != null;
    this.mInputMethodManagerProvider = mInputMethodManagerProvider;
    assert mContentDatabaseProvider != null;
    this.mContentDatabaseProvider = mContentDatabaseProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    assert mBookmarkManagerProvider != null;
    this.mBookmarkManagerProvider = mBookmarkManagerProvider;
    assert mConnectivityMonitorProvider != null;
    this.mConnectivityMonitorProvider = mConnectivityMonitorProvider;
    assert mCurrentEffectiveLocaleProvider != null;
    this.mCurrentEffectiveLocaleProvider = mCurrentEffectiveLocaleProvider;
    assert loggerFactoryProvider != null;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // Fails up front with a descriptive NullPointerException, before any field is touched, instead
    // of partway through the assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields first, so every assignment below runs against a fragment whose base
    // members are already populated.
    supertypeInjector.injectMembers(instance);
    instance.mContentSearcher = mContentSearcherProvider.get();
    instance.mUserProgressManager = mUserProgressManagerProvider.get();
    instance.mInternalPrefs = mInternalPrefsProvider.get();
    instance.mInputMethodManager = mInputMethodManagerProvider.get();
    instance.mContentDatabase = mContentDatabaseProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mBookmarkManager = mBookmarkManagerProvider.get();
    instance.mConnectivityMonitor = mConnectivityMonitorProvider.get();
    instance.mCurrentEffectiveLocale = mCurrentEffectiveLocaleProvider.get();
    // The logger is supplied last, after every other field is set, and through a method call
    // rather than a field assignment.
    instance.injectLogger(loggerFactoryProvider.get());
  }

  /**
   * Static factory equivalent to the constructor. It returns the interface type, so callers depend
   * only on MembersInjector<SearchFragment>.
   */
  public static MembersInjector<SearchFragment> create(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<ContentSearcher> mContentSearcherProvider,
      Provider<CurrentUserProgressManager> mUserProgressManagerProvider,
      Provider<InternalPreferences> mInternalPrefsProvider,
      Provider<InputMethodManager> mInputMethodManagerProvider,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<Locale> mCurrentEffectiveLocaleProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new SearchFragment_MembersInjector(
        supertypeInjector,
        mContentSearcherProvider,
        mUserProgressManagerProvider,
        mInternalPrefsProvider,
        mInputMethodManagerProvider,
        mContentDatabaseProvider,
        mAnalyticsManagerProvider,
        mBookmarkManagerProvider,
        mConnectivityMonitorProvider,
        mCurrentEffectiveLocaleProvider,
        loggerFactoryProvider);
  }
}
