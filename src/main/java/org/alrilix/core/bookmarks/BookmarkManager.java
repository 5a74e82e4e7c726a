/*
 * Serves bookmarks from a bookmark database and a download manager, wrapping each read or write in
 * an Observable that runs on the given scheduler only when subscribed. Two caches sit in front of
 * the database: up to 30 Bookmark objects keyed by identifier, and the full date-sorted entity
 * list. Download events from the download manager rewrite the cached bookmark's download and are
 * then turned into bookmark events on a shared subject, which also carries added and removed
 * bookmark events. Adds and removes clear the entity list and update the bookmark cache, so later
 * reads see the change.
 */
package org.alrilix.core.bookmarks;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;

import java.io.Closeable;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.alrilix.core.bookmarks.models.BookmarkEvent;
import org.alrilix.core.bookmarks.persistence.database.BookmarkDatabase;
import org.alrilix.core.bookmarks.persistence.models.BookmarkEntity;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.net.downloadmanager.Download;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.identifiers.KhanIdentifiable;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.TopicWithDownloadableChildren;
import org.alrilix.core.topictree.models.TopicWithDownloadableIds;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.Scheduler;
import rx.subjects.PublishSubject;

/**
 * This class is the primary interface to the Bookmark data model.
 */
public class BookmarkManager implements Closeable {

    private final BookmarkDatabase mBookmarkDatabase;
    private final Scheduler mScheduler;
    /**
     * Holds at most 30 bookmarks; beyond that the cache evicts entries, and evicted bookmarks are
     * rebuilt from the database on the next fetch.
     */
    private final Cache<KhanIdentifier, Bookmark> mBookmarksCache;
    private final TopicAwareBookmarkDownloadManager mBookmarkDownloadManager;

    /**
     * Fed both by the download-event pipeline built in the constructor and by addBookmark and
     * removeBookmark.
     */
    private final PublishSubject<BookmarkEvent> mBookmarkEventSubject =
            PublishSubject.create();

    // We cache the output of #fetchAllBookmarksSortedByAscendingDate
    // since it's a big query
    private List<BookmarkEntity> mBookmarkEntitiesCache = null;

    public BookmarkManager(
            BookmarkDatabase bookmarkDatabase,
            final TopicAwareBookmarkDownloadManager bookmarkDownloadManager,
            Scheduler scheduler) {
        // Each dependency is required; a null throws at construction.
        mBookmarkDatabase = Preconditions.checkNotNull(bookmarkDatabase);
        mBookmarkDownloadManager = Preconditions.checkNotNull(bookmarkDownloadManager);
        mScheduler = Preconditions.checkNotNull(scheduler);
        mBookmarksCache = CacheBuilder.newBuilder().maximumSize(30).build();

        // Each download event is handled in two steps: the cached bookmark is rewritten first,
        // then the bookmark is fetched, which hits the cache when present, so the emitted event
        // carries the updated download. Events for resources with no stored bookmark are dropped
        // by the filter.
        mBookmarkDownloadManager.getDownloadEvents()
                .doOnNext(event -> {
                    // Update the downloads in any Bookmark that has one
                    Bookmark bookmarkInCache = mBookmarksCache.getIfPresent(event.download.resource);
                    // A bookmark that is not cached is left alone here; the fetch below builds it
                    // from the database with its current download instead.
                    if (bookmarkInCache != null) {
                        mBookmarksCache.put(bookmarkInCache.identifier(),
                                bookmarkInCache.withUpdatedDownload(event.resultantDownload()));
                    }
                })
                .flatMap(downloadEvent ->
                        fetchBookmark((KhanIdentifier) downloadEvent.download.resource)
                        .filter(Optional::isPresent)
                        .map(bookmark -> BookmarkEvent.forDownloadEvent(downloadEvent, bookmark.get())))
                .subscribe(mBookmarkEventSubject);
    }

