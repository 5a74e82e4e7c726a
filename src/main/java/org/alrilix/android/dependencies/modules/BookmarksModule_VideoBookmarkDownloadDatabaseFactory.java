/*
 * Supplies VideoBookmarkDownloadDatabase instances one step removed from the bookmark database. It
 * resolves a BookmarkDownloadDatabase from its provider, and the module converts that view with
 * asVideoBookmarkDownloadDatabase.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.bookmarks.persistence.database.BookmarkDownloadDatabase;
import org.alrilix.core.bookmarks.persistence.database.VideoBookmarkDownloadDatabase;

public final class BookmarksModule_VideoBookmarkDownloadDatabaseFactory implements Factory<VideoBookmarkDownloadDatabase> {
    private final BookmarksModule module;
    private final Provider<BookmarkDownloadDatabase> bookmarkDownloadDatabaseProvider;

    public BookmarksModule_VideoBookmarkDownloadDatabaseFactory(BookmarksModule module, Provider<BookmarkDownloadDatabase> provider) {
        this.module = module;
        this.bookmarkDownloadDatabaseProvider = provider;
    }

    @Override
    public VideoBookmarkDownloadDatabase get() {
        // Each get() resolves the provider again, so the video view is derived anew on every call.
        VideoBookmarkDownloadDatabase result = this.module.videoBookmarkDownloadDatabase(this.bookmarkDownloadDatabaseProvider.get());
        // Non-null results pass straight through; a null result becomes a NullPointerException
        // instead.
        if (result != null) {
            return result;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<VideoBookmarkDownloadDatabase> create(BookmarksModule module, Provider<BookmarkDownloadDatabase> provider) {
        return new BookmarksModule_VideoBookmarkDownloadDatabaseFactory(module, provider);
    }
}
