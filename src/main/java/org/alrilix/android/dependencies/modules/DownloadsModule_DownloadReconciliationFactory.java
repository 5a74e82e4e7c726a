/*
 * Supplies a DownloadReconciliation by calling DownloadsModule.downloadReconciliation with values
 * from four providers on each get(). That module method also deletes orphaned download rows and
 * files, so every get() both builds a reconciliation and applies its deletions. The result is
 * checked for null before it is returned.
 */
package org.alrilix.android.dependencies.modules;

import com.google.common.base.Optional;

import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

import org.alrilix.core.bookmarks.persistence.database.BookmarkDownloadDatabase;
import org.alrilix.core.bookmarks.persistence.database.VideoBookmarkDownloadDatabase;
import org.alrilix.core.net.downloadmanager.DownloadReconciliation;
import org.alrilix.core.net.downloadmanager.DownloadReconciliationFactory;

public final class DownloadsModule_DownloadReconciliationFactory
    implements Factory<DownloadReconciliation> {
  private final DownloadsModule module;
  private final Provider<DownloadReconciliationFactory> downloadReconciliationFactoryProvider;
  private final Provider<BookmarkDownloadDatabase> bookmarkDownloadDatabaseProvider;
  private final Provider<VideoBookmarkDownloadDatabase> videoBookmarkDownloadDatabaseProvider;
  /**
   * The directory arrives as an Optional, so an absent directory is a normal value passed to the
   * module, not an error here.
   */
  private final Provider<Optional<File>> maybeDownloadDirectoryProvider;

  public DownloadsModule_DownloadReconciliationFactory(
      DownloadsModule module,
      Provider<DownloadReconciliationFactory> downloadReconciliationFactoryProvider,
      Provider<BookmarkDownloadDatabase> bookmarkDownloadDatabaseProvider,
      Provider<VideoBookmarkDownloadDatabase> videoBookmarkDownloadDatabaseProvider,
      Provider<Optional<File>> maybeDownloadDirectoryProvider) {
    this.module = module;
    this.downloadReconciliationFactoryProvider = downloadReconciliationFactoryProvider;
    this.bookmarkDownloadDatabaseProvider = bookmarkDownloadDatabaseProvider;
    this.videoBookmarkDownloadDatabaseProvider = videoBookmarkDownloadDatabaseProvider;
    this.maybeDownloadDirectoryProvider = maybeDownloadDirectoryProvider;
  }

  @Override
  public DownloadReconciliation get() {
    // The four providers are read left to right before the module method runs. This class keeps no
    // reconciliation, so a second get() builds a new snapshot and applies deletions again, unless
    // something wrapping this factory caches the result.
    DownloadReconciliation provided = module.downloadReconciliation(downloadReconciliationFactoryProvider.get(), bookmarkDownloadDatabaseProvider.get(), videoBookmarkDownloadDatabaseProvider.get(), maybeDownloadDirectoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Takes the same arguments as the constructor and only wraps them; nothing is resolved until
   * get().
   */
  public static Factory<DownloadReconciliation> create(
      DownloadsModule module,
      Provider<DownloadReconciliationFactory> downloadReconciliationFactoryProvider,
      Provider<BookmarkDownloadDatabase> bookmarkDownloadDatabaseProvider,
      Provider<VideoBookmarkDownloadDatabase> videoBookmarkDownloadDatabaseProvider,
      Provider<Optional<File>> maybeDownloadDirectoryProvider) {
    return new DownloadsModule_DownloadReconciliationFactory(module, downloadReconciliationFactoryProvider, bookmarkDownloadDatabaseProvider, videoBookmarkDownloadDatabaseProvider, maybeDownloadDirectoryProvider);
  }
}