    /**
     * Returns the cached bookmark when present; otherwise it reads the entity, builds the bookmark
     * with its current download and caches it. An identifier with no stored bookmark yields an
     * absent Optional and caches nothing.
     */
    public Observable<Optional<Bookmark>> fetchBookmark(KhanIdentifier identifier) {
        return makeObservable(() -> {
                    Bookmark bookmark = mBookmarksCache.getIfPresent(identifier);
                    if (bookmark != null) {
                        return Optional.of(bookmark);
                    }
                    // Optional.transform runs both steps only when the database finds the entity,
                    // so the cache put happens only on a database hit.
                    return mBookmarkDatabase.fetchBookmark(identifier)
                            .transform(this::createBookmark)
                            .transform(resurfacedBookmark -> {
                                mBookmarksCache.put(
                                        resurfacedBookmark.identifier(),
                                        resurfacedBookmark);
                                return resurfacedBookmark;});

                });
    }

    /**
     * Returns bookmarks in the order of the entity list, ascending by creation date, and reuses
     * cached Bookmark objects so their downloads reflect the download events seen since they were
     * cached.
     */
    public Observable<List<Bookmark>> fetchAllBookmarksSortedByAscendingDate() {
        return makeObservable(() -> {
                // The entity list is read once and read again only after a bookmark is added or
                // removed here.
                if (mBookmarkEntitiesCache == null) {
                    mBookmarkEntitiesCache = mBookmarkDatabase.fetchAllBookmarksSortedByAscendingDate();
                }

                return FluentIterable.from(mBookmarkEntitiesCache)
                        .transform(bookmarkEntity -> {
                                    try {
                                        // Cache.get runs the loader only on a miss and stores its
                                        // result, so entities evicted from the bookmark cache are
                                        // rebuilt here with a fresh download lookup.
                                        return mBookmarksCache.get(
                                                bookmarkEntity.identifier(),
                                                () -> createBookmark(bookmarkEntity));
                                    } catch (ExecutionException e) {
                                        // A checked loader failure is rethrown unchecked so it
                                        // reaches the Observable's error path.
                                        throw new BaseRuntimeException(
                                                "Failed to create bookmark for entity: " + bookmarkEntity,
                                                e);
                                    }
                                })
                        .toList();
            });
    }

    /**
     * The identifiers of the bookmarks whose download is complete.
     */
    public Observable<Set<KhanIdentifier>> fetchDownloadedBookmarks() {
        // Example: of three bookmarks, one whose download is complete with a positive total size
        // is kept, while one complete with a total of zero bytes and one with no download are
        // dropped.
        return fetchAllBookmarksSortedByAscendingDate()
                .map(bookmarks -> FluentIterable.from(bookmarks)
                        .filter(Bookmark::isDownloaded)
                        .transform(Bookmark::identifier)
                        .toSet());
    }

    public Observable<Optional<VideoBookmarkDownloadManager.DownloadedVideoUris>>
            getDownloadedVideoUrisObservable(ContentItemIdentifier videoIdentifier) {
        // The lookup is deferred to subscription and runs on the manager's scheduler, unlike
        // getDownloadedVideoUris, which runs on the caller's thread.
        return makeObservable(() -> getDownloadedVideoUris(videoIdentifier));
    }

    /**
     * Bookmark and download changes, from subscription on.
     */
    public Observable<BookmarkEvent> getBookmarkEvents() {
        return mBookmarkEventSubject;
    }

    /**
     * Stores a bookmark of the content. A topic needs the videos among its leaf items downloaded,
     * a content item only itself.
     */
    public Observable<Bookmark> addBookmark(
            KhanIdentifiable content, Date createdDate, TopicPath topicPath, String kaid) {
        // Example: a topic whose leaves are two videos and one exercise yields the two video
        // identifiers; toSet drops duplicate ids, and any other content gets an empty set.
        Set<ContentItemIdentifier> necessaryDownloadIds = content instanceof Topic
                ? FluentIterable.from(((Topic) content).getLeafContentItems())
                        .transform(ContentItemIdentifiable::getIdentifier)
                        .filter(identifier -> identifier.itemKind() == ContentItemKind.VIDEO)
                        .toSet()
                : ImmutableSet.of();
        return addBookmark(
                content.getIdentifier(), necessaryDownloadIds, createdDate, topicPath, kaid);
    }

