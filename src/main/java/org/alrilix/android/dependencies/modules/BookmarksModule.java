/*
 * Builds the bookmark stack for dependency injection. One BookmarkDatabase supplies the download,
 * video-download and download-to-bookmarks views. bookmarkManager stacks a file download manager,
 * a video download manager and a topic-aware manager beneath BookmarkManager. The single Scheduler
 * passed to bookmarkManager goes to each layer that takes one. The helper Resources bundles
 * combine the manager with content, user, preference and analytics services.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import com.google.common.base.Optional;

import java.io.File;

import org.alrilix.android.database.BookmarkDatabaseFactory;
import org.alrilix.android.net.downloadmanager.NoopDownloadManager;
import org.alrilix.android.ui.utils.BookmarkingActivityHelper;
import org.alrilix.android.ui.utils.BookmarkingHelper;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.bookmarks.BookmarkedContentManager;
import org.alrilix.core.bookmarks.TopicAwareBookmarkDownloadManager;
import org.alrilix.core.bookmarks.VideoBookmarkDownloadManager;
import org.alrilix.core.bookmarks.persistence.BookmarkReconciler;
import org.alrilix.core.bookmarks.persistence.database.BookmarkDatabase;
import org.alrilix.core.bookmarks.persistence.database.BookmarkDownloadDatabase;
import org.alrilix.core.bookmarks.persistence.database.DownloadToBookmarksDatabase;
import org.alrilix.core.bookmarks.persistence.database.VideoBookmarkDownloadDatabase;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.CachedDataTypes;
import org.alrilix.core.net.CachingOkHttpClient;
import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.net.downloadmanager.DownloadableResourceReconciliation;
import org.alrilix.core.net.downloadmanager.FileDownloadManager;
import org.alrilix.core.net.downloadmanager.QueueingFileDownloadManager;
import org.alrilix.core.net.downloadmanager.okhttp.OkHttpFileDownloadManager;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.util.ObservableUtils;

import rx.Scheduler;

public class BookmarksModule {
    /**
     * Each call constructs a new BookmarkDatabaseFactory, whose createDatabase opens bookmarks.db
     * and migrates it before wrapping it.
     */
    public BookmarkDatabase bookmarkDatabase(Context context) {
        BookmarkDatabaseFactory factory = new BookmarkDatabaseFactory(context);
        BookmarkDatabase database = factory.createDatabase();
        return database;
    }

    /**
     * This method and the two after it derive their results from a database they are given, rather
     * than opening anything of their own.
     */
    public BookmarkDownloadDatabase bookmarkDownloadDatabase(BookmarkDatabase database) {
        return database.getDownloadManagerDatabase();
    }

    public VideoBookmarkDownloadDatabase videoBookmarkDownloadDatabase(
            BookmarkDownloadDatabase bookmarkDownloadDatabase) {
        return bookmarkDownloadDatabase.asVideoBookmarkDownloadDatabase();
    }

    public DownloadToBookmarksDatabase downloadToBookmarkDatabase(BookmarkDatabase database) {
        return database.getDownloadToBookmarksDatabase();
    }

    public BookmarkManager bookmarkManager(
            CachingOkHttpClient<CachedDataTypes.DownloadData> internalClient,
            DownloadableResourceReconciliation downloadableResourceReconciliation,
            ApiBaseUrl apiBaseUrl,
            BookmarkDatabase bookmarkDatabase,
            VideoBookmarkDownloadDatabase videoDownloadDatabase,
            DownloadToBookmarksDatabase downloadToBookmarksDatabase,
            Optional<File> downloadsDirectory,
            Scheduler bookmarksScheduler,
            KALogger.Factory loggerFactory) {
        FileDownloadManager downloadManager;
        // A present downloads directory enables real downloads: an OkHttp manager writes into that
        // directory and is wrapped in a QueueingFileDownloadManager. An absent one yields a
        // NoopDownloadManager in its place.
        if (downloadsDirectory.isPresent()) {
            OkHttpFileDownloadManager dm =
                    new OkHttpFileDownloadManager<>(
                            downloadsDirectory.get(),
                            internalClient.client,
                            bookmarksScheduler,
                            downloadableResourceReconciliation.downloadedResources().keySet(),
                            loggerFactory.createForTagClass(OkHttpFileDownloadManager.class));
            downloadManager = new QueueingFileDownloadManager<>(3, dm);
        }
        else {
            downloadManager = new NoopDownloadManager<>();
        }
        // Layering order: BookmarkManager talks to the topic-aware manager, which wraps the video
        // manager, which drives the file download manager chosen above. The video download
        // database and the download-to-bookmarks database each go to exactly one layer.
        VideoBookmarkDownloadManager baseDownloadManager = new VideoBookmarkDownloadManager(
                apiBaseUrl,
                downloadManager,
                videoDownloadDatabase,
                downloadableResourceReconciliation.downloadedResources(),
                bookmarksScheduler);
        TopicAwareBookmarkDownloadManager topicAwareDownloadManager =
                new TopicAwareBookmarkDownloadManager(
                        baseDownloadManager,
                        downloadToBookmarksDatabase);

        return new BookmarkManager(bookmarkDatabase, topicAwareDownloadManager, bookmarksScheduler);
    }

    /**
     * The reconciler gets the bookmark database directly, not through the manager.
     */
    public BookmarkReconciler bookmarkReconciler(
            BookmarkDatabase bookmarkDatabase, Scheduler bookmarksScheduler) {
        return new BookmarkReconciler(bookmarkDatabase, bookmarksScheduler);
    }

    public BookmarkedContentManager bookmarkedContentManager(
            BookmarkManager bookmarkManager,
            ObservableContentDatabase contentDatabase,
            KALogger.Factory loggerFactory) {
        return new BookmarkedContentManager(bookmarkManager, contentDatabase, loggerFactory);
    }

    /**
     * Both Resources methods only pass their arguments to the helpers' create methods. The
     * activity variant also takes the BookmarkedContentManager.
     */
    public BookmarkingHelper.Resources bookmarkingHelperResources(
            BookmarkManager bookmarkManager,
            ObservableContentDatabase observableContentDatabase,
            UserManager userManager,
            KALogger.Factory loggerFactory,
            InternalPreferences internalPreferences,
            AnalyticsManager analyticsManager) {
        return BookmarkingHelper.Resources.create(bookmarkManager, observableContentDatabase,
                userManager, loggerFactory, internalPreferences, analyticsManager);
    }

    public BookmarkingActivityHelper.Resources bookmarkingActivityHelperResources(
            BookmarkManager bookmarkManager,
            BookmarkedContentManager bookmarkedContentManager,
            ObservableContentDatabase observableContentDatabase,
            UserManager userManager,
            KALogger.Factory loggerFactory,
            InternalPreferences internalPreferences,
            AnalyticsManager analyticsManager) {
        return BookmarkingActivityHelper.Resources.create(bookmarkManager, bookmarkedContentManager,
                observableContentDatabase, userManager, loggerFactory, internalPreferences,
                analyticsManager);
    }

    /**
     * The scheduler is named after BookmarkManager's fully qualified class name.
     */
    Scheduler bookmarkSchedulerContainer() {
        return ObservableUtils.singleThreadScheduler(BookmarkManager.class.getName());
    }
}
