/*
 * Supplies a DownloadNotificationManager by passing the application context, a KALogger.Factory,
 * the BookmarkManager and the ObservableContentDatabase to
 * DownloadsModule.downloadNotificationManager. The constructor or create only records the module
 * and the four providers. Each get() then resolves every provider in parameter order, calls the
 * module method and throws instead of returning null. get() keeps no result, so repeated calls
 * build through the module each time.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.notifications.DownloadNotificationManager;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

public final class DownloadsModule_DownloadNotificationManagerFactory implements Factory<DownloadNotificationManager> {
  private final DownloadsModule module;
  /**
   * Provider of the Context handed to the module method; it is not read until get() runs.
   */
  private final Provider<Context> appContextProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;
  private final Provider<BookmarkManager> bookmarkManagerProvider;
  private final Provider<ObservableContentDatabase> observableContentDatabaseProvider;

  public DownloadsModule_DownloadNotificationManagerFactory(
      DownloadsModule module,
      Provider<Context> appContextProvider,
      Provider<KALogger.Factory> loggerFactoryProvider,
      Provider<BookmarkManager> bookmarkManagerProvider,
      Provider<ObservableContentDatabase> observableContentDatabaseProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.observableContentDatabaseProvider = observableContentDatabaseProvider;
  }

  @Override
  public DownloadNotificationManager get() {
    // The four provider lookups happen in this argument order on every call, so an exception from
    // one provider stops the later providers from being asked.
    DownloadNotificationManager result = module.downloadNotificationManager(
        appContextProvider.get(),
        loggerFactoryProvider.get(),
        bookmarkManagerProvider.get(),
        observableContentDatabaseProvider.get());
    // A null from downloadNotificationManager is reported here as a NullPointerException rather
    // than being handed to the code that requested the notification manager.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  /**
   * Builds the same object as the constructor, typed as Factory<DownloadNotificationManager>.
   */
  public static Factory<DownloadNotificationManager> create(
      DownloadsModule module,
      Provider<Context> appContextProvider,
      Provider<KALogger.Factory> loggerFactoryProvider,
      Provider<BookmarkManager> bookmarkManagerProvider,
      Provider<ObservableContentDatabase> observableContentDatabaseProvider) {
    return new DownloadsModule_DownloadNotificationManagerFactory(module, appContextProvider, loggerFactoryProvider, bookmarkManagerProvider, observableContentDatabaseProvider);
  }
}