    public Observable<Bookmark> addBookmark(
            ContentItemIdentifier identifier, Date createdDate, TopicPath topicPath, String kaid) {
        // A content item never needs other items downloaded, so its set is empty.
        return addBookmark(identifier, ImmutableSet.of(), createdDate, topicPath, kaid);
    }

    private Observable<Bookmark> addBookmark(
            KhanIdentifier identifier,
            Set<ContentItemIdentifier> necessaryDownloadIds,
            Date createdDate,
            TopicPath topicPath,
            String kaid) {
        // The database write comes first, so a failing write leaves both caches and the event
        // stream untouched and surfaces as an Observable error.
        return makeObservable(() -> {
            Bookmark bookmark = createBookmark(mBookmarkDatabase.addBookmark(
                    identifier, necessaryDownloadIds, createdDate, topicPath, kaid));
            // Clearing the entity list forces the next full fetch to reread the database and
            // include the new bookmark.
            mBookmarkEntitiesCache = null;
            mBookmarksCache.put(identifier, bookmark);
            // The event is sent after the cache update, so a listener that fetches the bookmark in
            // response finds it cached.
            mBookmarkEventSubject.onNext(BookmarkEvent.forAddedBookmark(bookmark));
            return bookmark;
        });
    }

    /**
     * Removes the bookmark and its download. Emits whether a bookmark was stored.
     */
    public Observable<Boolean> removeBookmark(KhanIdentifier identifier) {
        return makeObservable(() -> {
            // The download is removed before the database row, and the caches are cleared whether
            // or not a row existed; only an actual removal sends an event.
            mBookmarkDownloadManager.remove(identifier);
            boolean removed = mBookmarkDatabase.removeBookmark(identifier);
            mBookmarkEntitiesCache = null;
            mBookmarksCache.invalidate(identifier);
            if (removed) {
                mBookmarkEventSubject.onNext(BookmarkEvent.forRemovedBookmark(identifier));
            }
            return removed;
        });
    }

    public Observable<Boolean> removeBookmark(Topic topic) {
        return removeBookmark(topic.getIdentifier());
    }

    public Observable<Boolean> removeBookmark(TopicWithDownloadableIds topic) {
        return removeBookmark(topic.topicId());
    }

    /**
     * Downloads the content of a bookmarked item; only videos have content to download.
     */
    public Observable<Void> addDownload(ContentItemIdentifiable item) {
        // Returns null because the Observable's type is Void; the add only happens once the
        // Observable is subscribed.
        return makeObservable(() -> {
            mBookmarkDownloadManager.add(item);
            return null;
        });
    }

    public Observable<Void> addDownload(TopicWithDownloadableChildren topic) {
        return makeObservable(() -> {
            mBookmarkDownloadManager.add(topic);
            return null;
        });
    }

    /**
     * Emits whether the bookmark had a download to remove.
     */
    public Observable<Boolean> removeDownload(ContentItemIdentifier identifier) {
        return makeObservable(() -> mBookmarkDownloadManager.remove(identifier));
    }

    public Observable<Boolean> removeDownload(TopicWithDownloadableIds topic) {
        // A topic's download is removed by its topic identifier alone.
        return makeObservable(() -> mBookmarkDownloadManager.remove(topic.topicId()));
    }

