/*
 * Supplies BookmarkDownloadDatabase instances. On each get() it resolves a BookmarkDatabase from
 * its provider and passes it to the module's bookmarkDownloadDatabase method.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.bookmarks.persistence.database.BookmarkDatabase;
import org.alrilix.core.bookmarks.persistence.database.BookmarkDownloadDatabase;

public final class BookmarksModule_BookmarkDownloadDatabaseFactory implements Factory<BookmarkDownloadDatabase> {
    private final BookmarksModule module;
    private final Provider<BookmarkDatabase> bookmarkDatabaseProvider;

    public BookmarksModule_BookmarkDownloadDatabaseFactory(BookmarksModule module, Provider<BookmarkDatabase> provider) {
        this.module = module;
        this.bookmarkDatabaseProvider = provider;
    }

    @Override
    public BookmarkDownloadDatabase get() {
        // Nothing is cached: every get() asks the provider again and calls the module method anew.
        BookmarkDownloadDatabase result = this.module.bookmarkDownloadDatabase(this.bookmarkDatabaseProvider.get());
        // A null result becomes a NullPointerException here, so a missing view fails where it is
        // requested rather than later, where it is used.
        if (result != null) {
            return result;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BookmarkDownloadDatabase> create(BookmarksModule module, Provider<BookmarkDatabase> provider) {
        return new BookmarksModule_BookmarkDownloadDatabaseFactory(module, provider);
    }
}
