/*
 * Exposes bookmark data to React Native under the name BookmarksAndroid, mainly to pass native
 * bookmarks and their downloaded videos to JS in one migration payload. getMigrationData fetches
 * every bookmark and hands it to the static overload. That overload turns each bookmark into a
 * BookmarkData and groups bookmark ids under each content item whose download they need.
 * getDownloadData then keeps only the items that have downloaded files, and getWritableMap
 * converts the result into bridge maps and arrays. Static helpers also build a per-topic
 * bookmarked map and a stream that re-emits it on each bookmark event.
 */
package org.alrilix.android.reactnative;

import android.net.Uri;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.google.auto.value.AutoValue;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.core.bookmarks.Bookmark;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.bookmarks.VideoBookmarkDownloadManager.DownloadedVideoUris;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.prefs.BookmarksPreferences;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.models.TopicTreeHierarchyLevel;
import org.alrilix.core.topictree.models.Tutorial;

import rx.Observable;
import rx.functions.Func1;

@ReactModule(name = "BookmarksAndroid")
public class ReactNativeBookmarksModule extends ReactContextBaseJavaModule {
    @Inject BookmarkManager mBookmarkManager;
    @Inject Locale mCurrentEffectiveLocale;
    @Inject InternalPreferences mInternalPreferences;

    ReactNativeBookmarksModule(ReactApplicationContext reactContext, ApplicationComponent applicationComponent) {
        super(reactContext);
        // Fills the three @Inject fields. It runs in the constructor because every bridge method
        // reads them.
        applicationComponent.inject(this);
    }

    @ReactMethod
    public void getMigrationData(Promise promise) {
        // An error rejects the promise and is replaced by an empty stream, so the subscriber below
        // never runs and resolve is not reached for that failure.
        mBookmarkManager.fetchAllBookmarksSortedByAscendingDate()
                .onErrorResumeNext(throwable -> {
                    promise.reject(throwable);
                    return Observable.empty();
                }).subscribe(bookmarks -> {
                    // Passes the manager lookup, the sub-path mapper and both preference values
                    // into the static overload, which reads no instance state.
                    NativeMigrationData migrationData = getMigrationData(
                            bookmarks,
                            mBookmarkManager::getDownloadedVideoUris,
                            ReactNativeBookmarksModule::getMigrationTargetSubPath,
                            mCurrentEffectiveLocale,
                            mInternalPreferences.getValue(BookmarksPreferences.AUTO_DOWNLOAD),
                            mInternalPreferences.getValue(BookmarksPreferences.ONLY_WIFI_DOWNLOAD));
                    promise.resolve(getWritableMap(migrationData));
                });
    }

    /**
     * Create migration data from the given list of bookmarks. Handles duplicate downloads.
     */
    @VisibleForTesting
    static NativeMigrationData getMigrationData(
            List<Bookmark> bookmarks,
            Func1<ContentItemIdentifier, Optional<DownloadedVideoUris>> downloadedVideoUrisLookup,
            Func1<URI, String> subPathMapper,
            Locale locale,
            boolean downloadAutomatically,
            boolean downloadOverWifiOnly) {

        // BookmarkData has value equality, so two bookmarks that map to identical fields collapse
        // into one entry of this set.
        ImmutableSet.Builder<BookmarkData> bookmarkDataSetBuilder = ImmutableSet.builder();
        // Maps each needed content item to the ids of every downloaded bookmark that needs it, so
        // a video shared by several bookmarks is reported once.
        Map<ContentItemIdentifier, Set<KhanIdentifier>> downloadIdToBookmarkIdsMap = new HashMap<>();
        for (Bookmark bookmark : bookmarks) {
            bookmarkDataSetBuilder.add(getBookmarkData(bookmark));

            // Bookmarks not marked downloaded still get a BookmarkData entry but add no downloads.
            if (bookmark.isDownloaded()) {
                for (ContentItemIdentifier downloadId: getNecessaryDownloadItemIds(bookmark)) {
                    if (downloadIdToBookmarkIdsMap.containsKey(downloadId)) {
                        Set<KhanIdentifier> bookmarkIds = downloadIdToBookmarkIdsMap.get(downloadId);
                        // The stored sets are immutable, so a new set is built with this id
                        // appended. For example, a video needed by bookmark A and then by B goes
                        // from {A} to {A, B}, and a repeat of A leaves it unchanged.
                        downloadIdToBookmarkIdsMap.put(downloadId, FluentIterable.from(bookmarkIds)
                                .append(bookmark.identifier())
                                .toSet());
                    } else {
                        downloadIdToBookmarkIdsMap.put(downloadId, ImmutableSet.of(bookmark.identifier()));
                    }
                }
            }
        }
        return NativeMigrationData.create(
                bookmarkDataSetBuilder.build(),
                getDownloadData(downloadedVideoUrisLookup, subPathMapper, downloadIdToBookmarkIdsMap),
                locale.getLanguage(),
                downloadAutomatically,
                downloadOverWifiOnly);
    }

