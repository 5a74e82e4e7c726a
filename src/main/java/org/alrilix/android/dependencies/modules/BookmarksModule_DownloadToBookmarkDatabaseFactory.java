/*
 * Supplies DownloadToBookmarksDatabase instances. On each get() it resolves a BookmarkDatabase and
 * asks the module for its download-to-bookmarks view.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.bookmarks.persistence.database.BookmarkDatabase;
import org.alrilix.core.bookmarks.persistence.database.DownloadToBookmarksDatabase;

public final class BookmarksModule_DownloadToBookmarkDatabaseFactory implements Factory<DownloadToBookmarksDatabase> {
    private final BookmarksModule module;
    private final Provider<BookmarkDatabase> bookmarkDatabaseProvider;

    public BookmarksModule_DownloadToBookmarkDatabaseFactory(BookmarksModule module, Provider<BookmarkDatabase> provider) {
        this.module = module;
        this.bookmarkDatabaseProvider = provider;
    }

    @Override
    public DownloadToBookmarksDatabase get() {
        // No result is cached: each get() fetches the database from the provider again and calls
        // the module method anew.
        DownloadToBookmarksDatabase result = this.module.downloadToBookmarkDatabase(this.bookmarkDatabaseProvider.get());
        // Null is rejected with a NullPointerException, so it never reaches the code that
        // requested the view.
        if (result != null) {
            return result;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DownloadToBookmarksDatabase> create(BookmarksModule module, Provider<BookmarkDatabase> provider) {
        return new BookmarksModule_DownloadToBookmarkDatabaseFactory(module, provider);
    }
}
