/*
 * Supplies BookmarkingActivityHelper.Resources for dagger by gathering seven dependencies from
 * their providers and handing them to BookmarksModule.bookmarkingActivityHelperResources. The
 * constructor and the static create take the module and the providers in the same order and keep
 * them. get then resolves every provider on each call and calls the module method, so each request
 * builds the resources again. A null from the module is rejected rather than returned.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.ui.utils.BookmarkingActivityHelper;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.bookmarks.BookmarkedContentManager;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.user.UserManager;

public final class BookmarksModule_BookmarkingActivityHelperResourcesFactory
    implements Factory<BookmarkingActivityHelper.Resources> {
  /**
   * This is the module instance whose method builds the resources; it stays fixed for the life of
   * this factory.
   */
  private final BookmarksModule module;
  private final Provider<BookmarkManager> bookmarkManagerProvider;
  private final Provider<BookmarkedContentManager> bookmarkedContentManagerProvider;
  private final Provider<ObservableContentDatabase> observableContentDatabaseProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;
  private final Provider<InternalPreferences> internalPreferencesProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public BookmarksModule_BookmarkingActivityHelperResourcesFactory(
      BookmarksModule module,
      Provider<BookmarkManager> bookmarkManagerProvider,
      Provider<BookmarkedContentManager> bookmarkedContentManagerProvider,
      Provider<ObservableContentDatabase> observableContentDatabaseProvider,
      Provider<UserManager> userManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider,
      Provider<InternalPreferences> internalPreferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // The asserts only check when assertions are enabled. Without them a null provider is stored
    // and fails with a NullPointerException at the first get.
    assert module != null;
    this.module = module;
    assert bookmarkManagerProvider != null;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    assert bookmarkedContentManagerProvider != null;
    this.bookmarkedContentManagerProvider = bookmarkedContentManagerProvider;
    assert observableContentDatabaseProvider != null;
    this.observableContentDatabaseProvider = observableContentDatabaseProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert loggerFactoryProvider != null;
    this.loggerFactoryProvider = loggerFactoryProvider;
    assert internalPreferencesProvider != null;
    this.internalPreferencesProvider = internalPreferencesProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public BookmarkingActivityHelper.Resources get() {
    // All seven providers are resolved before the module method runs, so a failure in any one of
    // them, such as the database or analytics provider, stops get before the module is called.
    BookmarkingActivityHelper.Resources provided =
        module.bookmarkingActivityHelperResources(
            bookmarkManagerProvider.get(),
            bookmarkedContentManagerProvider.get(),
            observableContentDatabaseProvider.get(),
            userManagerProvider.get(),
            loggerFactoryProvider.get(),
            internalPreferencesProvider.get(),
            analyticsManagerProvider.get());
    // The binding is not declared nullable, so a null result throws here, with the message below,
    // instead of reaching whatever requested the resources.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BookmarkingActivityHelper.Resources> create(
      BookmarksModule module,
      Provider<BookmarkManager> bookmarkManagerProvider,
      Provider<BookmarkedContentManager> bookmarkedContentManagerProvider,
      Provider<ObservableContentDatabase> observableContentDatabaseProvider,
      Provider<UserManager> userManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider,
      Provider<InternalPreferences> internalPreferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // create only forwards to the constructor, so its parameter order must match the
    // constructor's.
    return new BookmarksModule_BookmarkingActivityHelperResourcesFactory(
        module,
        bookmarkManagerProvider,
        bookmarkedContentManagerProvider,
        observableContentDatabaseProvider,
        userManagerProvider,
        loggerFactoryProvider,
        internalPreferencesProvider,
        analyticsManagerProvider);
  }
}
