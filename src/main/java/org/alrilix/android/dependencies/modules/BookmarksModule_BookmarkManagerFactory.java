/*
 * Supplies BookmarkManager instances by pulling the nine arguments of
 * BookmarksModule.bookmarkManager from their providers each time get() is called. Nothing is
 * cached here. Every get() resolves every provider again and builds a new manager along with a new
 * download manager stack. The create method and the constructor take the same arguments in the
 * same order.
 */
package org.alrilix.android.dependencies.modules;

import com.google.common.base.Optional;

import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.bookmarks.persistence.database.BookmarkDatabase;
import org.alrilix.core.bookmarks.persistence.database.DownloadToBookmarksDatabase;
import org.alrilix.core.bookmarks.persistence.database.VideoBookmarkDownloadDatabase;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.CachedDataTypes;
import org.alrilix.core.net.CachingOkHttpClient;
import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.net.downloadmanager.DownloadableResourceReconciliation;

import rx.Scheduler;

public final class BookmarksModule_BookmarkManagerFactory implements Factory<BookmarkManager> {
    private final BookmarksModule module;
    private final Provider<CachingOkHttpClient<CachedDataTypes.DownloadData>> cachingOkHttpClientProvider;
    private final Provider<DownloadableResourceReconciliation> downloadableResourceReconciliationProvider;
    private final Provider<ApiBaseUrl> apiBaseUrlProvider;
    private final Provider<BookmarkDatabase> bookmarkDatabaseProvider;
    private final Provider<VideoBookmarkDownloadDatabase> videoBookmarkDownloadDatabaseProvider;
    private final Provider<DownloadToBookmarksDatabase> downloadToBookmarkDatabaseProvider;
    /**
     * The Optional lets the module choose between an OkHttp-backed download manager and a no-op
     * one.
     */
    private final Provider<Optional<File>> downloadsDirectoryProvider;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<KALogger.Factory> loggerFactoryProvider;

    /**
     * provider through provider9 follow the order of bookmarkManager's parameters: HTTP client,
     * resource reconciliation, base URL, bookmark database, video download database,
     * download-to-bookmarks database, downloads directory, scheduler, logger factory.
     */
    public BookmarksModule_BookmarkManagerFactory(BookmarksModule module, Provider<CachingOkHttpClient<CachedDataTypes.DownloadData>> provider, Provider<DownloadableResourceReconciliation> provider2, Provider<ApiBaseUrl> provider3, Provider<BookmarkDatabase> provider4, Provider<VideoBookmarkDownloadDatabase> provider5, Provider<DownloadToBookmarksDatabase> provider6, Provider<Optional<File>> provider7, Provider<Scheduler> provider8, Provider<KALogger.Factory> provider9) {
        this.module = module;
        this.cachingOkHttpClientProvider = provider;
        this.downloadableResourceReconciliationProvider = provider2;
        this.apiBaseUrlProvider = provider3;
        this.bookmarkDatabaseProvider = provider4;
        this.videoBookmarkDownloadDatabaseProvider = provider5;
        this.downloadToBookmarkDatabaseProvider = provider6;
        this.downloadsDirectoryProvider = provider7;
        this.schedulerProvider = provider8;
        this.loggerFactoryProvider = provider9;
    }

    @Override
    public BookmarkManager get() {
        // All providers are resolved left to right, in argument order, before the module method
        // runs. As a result, a provider failure happens before any download manager or
        // BookmarkManager is constructed.
        BookmarkManager result = this.module.bookmarkManager(this.cachingOkHttpClientProvider.get(), this.downloadableResourceReconciliationProvider.get(), this.apiBaseUrlProvider.get(), this.bookmarkDatabaseProvider.get(), this.videoBookmarkDownloadDatabaseProvider.get(), this.downloadToBookmarkDatabaseProvider.get(), this.downloadsDirectoryProvider.get(), this.schedulerProvider.get(), this.loggerFactoryProvider.get());
        // A null manager is rejected with a NullPointerException rather than handed on to the code
        // that asked for it.
        if (result != null) {
            return result;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart of the constructor, returning the instance typed as
     * Factory<BookmarkManager>.
     */
    public static Factory<BookmarkManager> create(BookmarksModule module, Provider<CachingOkHttpClient<CachedDataTypes.DownloadData>> provider, Provider<DownloadableResourceReconciliation> provider2, Provider<ApiBaseUrl> provider3, Provider<BookmarkDatabase> provider4, Provider<VideoBookmarkDownloadDatabase> provider5, Provider<DownloadToBookmarksDatabase> provider6, Provider<Optional<File>> provider7, Provider<Scheduler> provider8, Provider<KALogger.Factory> provider9) {
        return new BookmarksModule_BookmarkManagerFactory(module, provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }
}
