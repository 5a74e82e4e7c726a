/*
 * Tests three React Native modules against real on-device databases, with helpers shared from
 * ProgressModulesTest. Recently-worked-on marking is driven through a virtual computation
 * scheduler and then read back from its database. Domains and a content search are answered from
 * the content database while a MockWebServer, set as the debug API host, fails every request.
 * Bookmark migration data is built from legacy bookmark and download databases plus files in the
 * downloads directory, and then the databases are cleared. Promise results land in mResolved, and
 * await polls a condition until asynchronous work has finished.
 */
package org.alrilix.android.reactnative;

import static org.alrilix.android.reactnative.ProgressModulesTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;
import com.google.common.io.Files;

import java.io.File;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.alrilix.android.Application;
import org.alrilix.android.dependencies.modules.ApplicationModule;
import org.alrilix.android.dependencies.modules.BookmarksModule;
import org.alrilix.android.dependencies.modules.DownloadsModule;
import org.alrilix.android.dependencies.modules.RecentlyWorkedOnModule;
import org.alrilix.android.logging.AndroidKALogger;
import org.alrilix.core.bookmarks.persistence.database.BookmarkDatabase;
import org.alrilix.core.bookmarks.persistence.database.VideoBookmarkDownloadDatabase;
import org.alrilix.core.net.downloadmanager.KhanDownloadableResource;
import org.alrilix.core.prefs.DebugHostPreference;
import org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabase;
import org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnEntity;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.Domain;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.persistence.ObservableContentDatabaseTest;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The recently-worked-on, search and bookmarks modules of the older JS screens (jobs 15 and 36).
 */
@RunWith(RobolectricTestRunner.class)
public class ContentModulesTest {
    /**
     * The same video item serves as the recently-worked-on item, the video bookmark and the
     * finished download.
     */
    private static final ContentItemIdentifier VIDEO = ContentItemIdentifier.create(ContentItemKind.VIDEO, "v1");
    /**
     * A math path with three topics; its serialized string is what the JS side passes in and what
     * the migration data returns.
     */
    private static final TopicPath PATH = TopicPath.of(Optional.of(Domain.MATH),
            TopicIdentifier.create("algebra"), TopicIdentifier.create("linear"), TopicIdentifier.create("intro"));

    /**
     * As a rule, the server is started before each test and shut down after it.
     */
    @Rule public final MockWebServer mApi = new MockWebServer();
    private final Context mApplication = RuntimeEnvironment.getApplication();
    /**
     * Holds the latest promise value; it is cleared between calls so each await sees a new answer.
     */
    private final AtomicReference<Object> mResolved = new AtomicReference<>();

    @Test
    public void itemIsMarkedRecentlyWorkedOn() {
        // The module schedules storage on the computation scheduler. Swapping in a TestScheduler
        // lets advanceTimeBy fire the ten-second delay in virtual time instead of waiting.
        TestScheduler delay = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> delay);
        try {
            RecordingReactContext context = new RecordingReactContext();
            // Logging in first gives the stored entity the kaid asserted below.
            ProgressModulesTest.logIn(context);
            // The kind string "v" and id "v1" are expected to come back as VIDEO.
            context.module(ReactNativeRecentlyWorkedOnModule.class)
                    .markAsRecentlyWorkedOn("v", "v1", PATH.toSerializedString());
            // Items are stored ten seconds after they are marked.
            delay.advanceTimeBy(10, TimeUnit.SECONDS);
        } finally {
            // Reset in finally, so the hook cannot leak into other tests even if marking throws.
            RxJavaHooks.reset();
        }

