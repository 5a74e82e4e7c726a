/*
 * Builds the CompositeContentDatabaseUpdateReconciler by giving the content module three
 * reconcilers: bookmark, download database and recently worked on. Each is fetched from its
 * provider when get runs. The factory keeps no state beyond the module and the three providers.
 * The composite it returns is whatever the module builds from those three parts, and a null result
 * is turned into an exception.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.bookmarks.persistence.BookmarkReconciler;
import org.alrilix.core.bookmarks.persistence.DownloadDatabaseReconciler;
import org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnReconciler;
import org.alrilix.core.topictree.persistence.CompositeContentDatabaseUpdateReconciler;

public final class ContentModule_CompositeDatabaseReconcilerFactory implements Factory<CompositeContentDatabaseUpdateReconciler> {
  private final ContentModule module;

  private final Provider<BookmarkReconciler> bookmarkReconcilerProvider;

  private final Provider<DownloadDatabaseReconciler> downloadDatabaseReconcilerProvider;

  private final Provider<RecentlyWorkedOnReconciler> recentlyWorkedOnReconcilerProvider;

  public ContentModule_CompositeDatabaseReconcilerFactory(
      ContentModule module,
      Provider<BookmarkReconciler> bookmarkReconcilerProvider,
      Provider<DownloadDatabaseReconciler> downloadDatabaseReconcilerProvider,
      Provider<RecentlyWorkedOnReconciler> recentlyWorkedOnReconcilerProvider) {
    this.module = module;
    this.bookmarkReconcilerProvider = bookmarkReconcilerProvider;
    this.downloadDatabaseReconcilerProvider = downloadDatabaseReconcilerProvider;
    this.recentlyWorkedOnReconcilerProvider = recentlyWorkedOnReconcilerProvider;
  }

  @Override
  public CompositeContentDatabaseUpdateReconciler get() {
    // The three reconcilers are requested in parameter order: bookmark, download, then recently
    // worked on. If an earlier provider throws, the later ones are not read and the module is not
    // called.
    CompositeContentDatabaseUpdateReconciler result = module.compositeDatabaseReconciler(
        bookmarkReconcilerProvider.get(),
        downloadDatabaseReconcilerProvider.get(),
        recentlyWorkedOnReconcilerProvider.get());
    // Enforces the non-nullable contract before the composite reaches the code it is injected
    // into.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<CompositeContentDatabaseUpdateReconciler> create(
      ContentModule module,
      Provider<BookmarkReconciler> bookmarkReconcilerProvider,
      Provider<DownloadDatabaseReconciler> downloadDatabaseReconcilerProvider,
      Provider<RecentlyWorkedOnReconciler> recentlyWorkedOnReconcilerProvider) {
    return new ContentModule_CompositeDatabaseReconcilerFactory(module, bookmarkReconcilerProvider, downloadDatabaseReconcilerProvider, recentlyWorkedOnReconcilerProvider);
  }
}
