/*
 * Builds the download-related objects from their dependencies: the downloads directory, the
 * reconciliation of the download table against files on disk, and the objects that depend on them.
 * downloadReconciliation takes a snapshot of every download entity and of the files in the
 * directory, then deletes the orphaned rows and files that the snapshot reports.
 * downloadableResourceReconciliation then reads that reconciliation's initial state. The directory
 * is optional throughout: when it is absent, the file map is empty and file deletion is skipped.
 * The other methods wire the reconciler, the notification manager and the auto-download controller
 * from databases and observables.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.io.File;

import org.alrilix.android.notifications.DownloadNotificationManager;
import org.alrilix.android.storage.StorageUtil;
import org.alrilix.core.bookmarks.AutoDownloadableBookmarks;
import org.alrilix.core.bookmarks.BookmarkDownloadsController;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.bookmarks.BookmarkedContentManager;
import org.alrilix.core.bookmarks.ContentDownloadEventCache;
import org.alrilix.core.bookmarks.persistence.DownloadDatabaseReconciler;
import org.alrilix.core.bookmarks.persistence.database.BookmarkDownloadDatabase;
import org.alrilix.core.bookmarks.persistence.database.DownloadToBookmarksDatabase;
import org.alrilix.core.bookmarks.persistence.database.VideoBookmarkDownloadDatabase;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.net.downloadmanager.DownloadReconciliation;
import org.alrilix.core.net.downloadmanager.DownloadReconciliationFactory;
import org.alrilix.core.net.downloadmanager.DownloadableResourceReconciliation;
import org.alrilix.core.prefs.BookmarksPreferences;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.storage.ThreadSafeDatabase;
import org.alrilix.core.topictree.AllContentDatabase;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

import rx.Scheduler;

public class DownloadsModule {

    /**
     * Returns StorageUtil's directory unchanged. An absent Optional means no downloads directory
     * was found, and every caller has to handle that case.
     */
    public Optional<File> downloadsDirectory(
                Context context,
                KALogger.Factory loggerFactory) {
        KALogger logger = loggerFactory.createForTagClass(DownloadsModule.class);

        Optional<File> directory = StorageUtil.getDownloadsDirectory(context);
        
        // Log when the directory is missing or only the fallback directory is in use.
        if (!directory.isPresent() || StorageUtil.isUsingFallbackDownloadsDirectory(context, directory.get())) {
        	StorageUtil.diagnoseAndLogMissingDownloadsDir(context, logger);
        }
        return directory;
    }

    /**
     * The reconciliation factory gets its own logger, tagged with the factory's class rather than
     * with this module.
     */
    public DownloadReconciliationFactory downloadReconciliationFactory(KALogger.Factory loggerFactory) {
        KALogger logger = loggerFactory.createForTagClass(DownloadReconciliationFactory.class);
        return new DownloadReconciliationFactory(logger);
    }

    /**
     * Builds the reconciliation first and only then applies its corrections, so the deletions are
     * computed from the state before any row or file is removed. Each call repeats both steps,
     * including the deletions.
     */
    public DownloadReconciliation downloadReconciliation(
                DownloadReconciliationFactory reconciliationFactory,
                BookmarkDownloadDatabase bookmarkDownloadDatabase,
                VideoBookmarkDownloadDatabase videoBookmarkDownloadDatabase,
                Optional<File> maybeDownloadDir) {
        DownloadReconciliation reconciliation = createReconciliation(
                reconciliationFactory,
                bookmarkDownloadDatabase,
                maybeDownloadDir);

        applyCorrections(
                reconciliation.corrections(),
                videoBookmarkDownloadDatabase,
                maybeDownloadDir);

        return reconciliation;
    }

    /**
     * Because this method depends on DownloadReconciliation, the reconciliation and its deletions
     * must run before this object can be built. Only the reconciliation's initial state is passed
     * on, along with the content database taken from allContentDatabase and the API base URL.
     */
    public DownloadableResourceReconciliation downloadableResourceReconciliation(
                    AllContentDatabase<ThreadSafeDatabase> allContentDatabase,
                    ApiBaseUrl apiBaseUrl,
                    DownloadReconciliation downloadReconciliation) {
        return DownloadableResourceReconciliation.create(
                allContentDatabase.getContentDatabase(),
                apiBaseUrl,
                downloadReconciliation.initialState());
    }

    public DownloadDatabaseReconciler downloadsReconciler(
                BookmarkDownloadDatabase bookmarkDownloadDatabase,
                DownloadToBookmarksDatabase downloadToBookmarksDatabase,
                Scheduler bookmarksScheduler) {
        return new DownloadDatabaseReconciler(
                bookmarkDownloadDatabase, downloadToBookmarksDatabase, bookmarksScheduler);
    }

    public DownloadNotificationManager downloadNotificationManager(
                Context context,
                KALogger.Factory loggerFactory,
                BookmarkManager bookmarkManager,
                ObservableContentDatabase contentDatabase) {
        // The ContentDownloadEventCache is built here from the bookmark events and the content
        // database, and only its observable is handed to the manager. No field of this module
        // keeps the cache itself.
        return new DownloadNotificationManager(
                context,
                loggerFactory.createForTagClass(DownloadNotificationManager.class),
                new ContentDownloadEventCache(bookmarkManager.getBookmarkEvents(), contentDatabase)
                        .getContentDownloadEventObservable());
    }

    /**
     * Starts downloading bookmarks as the auto-download settings and the connection allow.
     */
    public BookmarkDownloadsController autoDownloadBookmarksController(
                InternalPreferences internalPreferences,
                BookmarkManager bookmarkManager,
                ConnectivityMonitor connectivityMonitor,
                BookmarkedContentManager bookmarkedContentManager) {
        // The connectivity type and both preference values are passed as observables. Later
        // changes to the connection or to either setting therefore reach the controller, not just
        // the values at the moment it is created.
        return BookmarkDownloadsController.createControllerAndBeginMonitoring(
                bookmarkManager,
                AutoDownloadableBookmarks.contentItemsToDownload(bookmarkedContentManager),
                AutoDownloadableBookmarks.topicsToDownload(bookmarkedContentManager),
                connectivityMonitor.getConnectivityTypeObservable(),
                internalPreferences.observeValue(BookmarksPreferences.AUTO_DOWNLOAD),
                internalPreferences.observeValue(BookmarksPreferences.ONLY_WIFI_DOWNLOAD));
    }

    /**
     * Returns a DownloadReconciliation object, which provides a snapshot of the
     * downloads in the downloads DB and on disk.
     */
    private static DownloadReconciliation createReconciliation(
            DownloadReconciliationFactory reconciliationFactory,
            BookmarkDownloadDatabase bookmarkDownloadDatabase,
            Optional<File> maybeDownloadsDirectory) {

        // ImmutableList.copyOf copies the fetched entities, so the deletions in applyCorrections
        // cannot change the list the snapshot was built from; it also throws if any entity is
        // null. With no downloads directory, an empty file-size map is passed, so the
        // reconciliation sees no files on disk.
        return reconciliationFactory.reconciliationForEntitiesAndFiles(
                ImmutableList.copyOf(bookmarkDownloadDatabase.fetchAllDownloadEntities()),
                maybeDownloadsDirectory.isPresent() ?
                        StorageUtil.createFileSizeMap(maybeDownloadsDirectory.get()) :
                        ImmutableMap.<String, Long>of());
    }

    /**
     * Apply the corrections found by reconciliation by pruning orphaned
     * download-table rows as well as orphaned download files.
     */
    private static void applyCorrections(
            DownloadReconciliation.Corrections corrections,
            VideoBookmarkDownloadDatabase videoBookmarkDownloadDatabase,
            Optional<File> maybeDownloadsDirectory) {

        // Removes each identifier listed as deleted, one at a time; an empty list deletes nothing.
        for (ContentItemIdentifier orphaned : corrections.deletedDownloadEntities()) {
            videoBookmarkDownloadDatabase.deleteVideoDownloadEntity(orphaned);
        }

        // Deleting files needs the directory. When the directory is absent, the deleted filenames
        // are ignored, while the row deletions above still run.
        if (maybeDownloadsDirectory.isPresent()) {
            StorageUtil.deleteFiles(
                    maybeDownloadsDirectory.get(),
                    corrections.deletedFilenames());
        }
    }
}
