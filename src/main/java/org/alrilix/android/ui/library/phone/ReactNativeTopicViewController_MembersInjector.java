/*
 * Fills the injected fields of a ReactNativeTopicViewController. The ViewController injector runs
 * first, and then each of five providers supplies one field. The providers are kept and get() is
 * called again on every injectMembers call, so whether a fresh or a shared object arrives depends
 * on how each provider is bound. create is a static factory that just calls the constructor.
 */
package org.alrilix.android.ui.library.phone;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;

public final class ReactNativeTopicViewController_MembersInjector
    implements MembersInjector<ReactNativeTopicViewController> {
  /**
   * Handles the fields declared on ViewController itself, which this class does not assign.
   */
  private final MembersInjector<ViewController> supertypeInjector;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ObservableContentDatabase> mContentDatabaseProvider;

  private final Provider<BookmarkManager> mBookmarkManagerProvider;

  private final Provider<CurrentUserProgressManager> mProgressManagerProvider;

  private final Provider<Locale> mLocaleProvider;

  public ReactNativeTopicViewController_MembersInjector(
      MembersInjector<ViewController> supertypeInjector,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<CurrentUserProgressManager> mProgressManagerProvider,
      Provider<Locale> mLocaleProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider is stored and
    // fails later with a NullPointerException when injectMembers calls get() on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    assert mContentDatabaseProvider != null;
    this.mContentDatabaseProvider = mContentDatabaseProvider;
    assert mBookmarkManagerProvider != null;
    this.mBookmarkManagerProvider = mBookmarkManagerProvider;
    assert mProgressManagerProvider != null;
    this.mProgressManagerProvider = mProgressManagerProvider;
    assert mLocaleProvider != null;
    this.mLocaleProvider = mLocaleProvider;
  }

  @Override
  public void injectMembers(ReactNativeTopicViewController instance) {
    // Rejects a null target up front with a descriptive message, before any provider is asked for
    // an instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are populated before this class's own, so the controller's inherited state
    // is in place first.
    supertypeInjector.injectMembers(instance);
    // Direct assignment requires these controller fields to be non-private; making them private
    // would break compilation here.
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mContentDatabase = mContentDatabaseProvider.get();
    instance.mBookmarkManager = mBookmarkManagerProvider.get();
    instance.mProgressManager = mProgressManagerProvider.get();
    instance.mLocale = mLocaleProvider.get();
  }

  /**
   * Takes the same arguments as the constructor and is equivalent to it.
   */
  public static MembersInjector<ReactNativeTopicViewController> create(
      MembersInjector<ViewController> supertypeInjector,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<CurrentUserProgressManager> mProgressManagerProvider,
      Provider<Locale> mLocaleProvider) {
    return new ReactNativeTopicViewController_MembersInjector(
        supertypeInjector,
        mAnalyticsManagerProvider,
        mContentDatabaseProvider,
        mBookmarkManagerProvider,
        mProgressManagerProvider,
        mLocaleProvider);
  }
}