    /**
     * Removes every bookmark download that has not completed.
     */
    public Observable<Void> removeAllDownloadsInProgress() {
        return makeObservable(() -> {
            // Reads the database directly, bypassing the entity list cache, and asks the download
            // manager for each download rather than trusting a cached bookmark's copy.
            for (BookmarkEntity entity : mBookmarkDatabase.fetchAllBookmarksSortedByAscendingDate()) {
                Optional<? extends Download<? extends KhanIdentifier>> download = getDownload(entity);
                // Only downloads that exist and are not complete are removed; the bookmarks
                // themselves stay.
                if (download.isPresent() && !download.get().progress.isComplete()) {
                    mBookmarkDownloadManager.remove(entity.identifier());
                }
            }
            return null;
        });
    }

    public Optional<VideoBookmarkDownloadManager.DownloadedVideoUris> getDownloadedVideoUris(
            ContentItemIdentifier videoIdentifier) {
        // Runs synchronously on the calling thread.
        return mBookmarkDownloadManager.getDownloadedVideoUris(videoIdentifier);
    }

    private <T> Observable<T> makeObservable(ObservableUtils.ThrowingFunc0<T> func) {
        // fromCallable defers the work until subscription and reruns it for each subscriber, so an
        // Observable that is never subscribed performs no add or remove; a thrown exception
        // becomes onError.
        return Observable.fromCallable(func).subscribeOn(mScheduler);
    }

    private Bookmark createBookmark(BookmarkEntity bookmarkEntity) {
        // Looks up the download now, so the bookmark's download is current as of its construction.
        return createBookmark(bookmarkEntity, getDownload(bookmarkEntity));
    }

    private static Bookmark createBookmark(
            BookmarkEntity bookmarkEntity,
            Optional<? extends Download<? extends KhanIdentifier>> download) {
        return Bookmark.create(
                bookmarkEntity.identifier(),
                bookmarkEntity.createdDate(),
                bookmarkEntity.topicPath(),
                bookmarkEntity.necessaryDownloadItemIds(),
                download);
    }

    private Optional<? extends Download<? extends KhanIdentifier>> getDownload(
            final BookmarkEntity bookmarkEntity) {
        KhanIdentifier identifier = bookmarkEntity.identifier();
        // Topics are looked up by topic identifier plus the entity's necessary item ids, and
        // videos by their own identifier; exercises and articles have no download and give absent.
        switch (identifier.getIdentifierType()) {
            case TOPIC:
                return mBookmarkDownloadManager.getDownload(
                        TopicWithDownloadableIds.create(
                                (TopicIdentifier) identifier,
                                bookmarkEntity.necessaryDownloadItemIds()));
            case CONTENT_ITEM:
                ContentItemIdentifier contentItemIdentifier = (ContentItemIdentifier) identifier;
                switch (contentItemIdentifier.itemKind()) {
                    case VIDEO:
                        return mBookmarkDownloadManager.getDownload(contentItemIdentifier);
                    case EXERCISE:
                    case ARTICLE:
                        return Optional.absent();
                    // Other item kinds take the topic-style lookup with the entity's necessary
                    // ids.
                    default:
                        return mBookmarkDownloadManager.getDownload(
                                TopicWithDownloadableIds.create(
                                        (TopicIdentifier) identifier,
                                        bookmarkEntity.necessaryDownloadItemIds()));
                }
            default:
                // An unknown identifier type throws, and inside an Observable that reaches
                // subscribers as an error.
                throw new IllegalArgumentException("Invalid identifier: " + identifier);
        }
    }

    @Override
    public void close() {
        // Only the bookmark cache is emptied; the entity list stays, and later fetches refill the
        // bookmark cache from the database.
        mBookmarksCache.invalidateAll();
    }

    // ==============================================================================
    // BOOKMARKS DATABASE FLUSHING
    // ==============================================================================
    public void clearBookmarksDatabases() {
        // Runs synchronously on the calling thread, not through makeObservable.
        mBookmarkDatabase.clearBookmarksDatabases();
    }
}