        RecentlyWorkedOnDatabase database = new RecentlyWorkedOnModule().recentlyWorkedOnDatabase(mApplication);
        // The write can still finish after virtual time has advanced, so the database is polled
        // until the entry appears.
        await(() -> !database.fetchAllRecentlyWorkedOnContentItemEntities().isEmpty());
        RecentlyWorkedOnEntity item = database.fetchAllRecentlyWorkedOnContentItemEntities().get(0);
        assertEquals(VIDEO, item.id());
        assertEquals("kaid_1", item.kaid());
        assertEquals(PATH, item.topicPath());
    }

    @Test
    public void domainsAndASearchAreAnsweredFromTheContentDatabase() {
        // The API fails, so the search falls back to the content database.
        mApi.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(500);
            }
        });
        // Points the app's API host at the mock server, so every API call gets the 500 response.
        new ApplicationModule((Application) mApplication).internalPreferences(mApplication)
                .setValue(DebugHostPreference.INSTANCE, mApi.url("/").toString());
        // Opens the content database fixture that the domain and search answers come from.
        ObservableContentDatabaseTest.openContentDatabase();
        SearchModule search = new RecordingReactContext().module(SearchModule.class);

        search.getAvailableDomains(RecordingReactContext.promise(mResolved, new AtomicReference<>()));
        // getAndSet(null) clears the slot, so the await after the search waits for the search's
        // own answer.
        assertEquals("math", ((ReadableArray) mResolved.getAndSet(null)).getMap(0).getString("slug"));

        // Searches for "Reading" with a single domain filter for math.
        search.searchContentItemsForString("Reading", 0, 13,
                JavaOnlyArray.of(JavaOnlyMap.of("type", "DomainFilter", "id", "math")), 100, 100,
                RecordingReactContext.promise(mResolved, new AtomicReference<>()));
        // The search resolves asynchronously, so the promise slot is polled.
        await(() -> mResolved.get() != null);
        ReadableMap results = (ReadableMap) mResolved.get();
        assertEquals(1, results.getArray("results").size());
        assertEquals("Reading slopes", results.getArray("results").getMap(0).getString("title"));
        assertEquals("math", results.getArray("results").getMap(0).getString("domain"));
        // Exactly one math match is returned, and it is flagged as the last page of results.
        assertTrue(results.getBoolean("isLastResults"));
    }

    @Test
    public void migrationDataListsBookmarksAndDownloadsThenTheDatabasesAreCleared() throws Exception {
        // Bookmarks and a finished download of a catalogue video that the native bookmarks
        // screens left behind.
        ObservableContentDatabaseTest.openContentDatabase();
        TopicIdentifier unit = TopicIdentifier.create("algebra");
        // Legacy data is written through the bookmark database that BookmarksModule opens, the
        // same store the migration reads.
        BookmarkDatabase legacy = new BookmarksModule().bookmarkDatabase(mApplication);
        // Dates of 1000 and 2000 ms put the unit before the video when the bookmarks are sorted by
        // ascending date, which fixes the indices 0 and 1 checked below.
        legacy.addBookmark(unit, ImmutableSet.of(), new Date(1000), TopicPath.of(Optional.of(Domain.MATH), unit), "kaid_1");
        legacy.addBookmark(VIDEO, ImmutableSet.of(VIDEO), new Date(2000), PATH, "kaid_1");
        VideoBookmarkDownloadDatabase downloads =
                legacy.getDownloadManagerDatabase().asVideoBookmarkDownloadDatabase();
        downloads.addVideoDownloadEntity(VIDEO);
        // Links the video download to the video bookmark, which becomes bookmarkIds ["v1"] in the
        // migration data.
        legacy.getDownloadToBookmarksDatabase().associate(VIDEO, ImmutableSet.of(VIDEO));
        // The video and its transcript each go through downloading to downloaded, leaving a
        // finished download.
        downloads.setVideoIsDownloading(VIDEO, 5);
        downloads.setVideoIsDownloaded(VIDEO);
        downloads.setTranscriptIsDownloading(VIDEO, 2);
        downloads.setTranscriptIsDownloaded(VIDEO);
        // The legacy database is closed before the module opens it again to read.
        legacy.close();
        // The files are written under the names that KhanDownloadableResource.Key gives for this
        // video, so the migration can find them.
        File directory = new DownloadsModule().downloadsDirectory(mApplication, AndroidKALogger.createFactory()).get();
        String mp4 = file(KhanDownloadableResource.Type.VIDEO_MP4);
        Files.write("video".getBytes(), new File(directory, mp4));
        Files.write("[]".getBytes(), new File(directory, file(KhanDownloadableResource.Type.VIDEO_SUBTITLES)));

        ReactNativeBookmarksModule module = new RecordingReactContext().module(ReactNativeBookmarksModule.class);
        module.getMigrationData(RecordingReactContext.promise(mResolved, new AtomicReference<>()));
        await(() -> mResolved.get() != null);
        ReadableMap data = (ReadableMap) mResolved.get();
        ReadableArray bookmarks = data.getArray("bookmarks");
        assertEquals("algebra", bookmarks.getMap(0).getString("id"));
        assertEquals("Unit", bookmarks.getMap(0).getString("type"));
        assertEquals("Video", bookmarks.getMap(1).getString("type"));
        assertEquals(PATH.toSerializedString(), bookmarks.getMap(1).getString("serializedTopicPath"));
        ReadableMap download = data.getMap("downloads").getArray("data").getMap(0);
        assertEquals("v1", download.getString("id"));
        // The sub-path is relative to the directory's parent: the directory name, a slash, then
        // the video file name.
        assertEquals(directory.getName() + "/" + mp4, download.getString("videoSubPath"));
        assertEquals(JavaOnlyArray.of("v1").toArrayList(), download.getArray("bookmarkIds").toArrayList());

        // A newly opened bookmark database must then list no bookmarks.
        module.clearBookmarksDatabases();
        assertTrue(new BookmarksModule().bookmarkDatabase(mApplication)
                .fetchAllBookmarksSortedByAscendingDate().isEmpty());
    }

    /**
     * Returns the file name that the download key of the given type and VIDEO maps to.
     */
    private static String file(KhanDownloadableResource.Type type) {
        return KhanDownloadableResource.Key.create(type, VIDEO).getFilename();
    }
}