    private static BookmarkData getBookmarkData(Bookmark bookmark) {
        // The id is the bookmark's content identifier, and the topic path is serialized. The
        // creation time goes out as a decimal string of epoch milliseconds, so a time 1500 ms
        // after the epoch gives "1500".
        return BookmarkData.create(
                bookmark.identifier().getContentIdentifier(),
                getReactNativeType(bookmark),
                String.valueOf(bookmark.createdDate().getTime()),
                bookmark.topicPath().toSerializedString());
    }

    private static String getReactNativeType(Bookmark bookmark) {
        switch (bookmark.identifier().getIdentifierType()) {
            case TOPIC:
                // A topic bookmark whose path has an id at the TOPIC level is reported as a
                // Lesson, otherwise as a Unit.
                return bookmark.topicPath().hasIdForLevel(TopicTreeHierarchyLevel.TOPIC) ? "Lesson" : "Unit";
            case CONTENT_ITEM:
                return "Video";
            default:
                // Any other identifier type throws, so a single such bookmark stops the payload
                // from being built.
                throw new BaseRuntimeException("Unexpected bookmark type: " + bookmark.identifier().getIdentifierType());
        }
    }

    private static Set<DownloadData> getDownloadData(
            Func1<ContentItemIdentifier, Optional<DownloadedVideoUris>> downloadedVideoUrisLookup,
            Func1<URI, String> subPathMapper,
            Map<ContentItemIdentifier, Set<KhanIdentifier>> downloadIdToBookmarkIdsMap) {

        // Iterates the HashMap's keys, whose order is unspecified, so the downloads come out in no
        // fixed order.
        return FluentIterable.from(downloadIdToBookmarkIdsMap.keySet())
                .filter(contentItemIdentifier ->
                              downloadedVideoUrisLookup.call(contentItemIdentifier).isPresent())
                .transform(contentItemIdentifier -> {
                    DownloadedVideoUris uris = downloadedVideoUrisLookup.call(contentItemIdentifier)
                            .get();
                    // The MP4 and subtitle URIs are both cut down to their last two path segments,
                    // and the bookmark identifiers become their content-identifier strings.
                    return DownloadData.create(
                            contentItemIdentifier.getContentIdentifier(),
                            subPathMapper.call(uris.mp4Video()),
                            subPathMapper.call(uris.jsonSubtitles()),
                            FluentIterable.from(downloadIdToBookmarkIdsMap.get(contentItemIdentifier))
                                    .transform(KhanIdentifier::getContentIdentifier)
                                    .toList());
        }).toSet();
    }

