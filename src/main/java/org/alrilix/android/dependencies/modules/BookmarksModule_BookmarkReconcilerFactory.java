/*
 * Supplies a BookmarkReconciler by asking the bookmarks module for one each time get is called. A
 * bookmark database and a scheduler are pulled from their providers on every call. The module and
 * both providers are fixed at construction, and a null result from the module is turned into an
 * exception instead of being passed on.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.bookmarks.persistence.BookmarkReconciler;
import org.alrilix.core.bookmarks.persistence.database.BookmarkDatabase;

import rx.Scheduler;

public final class BookmarksModule_BookmarkReconcilerFactory implements Factory<BookmarkReconciler> {
  private final BookmarksModule module;

  private final Provider<BookmarkDatabase> bookmarkDatabaseProvider;

  private final Provider<Scheduler> schedulerProvider;

  public BookmarksModule_BookmarkReconcilerFactory(
      BookmarksModule module,
      Provider<BookmarkDatabase> bookmarkDatabaseProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.bookmarkDatabaseProvider = bookmarkDatabaseProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public BookmarkReconciler get() {
    BookmarkReconciler result = module.bookmarkReconciler(
        bookmarkDatabaseProvider.get(), schedulerProvider.get());
    // Fails here so that a null reconciler never reaches the code it is injected into.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<BookmarkReconciler> create(
      BookmarksModule module,
      Provider<BookmarkDatabase> bookmarkDatabaseProvider,
      Provider<Scheduler> schedulerProvider) {
    return new BookmarksModule_BookmarkReconcilerFactory(module, bookmarkDatabaseProvider, schedulerProvider);
  }
}
