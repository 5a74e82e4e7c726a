/*
 * Runs the bookmark manager end to end against a local MockWebServer and a real content database,
 * building it through the same module factory methods the dependency modules expose. setUp wires
 * the download chain: a caching HTTP client whose interceptor sends every request to the local
 * server, download reconciliation over the bookmark download databases and directory, and a
 * single-thread scheduler for the manager. Tests add bookmarks, start downloads directly or
 * through the auto-download controller, and then block on one terminal bookmark event. That event
 * comes from downloadFinished, which must be called before the download starts so an early event
 * is still seen.
 */
package org.alrilix.core.bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.common.base.Charsets;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.io.Files;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.alrilix.android.dependencies.modules.BookmarksModule;
import org.alrilix.android.dependencies.modules.DownloadsModule;
import org.alrilix.android.logging.AndroidKALogger;
import org.alrilix.core.bookmarks.models.BookmarkEvent;
import org.alrilix.core.bookmarks.persistence.database.BookmarkDatabase;
import org.alrilix.core.bookmarks.persistence.database.BookmarkDownloadDatabase;
import org.alrilix.core.bookmarks.persistence.database.VideoBookmarkDownloadDatabase;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.CachedDataTypes;
import org.alrilix.core.net.CachingOkHttpClient;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.storage.ThreadSafeDatabase;
import org.alrilix.core.topictree.AllContentDatabase;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.Video;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.topictree.persistence.ObservableContentDatabaseTest;
import org.alrilix.core.util.ObservableUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.Observable;
import rx.observables.ConnectableObservable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarkManagerTest {
    /**
     * The first and third tests expect this fixture's download to succeed, and only yt1 files are
     * served below, so its media must map to those files.
     */
    private static final Video VIDEO = ObservableContentDatabaseTest.VIDEO;
    private static final TopicPath PATH = TopicPath.of(Optional.of(TopicIdentifier.create("math")), ImmutableList.of(
            TopicIdentifier.create("algebra"), TopicIdentifier.create("linear"), TopicIdentifier.create("intro")));

    /**
     * As a JUnit rule the server is started before each test and shut down after, so request
     * counts and the dispatcher never carry over between tests.
     */
    @Rule public final MockWebServer mServer = new MockWebServer();
    private final KALogger.Factory mLogger = AndroidKALogger.createFactory();
    private AllContentDatabase<ThreadSafeDatabase> mContent;
    private BookmarkManager mManager;

    @Before
    public void setUp() {
        // Video files are served for yt1 only; every other file is missing.
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matching is by path suffix and substring, so only yt1 gets a video body and an
                // empty JSON transcript; every other file is a 404, which is what drives the
                // download error path.
                String path = request.getPath();
                return path.endsWith("yt1.mp4") ? new MockResponse().setBody("video-bytes")
                        : path.contains("/yt1/transcript") ? new MockResponse().setBody("[]")
                        : new MockResponse().setResponseCode(404);
            }
        });
        // The video CDN host is routed to the local server.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(chain.request().url().newBuilder().scheme("http")
                        .host(mServer.getHostName()).port(mServer.getPort()).build()).build())).build();
        Context context = RuntimeEnvironment.getApplication();
        KALogger.Factory logger = mLogger;
        // Kept in a field because the auto-download test wraps the same database in an observable
        // content database.
        mContent = ObservableContentDatabaseTest.openContentDatabase();
        // The same base URL goes to resource reconciliation and to the manager, so every API call
        // resolves against the local server.
        ApiBaseUrl apiBaseUrl = new ApiBaseUrl(mServer.url("/").toString());
        BookmarksModule bookmarks = new BookmarksModule();
        DownloadsModule downloads = new DownloadsModule();
        // Each of the next databases is built from the one before it, and the manager and
        // reconciliation are both given these shared instances.
        BookmarkDatabase database = bookmarks.bookmarkDatabase(context);
        BookmarkDownloadDatabase downloadDatabase = bookmarks.bookmarkDownloadDatabase(database);
        VideoBookmarkDownloadDatabase videoDatabase = bookmarks.videoBookmarkDownloadDatabase(downloadDatabase);
        // One directory value is passed to both reconciliation and the manager, so files the
        // manager writes are the ones removal later deletes.
        Optional<File> directory = downloads.downloadsDirectory(context, logger);
        // Optional.absent() gives the caching client no cache directory, and the single-thread
        // scheduler means the manager's work runs on one named thread.
        mManager = bookmarks.bookmarkManager(
                CachingOkHttpClient.create(client, Optional.absent(), CachedDataTypes.DownloadData.INSTANCE, logger),
                downloads.downloadableResourceReconciliation(
                        mContent,
                        apiBaseUrl,
                        downloads.downloadReconciliation(downloads.downloadReconciliationFactory(logger),
                                downloadDatabase, videoDatabase, directory)),
                apiBaseUrl, database, videoDatabase, bookmarks.downloadToBookmarkDatabase(database),
                directory, ObservableUtils.singleThreadScheduler("bookmarks"), logger);
    }

    @Test
    public void bookmarksAreAddedListedAndRemovedWithTheirDownloads() throws Exception {
        // The other bookmark is added first but dated later (2000 ms versus 1000 ms), so the
        // expected order of VIDEO then other proves listing sorts by date, not by insertion.
        Video other = video("v2", "yt2");
        mManager.addBookmark(other, new Date(2000), PATH, "kaid").toBlocking().single();
        Bookmark bookmark = mManager.addBookmark(VIDEO, new Date(1000), PATH, "kaid").toBlocking().single();
        // A fresh bookmark carries no download until addDownload is called.
        assertFalse(bookmark.download().isPresent());
        assertEquals(ImmutableList.of(VIDEO.getIdentifier(), other.getIdentifier()), bookmarkIds());

        // Subscribed before addDownload; the replay holds the terminal event even if it arrives
        // before the blocking wait begins.
        ConnectableObservable<BookmarkEvent> finished = downloadFinished();
        mManager.addDownload(VIDEO).toBlocking().single();
        assertEquals(BookmarkEvent.Type.DOWNLOAD_RECEIVED_DATA, finished.toBlocking().single().type());
        assertTrue(mManager.fetchBookmark(VIDEO.getIdentifier()).toBlocking().single().get().isDownloaded());
        assertEquals(ImmutableSet.of(VIDEO.getIdentifier()), mManager.fetchDownloadedBookmarks().toBlocking().single());
        // The stored mp4 URI is used as a file path, and its contents must equal the body the
        // server sent.
        File mp4 = new File(mManager.getDownloadedVideoUris(VIDEO.getIdentifier()).get().mp4Video());
        assertEquals("video-bytes", Files.asCharSource(mp4, Charsets.UTF_8).read());

        // Removal reports true only when a bookmark existed; the second call finds nothing and
        // returns false.
        assertTrue(mManager.removeBookmark(VIDEO.getIdentifier()).toBlocking().single());
        assertFalse(mManager.removeBookmark(VIDEO.getIdentifier()).toBlocking().single());
        assertFalse(mManager.fetchBookmark(VIDEO.getIdentifier()).toBlocking().single().isPresent());
        // Removing the bookmark also drops its download record and deletes the downloaded file.
        assertFalse(mManager.getDownloadedVideoUris(VIDEO.getIdentifier()).isPresent());
        assertFalse(mp4.exists());
        assertEquals(ImmutableList.of(other.getIdentifier()), bookmarkIds());
    }

    @Test
    public void failedDownloadLeavesTheBookmarkWithoutDownload() {
        // yt3 is not served, so every file request for it gets a 404.
        Video missing = video("v3", "yt3");
        mManager.addBookmark(missing, new Date(), PATH, "kaid").toBlocking().single();
        ConnectableObservable<BookmarkEvent> finished = downloadFinished();
        mManager.addDownload(missing).toBlocking().single();

        assertEquals(BookmarkEvent.Type.DOWNLOAD_ERROR, finished.toBlocking().single().type());
        Optional<Bookmark> bookmark = mManager.fetchBookmark(missing.getIdentifier()).toBlocking().single();
        // A failed download leaves the bookmark present but with no download attached.
        assertFalse(bookmark.get().download().isPresent());
        // With no download stored, removeDownload has nothing to remove and returns false.
        assertFalse(mManager.removeDownload(missing.getIdentifier()).toBlocking().single());
    }

    @Test
    public void bookmarkedVideosAreDownloadedAutomaticallyOnWifi() throws Exception {
        mManager.addBookmark(VIDEO, new Date(), PATH, "kaid").toBlocking().single();
        ConnectableObservable<BookmarkEvent> finished = downloadFinished();
        BookmarkedContentManager bookmarkedContent = new BookmarksModule().bookmarkedContentManager(
                mManager, ObservableContentDatabase.withDatabase(mContent), mLogger);
        // Connectivity is fixed at WIFI and both boolean streams emit true, so the bookmarked
        // VIDEO must be downloaded without any addDownload call.
        BookmarkDownloadsController controller = BookmarkDownloadsController.createControllerAndBeginMonitoring(
                mManager,
                AutoDownloadableBookmarks.contentItemsToDownload(bookmarkedContent),
                AutoDownloadableBookmarks.topicsToDownload(bookmarkedContent),
                Observable.just(ConnectivityMonitor.ConnectivityType.WIFI),
                Observable.just(true),
                Observable.just(true));
        assertEquals(BookmarkEvent.Type.DOWNLOAD_RECEIVED_DATA, finished.toBlocking().single().type());
        // Ends the monitoring started by createControllerAndBeginMonitoring.
        controller.close();
    }

    private ConnectableObservable<BookmarkEvent> downloadFinished() {
        // && binds tighter than ||, so the completeness check and its Optional.get() apply only to
        // DOWNLOAD_RECEIVED_DATA events; partial progress events are skipped. first() takes one
        // event, and the 10 s timeout turns a stalled download into a failure instead of a hang.
        ConnectableObservable<BookmarkEvent> events = mManager.getBookmarkEvents()
                .filter(event -> event.type() == BookmarkEvent.Type.DOWNLOAD_ERROR
                        || event.type() == BookmarkEvent.Type.DOWNLOAD_RECEIVED_DATA
                        && event.downloadEventOptional().get().download.progress.isComplete())
                .first()
                .timeout(10, TimeUnit.SECONDS)
                .replay();
        // Connecting at once starts the subscription now rather than when the caller blocks, which
        // is why this must run before the download begins.
        events.connect();
        return events;
    }

    private List<KhanIdentifier> bookmarkIds() {
        // Turns the ascending-date bookmark list into identifiers in a list, so assertions check
        // order as well as membership.
        return FluentIterable.from(mManager.fetchAllBookmarksSortedByAscendingDate().toBlocking().single())
                .transform(Bookmark::identifier)
                .toList();
    }

    private static Video video(String id, String youtubeId) {
        // Only MP4 is offered as a format, and the id is also passed as the fifth argument; the
        // two numbers are passed through unchanged.
        return Video.create(id, ImmutableSet.of(Video.DownloadFormat.MP4), 60000, 1000, id, youtubeId);
    }
}