    private static Set<ContentItemIdentifier> getNecessaryDownloadItemIds(Bookmark bookmark) {
        switch (bookmark.identifier().getIdentifierType()) {
            case TOPIC:
                // Topic bookmarks need only their listed items.
                return bookmark.necessaryDownloadItemIds();
            case CONTENT_ITEM:
                // A content-item bookmark also needs its own item; toSet drops it if it is already
                // listed.
                return FluentIterable.from(bookmark.necessaryDownloadItemIds())
                        .append(((ContentItemIdentifier) bookmark.identifier()))
                        .toSet();
            default:
                throw new BaseRuntimeException("Unexpected bookmark type: " + bookmark.identifier().getIdentifierType());
        }
    }


    /**
     * Builds the JS payload: the locale and both download flags at the top level, a bookmarks
     * array, and a downloads map tagged with type "android" that holds the data array.
     */
    private WritableMap getWritableMap(NativeMigrationData migrationData) {
        WritableMap migrationMap = Arguments.createMap();
        migrationMap.putString("locale", migrationData.locale());
        migrationMap.putBoolean("downloadAutomatically", migrationData.downloadAutomatically());
        migrationMap.putBoolean("downloadOverWifiOnly", migrationData.downloadOverWifiOnly());
        migrationMap.putArray("bookmarks", getWritableArrayFromBookmarks(migrationData.bookmarkData()));

        WritableMap downloadsMap = Arguments.createMap();
        downloadsMap.putString("type", "android");
        downloadsMap.putArray("data", getWritableArrayFromDownloads(migrationData.downloadData()));
        migrationMap.putMap("downloads", downloadsMap);
        return migrationMap;
    }

    private WritableArray getWritableArrayFromBookmarks(Set<BookmarkData> bookmarkDataSet) {
        WritableArray bookmarkWritableArray = Arguments.createArray();
        for (BookmarkData bookmarkData : bookmarkDataSet) {
            WritableMap bookmarkMap = Arguments.createMap();
            bookmarkMap.putString("id", bookmarkData.id());
            bookmarkMap.putString("type", bookmarkData.type());
            bookmarkMap.putString("createdUnixTimestampMillis", bookmarkData.createdUnixTimestampMillis());
            bookmarkMap.putString("serializedTopicPath", bookmarkData.serializedTopicPath());
            bookmarkWritableArray.pushMap(bookmarkMap);
        }
        return bookmarkWritableArray;
    }

    private WritableArray getWritableArrayFromDownloads(Set<DownloadData> downloadDataSet) {
        WritableArray downloadWritableArray = Arguments.createArray();
        for (DownloadData downloadData : downloadDataSet) {
            WritableMap downloadMap = Arguments.createMap();
            downloadMap.putString("id", downloadData.id());
            downloadMap.putString("videoSubPath", downloadData.videoSubPath());
            downloadMap.putString("subtitlesSubPath", downloadData.subtitlesSubPath());
            WritableArray bookmarkIds = Arguments.createArray();
            for (String bookmarkId : downloadData.bookmarkIds()) {
                bookmarkIds.pushString(bookmarkId);
            }
            downloadMap.putArray("bookmarkIds", bookmarkIds);
            downloadWritableArray.pushMap(downloadMap);
        }
        return downloadWritableArray;
    }

    private static String getMigrationTargetSubPath(URI uri) {
        // Converts to an android.net.Uri to get decoded path segments and keeps the last two, so
        // /files/videos/abc.mp4 becomes "videos/abc.mp4". The path needs at least two segments, or
        // get throws IndexOutOfBoundsException.
        Uri androidUri = Uri.parse(uri.toString());
        List<String> segments = androidUri.getPathSegments();
        int size = segments.size();
        return String.format("%s/%s", segments.get(size - 2), segments.get(size - 1));
    }

