/*
 * Dagger Factory for BookmarkDatabase: get() resolves a Context from the provider and passes it to
 * BookmarksModule.bookmarkDatabase.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.bookmarks.persistence.database.BookmarkDatabase;

/**
 * Supplies the bookmark database from BookmarksModule; each get() opens it again.
 */
public final class BookmarksModule_BookmarkDatabaseFactory implements Factory<BookmarkDatabase> {
  private final BookmarksModule module;
  private final Provider<Context> contextProvider;

  public BookmarksModule_BookmarkDatabaseFactory(BookmarksModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * There is no caching in this class: two get() calls mean two calls to
   * BookmarksModule.bookmarkDatabase, each with the Context resolved again.
   */
  @Override
  public BookmarkDatabase get() {
    BookmarkDatabase provided = module.bookmarkDatabase(contextProvider.get());
    // A null database from the module throws a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Only stores the module and provider.
   */
  public static Factory<BookmarkDatabase> create(BookmarksModule module, Provider<Context> contextProvider) {
    return new BookmarksModule_BookmarkDatabaseFactory(module, contextProvider);
  }
}
