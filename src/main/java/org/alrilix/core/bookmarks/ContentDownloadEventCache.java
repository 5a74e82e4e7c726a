package org.alrilix.core.bookmarks;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.alrilix.core.bookmarks.models.BookmarkEvent;
import org.alrilix.core.bookmarks.models.ContentDownloadEvent;
import org.alrilix.core.net.downloadmanager.DownloadEvent;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifiable;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.Scheduler;

/**
 * Resolves bookmark download events into ContentDownloadEvents that carry the content they refer
 * to. Recently resolved content is kept in memory so repeated events for the same item skip the
 * content database.
 */
public class ContentDownloadEventCache {
    private final Observable<BookmarkEvent> mBookmarkEventObservable;
    private final ObservableContentDatabase mObservableContentDatabase;
    private final Scheduler mScheduler;

    /**
     * Caches the {@link KhanIdentifiable} content for the {@link KhanIdentifier} of bookmarks
     * with download events.
     *
     * The cache is a hashmap which prioritizes what was accessed most recently; the
     * maxNumCacheEntries param is the maximum number of these bookmark entries to support at a
     * time.
     *
     * Ex: When a user has 25 downloads pending, but the cache size is only 20, we want to
     * make room for those new download events and remove the oldest 5. Since this hashmap is in
     * access order mode, when we access these KhanIdentifiable objects,
     * they will be marked as most recently accessed and therefore kept in memory longer.
     */
    private final Map<KhanIdentifier, KhanIdentifiable> mCachedContentMap;

    public ContentDownloadEventCache(Observable<BookmarkEvent> bookmarkEventObservable,
                                     ObservableContentDatabase observableContentDatabase) {
        // The default is 20 cached entries and a scheduler from ObservableUtils. Every access to
        // the cache map happens on that scheduler.
        this(
                bookmarkEventObservable,
                observableContentDatabase,
                /* Maximum number of cached content entries */
                20,
                ObservableUtils.singleThreadScheduler(ContentDownloadEventCache.class.getName()));
    }

    ContentDownloadEventCache(Observable<BookmarkEvent> bookmarkEventObservable,
                              ObservableContentDatabase observableContentDatabase,
                              final int maxNumCacheEntries,
                              Scheduler scheduler) {
        this.mBookmarkEventObservable = Preconditions.checkNotNull(bookmarkEventObservable);
        this.mObservableContentDatabase = Preconditions.checkNotNull(observableContentDatabase);
        this.mScheduler = Preconditions.checkNotNull(scheduler);
        // Zero is accepted. removeEldestEntry then evicts every insert, so nothing stays cached
        // and every event queries the content database.
        Preconditions.checkArgument(
                maxNumCacheEntries >= 0,
                "Invalid maxNumCacheEntries: " + maxNumCacheEntries);
        // The third argument, true, puts the map in access order, so get() as well as put() moves
        // an entry to the end. Eviction therefore drops the entry untouched longest: with 20
        // entries, inserting a 21st evicts the least recently used one.
        this.mCachedContentMap = new LinkedHashMap<KhanIdentifier, KhanIdentifiable>(
                maxNumCacheEntries,
                0.75f,
                true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<KhanIdentifier, KhanIdentifiable> eldest) {
                return size() > maxNumCacheEntries;
            }
        };
    }

    public Observable<ContentDownloadEvent> getContentDownloadEventObservable() {
        // Download events are batched in 500 ms windows on mScheduler. Empty windows are dropped
        // so quiet periods do no work.
        return mBookmarkEventObservable
                .filter(BookmarkEvent::isForDownload)
                .buffer(500, TimeUnit.MILLISECONDS, mScheduler)
                .filter(bookmarkEvents -> !bookmarkEvents.isEmpty())

                /* Process all new info in bulk. This emits resolved ContentDownloadEvents for
                 * the download events of the buffered bookmarks. */
                .flatMap(bookmarkEvents -> {
                    /* Remove duplicates, keeping the most recent event for each bookmark. */
                    Map<KhanIdentifier, BookmarkEvent> bookmarkDownloadEventMap =
                            new LinkedHashMap<>(
                                    bookmarkEvents.size(),
                                    1f,
                                    /* This determines ordering. The most recently modified will be
                                     last */
                                    true);
                    // A later event for the same identifier overwrites the earlier one, so a batch
                    // with three events for one bookmark emits only the last. Each event must
                    // carry a bookmark; an absent Optional makes get() throw and ends the stream.
                    for (BookmarkEvent bookmarkEvent : bookmarkEvents) {
                        bookmarkDownloadEventMap.put(
                                bookmarkEvent.bookmarkOptional().get().identifier(),
                                bookmarkEvent);
                    }
                    return Observable.from(bookmarkDownloadEventMap.values());
                })
                .onBackpressureBuffer()

                /* Continue on the background scheduler since flatMap will be handling content
                 * database requests. The underlying `mCachedContentMap` is accessed only on this
                 * scheduler. */
                .observeOn(mScheduler)
                .flatMap(bookmarkEvent -> {
                    /* Our download database does not have details about the content, find
                     * previously saved details in memory else get them from the content
                     * database. */
                    Bookmark bookmark = bookmarkEvent.bookmarkOptional().get();
                    DownloadEvent downloadEvent = bookmarkEvent.downloadEventOptional().get();
                    // The download's resource must be a KhanIdentifier. Any other type fails this
                    // cast.
                    KhanIdentifier khanIdentifier = (KhanIdentifier) downloadEvent.download.resource;

                    // This get() counts as an access, so a hit also refreshes the entry's place in
                    // the eviction order.
                    Optional<KhanIdentifiable> contentOptional = Optional.fromNullable(
                            mCachedContentMap.get(khanIdentifier));
                    if (contentOptional.isPresent()) {
                        return Observable.just(ContentDownloadEvent.create(
                                downloadEvent,
                                contentOptional.get(),
                                bookmark.topicPath()));
                    }

                    KhanIdentifier.Type resourceType = khanIdentifier.getIdentifierType();
                    Observable<KhanIdentifiable> contentObservable;
                    // Only topics and content items can be resolved. Any other identifier type
                    // errors the stream, as does a fetch whose Optional is absent.
                    switch (resourceType) {
                        case TOPIC:
                            contentObservable = mObservableContentDatabase.fetchTopic(
                                    (TopicIdentifier) khanIdentifier).map(t -> t.get());
                            break;
                        case CONTENT_ITEM:
                            contentObservable = mObservableContentDatabase.fetchContentItem(
                                    (ContentItemIdentifier) khanIdentifier)
                                    .map(c -> c.get());
                            break;
                        default:
                            throw new IllegalArgumentException("Invalid type: " + resourceType);
                    }
                    // Hops back to mScheduler before writing the cache, because the database may
                    // emit on another thread and the map has no locking.
                    return contentObservable
                            .observeOn(mScheduler)
                            .doOnNext(c -> mCachedContentMap.put(khanIdentifier, c))
                            .map(c -> ContentDownloadEvent.create(
                                    downloadEvent,
                                    c,
                                    bookmark.topicPath()));
                });
    }
}