    /**
     * Whether the topic and each of its tutorials is bookmarked, keyed by topic id.
     */
    public static WritableMap getBookmarkState(TopicParent topic, List<Bookmark> bookmarks) {
        // Puts all bookmark identifiers in a set so each membership test below is a hash lookup.
        Set<KhanIdentifier> bookmarked = FluentIterable.from(bookmarks).transform(Bookmark::identifier).toSet();
        WritableMap state = Arguments.createMap();
        // Keys are topic ids, so the topic and each child tutorial get one boolean entry apiece.
        state.putBoolean(topic.getIdentifier().topicId(), bookmarked.contains(topic.getIdentifier()));
        for (Tutorial tutorial : topic.getChildTutorials()) {
            state.putBoolean(tutorial.getIdentifier().topicId(), bookmarked.contains(tutorial.getIdentifier()));
        }
        return state;
    }

    /**
     * The topic's new bookmark state, as JS reads it, each time a bookmark or download changes.
     */
    public static Observable<WritableMap> subscribeToBookmarksChanges(
            BookmarkManager bookmarkManager,
            Observable<TopicParent> topics,
            Observable<List<Bookmark>> bookmarks) {
        // combineLatest emits only after both sources have emitted, so nothing reaches JS until
        // the first bookmark event, even if a topic is already there. After that, a new topic
        // re-emits with the latest list.
        return Observable.combineLatest(
                topics,
                bookmarkManager.getBookmarkEvents().concatMap(event -> bookmarks.first()),
                (topic, bookmarkList) -> {
                    WritableMap newState = Arguments.createMap();
                    // The state is wrapped under the shared NEW_BOOKMARK_STATE key that JS reads.
                    newState.putMap(
                            SharedConstantsModule.NEW_BOOKMARK_STATE, getBookmarkState(topic, bookmarkList));
                    return newState;
                });
    }

    /**
     * Clears the bookmarks databases.
     */
    @ReactMethod
    public void clearBookmarksDatabases() {
        mBookmarkManager.clearBookmarksDatabases();
    }

    @Override
    public String getName() {
        // Must match the @ReactModule name, because JS looks the module up by this string.
        return "BookmarksAndroid";
    }

    /**
     * Immutable holder for the whole migration payload, which getWritableMap reads.
     */
    @AutoValue
    abstract static class NativeMigrationData {
        public abstract Set<BookmarkData> bookmarkData();
        public abstract Set<DownloadData> downloadData();
        public abstract String locale();
        public abstract boolean downloadAutomatically();
        public abstract boolean downloadOverWifiOnly();

        static NativeMigrationData create(
                Set<BookmarkData> bookmarkData,
                Set<DownloadData> downloadData,
                String locale,
                boolean downloadAutomatically,
                boolean downloadOverWifiOnly) {
            return new AutoValue_ReactNativeBookmarksModule_NativeMigrationData(
                    bookmarkData,
                    downloadData,
                    locale,
                    downloadAutomatically,
                    downloadOverWifiOnly);
        }
    }

    /** Represents a single native bookmark used to migrate bookmarks to react-native. */
    @AutoValue
    abstract static class BookmarkData {
        public abstract String id();
        public abstract String type();
        public abstract String createdUnixTimestampMillis();
        public abstract String serializedTopicPath();

        static BookmarkData create(
                String id,
                String type,
                String createdUnixTimestampMillis,
                String serializedTopicPath) {
            return new AutoValue_ReactNativeBookmarksModule_BookmarkData(
                    id,
                    type,
                    createdUnixTimestampMillis,
                    serializedTopicPath);
        }
    }


    /**
     * One downloaded content item: its id, the two file sub-paths, and every bookmark id that
     * depends on it.
     */
    @AutoValue
    abstract static class DownloadData {
        public abstract String id();
        public abstract String videoSubPath();
        public abstract String subtitlesSubPath();
        /**
         * The order follows the iteration order of the bookmark-id set this list was built from.
         */
        public abstract List<String> bookmarkIds();

        static DownloadData create(
                String id,
                String videoSubPath,
                String subtitlesSubPath,
                List<String> bookmarkIds) {
            return new AutoValue_ReactNativeBookmarksModule_DownloadData(
                    id,
                    videoSubPath,
                    subtitlesSubPath,
                    bookmarkIds);
        }
    }
}
