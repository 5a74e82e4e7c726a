/*
 * Supplies a BookmarkDownloadsController to the dependency graph by handing four injected values
 * to DownloadsModule.autoDownloadBookmarksController. The constructor, or the static create
 * method, stores the module and one javax.inject Provider per argument. Each call to get() pulls
 * one value from every provider in parameter order (preferences, bookmark manager, connectivity
 * monitor, bookmarked-content manager), passes them to the module method and rejects a null
 * result. Nothing is cached here, so every get() reaches the module method again.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.bookmarks.BookmarkDownloadsController;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.bookmarks.BookmarkedContentManager;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.prefs.InternalPreferences;

public final class DownloadsModule_AutoDownloadBookmarksControllerFactory implements Factory<BookmarkDownloadsController> {
  /**
   * Receiver for the autoDownloadBookmarksController call; get() dereferences it, so a null module
   * fails on the first get() rather than at construction.
   */
  private final DownloadsModule module;
  /**
   * The providers are only stored here; no value is fetched from any of them until get() runs, and
   * they are asked again on every call.
   */
  private final Provider<InternalPreferences> internalPreferencesProvider;
  private final Provider<BookmarkManager> bookmarkManagerProvider;
  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;
  private final Provider<BookmarkedContentManager> bookmarkedContentManagerProvider;

  public DownloadsModule_AutoDownloadBookmarksControllerFactory(
      DownloadsModule module,
      Provider<InternalPreferences> internalPreferencesProvider,
      Provider<BookmarkManager> bookmarkManagerProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<BookmarkedContentManager> bookmarkedContentManagerProvider) {
    this.module = module;
    this.internalPreferencesProvider = internalPreferencesProvider;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.bookmarkedContentManagerProvider = bookmarkedContentManagerProvider;
  }

  @Override
  public BookmarkDownloadsController get() {
    // Each provider's get() runs once per call, in argument order, so any provider that builds new
    // objects yields fresh ones for every controller.
    BookmarkDownloadsController result = module.autoDownloadBookmarksController(
        internalPreferencesProvider.get(),
        bookmarkManagerProvider.get(),
        connectivityMonitorProvider.get(),
        bookmarkedContentManagerProvider.get());
    // Turns a null from the module method into an immediate NullPointerException, so a caller of
    // get() never receives null and the failure shows where the controller is requested rather
    // than where it is later used.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  /**
   * Static counterpart of the constructor that returns the result typed as Factory, so callers
   * depend only on the interface.
   */
  public static Factory<BookmarkDownloadsController> create(
      DownloadsModule module,
      Provider<InternalPreferences> internalPreferencesProvider,
      Provider<BookmarkManager> bookmarkManagerProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<BookmarkedContentManager> bookmarkedContentManagerProvider) {
    return new DownloadsModule_AutoDownloadBookmarksControllerFactory(module, internalPreferencesProvider, bookmarkManagerProvider, connectivityMonitorProvider, bookmarkedContentManagerProvider);
  }
}
