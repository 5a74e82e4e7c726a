/*
 * Assembles the Resources bundle for BookmarkingHelper by passing six dependencies, each from its
 * own provider, to the bookmarks module's bookmarkingHelperResources method. The constructor
 * stores the module and the six providers once. Each get call then pulls one value from every
 * provider and returns the module's result, or throws if that result is null. create is a static
 * shortcut that calls the constructor with the same arguments.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.ui.utils.BookmarkingHelper;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.user.UserManager;

public final class BookmarksModule_BookmarkingHelperResourcesFactory implements Factory<BookmarkingHelper.Resources> {
  private final BookmarksModule module;

  private final Provider<BookmarkManager> bookmarkManagerProvider;

  private final Provider<ObservableContentDatabase> observableContentDatabaseProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<KALogger.Factory> loggerFactoryProvider;

  private final Provider<InternalPreferences> internalPreferencesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * The constructor only stores references and reads no provider; all provider work happens later,
   * in get.
   */
  public BookmarksModule_BookmarkingHelperResourcesFactory(
      BookmarksModule module,
      Provider<BookmarkManager> bookmarkManagerProvider,
      Provider<ObservableContentDatabase> observableContentDatabaseProvider,
      Provider<UserManager> userManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider,
      Provider<InternalPreferences> internalPreferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.module = module;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.observableContentDatabaseProvider = observableContentDatabaseProvider;
    this.userManagerProvider = userManagerProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.internalPreferencesProvider = internalPreferencesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public BookmarkingHelper.Resources get() {
    // The order must match bookmarkingHelperResources: bookmark manager, content database, user
    // manager, logger factory, internal preferences, then analytics manager. Providers are read in
    // that order, and swapping two of different types would not compile.
    BookmarkingHelper.Resources result = module.bookmarkingHelperResources(
        bookmarkManagerProvider.get(),
        observableContentDatabaseProvider.get(),
        userManagerProvider.get(),
        loggerFactoryProvider.get(),
        internalPreferencesProvider.get(),
        analyticsManagerProvider.get());
    // Rejects a null bundle, so callers can rely on a non-null Resources.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * Returns a new factory on each call, typed as the Factory interface.
   */
  public static Factory<BookmarkingHelper.Resources> create(
      BookmarksModule module,
      Provider<BookmarkManager> bookmarkManagerProvider,
      Provider<ObservableContentDatabase> observableContentDatabaseProvider,
      Provider<UserManager> userManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider,
      Provider<InternalPreferences> internalPreferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new BookmarksModule_BookmarkingHelperResourcesFactory(module, bookmarkManagerProvider, observableContentDatabaseProvider, userManagerProvider, loggerFactoryProvider, internalPreferencesProvider, analyticsManagerProvider);
  }
}
