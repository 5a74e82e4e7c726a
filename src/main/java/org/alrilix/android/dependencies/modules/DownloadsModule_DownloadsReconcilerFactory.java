/*
 * Supplies a DownloadDatabaseReconciler by passing two download-related databases and an RxJava
 * Scheduler to DownloadsModule.downloadsReconciler. Construction only records the module and the
 * three providers. Each call to get() resolves the bookmark-download database, the
 * download-to-bookmarks database and the scheduler, in that order, and passes them on. A null from
 * the module method becomes a NullPointerException, and no instance is kept between calls.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.bookmarks.persistence.DownloadDatabaseReconciler;
import org.alrilix.core.bookmarks.persistence.database.BookmarkDownloadDatabase;
import org.alrilix.core.bookmarks.persistence.database.DownloadToBookmarksDatabase;

import rx.Scheduler;

public final class DownloadsModule_DownloadsReconcilerFactory implements Factory<DownloadDatabaseReconciler> {
  private final DownloadsModule module;
  private final Provider<BookmarkDownloadDatabase> bookmarkDownloadDatabaseProvider;
  private final Provider<DownloadToBookmarksDatabase> downloadToBookmarksDatabaseProvider;
  /**
   * Provider of the rx.Scheduler handed to the reconciler; which scheduler arrives depends
   * entirely on how this provider was bound.
   */
  private final Provider<Scheduler> schedulerProvider;

  public DownloadsModule_DownloadsReconcilerFactory(
      DownloadsModule module,
      Provider<BookmarkDownloadDatabase> bookmarkDownloadDatabaseProvider,
      Provider<DownloadToBookmarksDatabase> downloadToBookmarksDatabaseProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.bookmarkDownloadDatabaseProvider = bookmarkDownloadDatabaseProvider;
    this.downloadToBookmarksDatabaseProvider = downloadToBookmarksDatabaseProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public DownloadDatabaseReconciler get() {
    // Databases are resolved before the scheduler on each call; every get() call repeats all three
    // lookups.
    DownloadDatabaseReconciler result = module.downloadsReconciler(
        bookmarkDownloadDatabaseProvider.get(),
        downloadToBookmarksDatabaseProvider.get(),
        schedulerProvider.get());
    // Guarantees that get() never returns null: a null from downloadsReconciler throws here with a
    // message naming the missing @Nullable.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  /**
   * Static counterpart of the constructor, typed as Factory<DownloadDatabaseReconciler>.
   */
  public static Factory<DownloadDatabaseReconciler> create(
      DownloadsModule module,
      Provider<BookmarkDownloadDatabase> bookmarkDownloadDatabaseProvider,
      Provider<DownloadToBookmarksDatabase> downloadToBookmarksDatabaseProvider,
      Provider<Scheduler> schedulerProvider) {
    return new DownloadsModule_DownloadsReconcilerFactory(module, bookmarkDownloadDatabaseProvider, downloadToBookmarksDatabaseProvider, schedulerProvider);
  }
}
