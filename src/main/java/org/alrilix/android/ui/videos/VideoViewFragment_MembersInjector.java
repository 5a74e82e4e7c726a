/*
 * Injects VideoViewFragment's dependencies through Dagger's MembersInjector contract. It holds the
 * base-class injector and one Provider for each injected field or method parameter. injectMembers
 * runs the AbstractBaseFragment injection first, then assigns the five package-private fields
 * directly from their providers, then passes a fresh logger factory to injectLogger. Each call
 * fetches new values from the providers, so re-injecting an instance replaces its fields.
 */
package org.alrilix.android.ui.videos;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.android.ui.utils.BookmarkingHelper;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnItemMutator;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;

public final class VideoViewFragment_MembersInjector implements MembersInjector<VideoViewFragment> {
  /**
   * Fills AbstractBaseFragment's members before any of this class's own.
   */
  private final MembersInjector<AbstractBaseFragment> supertypeInjector;
  private final Provider<ObservableContentDatabase> mContentDatabaseProvider;
  private final Provider<BookmarkingHelper.Resources> mBookmarkingHelperResourcesProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
  private final Provider<RecentlyWorkedOnItemMutator> mRecentlyWorkedOnItemMutatorProvider;
  private final Provider<InternalPreferences> mInternalPreferencesProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public VideoViewFragment_MembersInjector(
      final MembersInjector<AbstractBaseFragment> supertypeInjector,
      final Provider<ObservableContentDatabase> mContentDatabaseProvider,
      final Provider<BookmarkingHelper.Resources> mBookmarkingHelperResourcesProvider,
      final Provider<AnalyticsManager> mAnalyticsManagerProvider,
      final Provider<RecentlyWorkedOnItemMutator> mRecentlyWorkedOnItemMutatorProvider,
      final Provider<InternalPreferences> mInternalPreferencesProvider,
      final Provider<KALogger.Factory> loggerFactoryProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mContentDatabaseProvider = mContentDatabaseProvider;
    this.mBookmarkingHelperResourcesProvider = mBookmarkingHelperResourcesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mRecentlyWorkedOnItemMutatorProvider = mRecentlyWorkedOnItemMutatorProvider;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(final VideoViewFragment instance) {
    // Rejects a null instance before anything is fetched or assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Direct assignment works because the fields are package-private and this class shares their
    // package.
    instance.mContentDatabase = mContentDatabaseProvider.get();
    instance.mBookmarkingHelperResources = mBookmarkingHelperResourcesProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mRecentlyWorkedOnItemMutator = mRecentlyWorkedOnItemMutatorProvider.get();
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
    // Method injection runs last, after every field is set.
    instance.injectLogger(loggerFactoryProvider.get());
  }

  /**
   * Static factory that returns the same result as calling the constructor with these providers.
   */
  public static MembersInjector<VideoViewFragment> create(
      final MembersInjector<AbstractBaseFragment> supertypeInjector,
      final Provider<ObservableContentDatabase> mContentDatabaseProvider,
      final Provider<BookmarkingHelper.Resources> mBookmarkingHelperResourcesProvider,
      final Provider<AnalyticsManager> mAnalyticsManagerProvider,
      final Provider<RecentlyWorkedOnItemMutator> mRecentlyWorkedOnItemMutatorProvider,
      final Provider<InternalPreferences> mInternalPreferencesProvider,
      final Provider<KALogger.Factory> loggerFactoryProvider) {
    return new VideoViewFragment_MembersInjector(supertypeInjector, mContentDatabaseProvider, mBookmarkingHelperResourcesProvider, mAnalyticsManagerProvider, mRecentlyWorkedOnItemMutatorProvider, mInternalPreferencesProvider, loggerFactoryProvider);
  }
}
