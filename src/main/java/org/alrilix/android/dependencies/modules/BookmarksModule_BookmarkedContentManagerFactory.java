/*
 * Supplies a BookmarkedContentManager by calling the bookmarks module with a bookmark manager, the
 * observable content database and a logger factory, each taken from its provider on every get
 * call. Nothing is cached here, so whether callers share one instance depends on the providers and
 * the module, not on this factory.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.bookmarks.BookmarkedContentManager;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

public final class BookmarksModule_BookmarkedContentManagerFactory implements Factory<BookmarkedContentManager> {
  private final BookmarksModule module;

  private final Provider<BookmarkManager> bookmarkManagerProvider;

  private final Provider<ObservableContentDatabase> contentDatabaseProvider;

  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public BookmarksModule_BookmarkedContentManagerFactory(
      BookmarksModule module,
      Provider<BookmarkManager> bookmarkManagerProvider,
      Provider<ObservableContentDatabase> contentDatabaseProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.module = module;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.contentDatabaseProvider = contentDatabaseProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public BookmarkedContentManager get() {
    // Providers are read in the module method's parameter order: bookmark manager, content
    // database, then logger factory. Any exception they throw passes straight out of get.
    BookmarkedContentManager result = module.bookmarkedContentManager(
        bookmarkManagerProvider.get(), contentDatabaseProvider.get(), loggerFactoryProvider.get());
    // A null from the module becomes a NullPointerException that names the non-nullable provides
    // method.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<BookmarkedContentManager> create(
      BookmarksModule module,
      Provider<BookmarkManager> bookmarkManagerProvider,
      Provider<ObservableContentDatabase> contentDatabaseProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new BookmarksModule_BookmarkedContentManagerFactory(module, bookmarkManagerProvider, contentDatabaseProvider, loggerFactoryProvider);
  }
}
