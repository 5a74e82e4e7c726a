/*
 * Brings stored bookmarks in line with a freshly updated content database. reconcileWithDatabase
 * loads every bookmark on the scheduler and looks up each bookmarked identifier in the content
 * database. Identifiers no longer found are removed, and the rest go to reconcileChangedData.
 * There, topic bookmarks are grouped by subject and each current subject tree is fetched once.
 * updateBookmarkDatabaseEntry then removes or rewrites each bookmark whose topic path or video set
 * differs. Direct bookmark database reads and updates are wrapped by makeObservable so they run on
 * the injected scheduler.
 */
package org.alrilix.core.bookmarks.persistence;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alrilix.core.bookmarks.persistence.database.BookmarkDatabase;
import org.alrilix.core.bookmarks.persistence.models.BookmarkEntity;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.identifiers.KhanIdentifiable;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.ContextualizedTopic;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicUtils;
import org.alrilix.core.topictree.persistence.ContentDatabaseUpdateReconciler;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.Scheduler;

public final class BookmarkReconciler implements ContentDatabaseUpdateReconciler {
    private final BookmarkDatabase mBookmarkDatabase;
    private final Scheduler mScheduler;

    /**
     * Create BookmarkReconciler.
     *
     * @param bookmarkDatabase Bookmark database to be updated.
     * @param scheduler The scheduler that processing will take place on.
     */
    public BookmarkReconciler(BookmarkDatabase bookmarkDatabase, Scheduler scheduler) {
        this.mBookmarkDatabase = Preconditions.checkNotNull(bookmarkDatabase);
        this.mScheduler = Preconditions.checkNotNull(scheduler);
    }


    @Override
    public Observable<Void> reconcileWithDatabase(ObservableContentDatabase observableContentDatabase) {
        // The bookmarks are read lazily on subscription, in ascending date order, and switchMap
        // turns that list into the reconciliation stream for it.
        return makeObservable(mBookmarkDatabase::fetchAllBookmarksSortedByAscendingDate)
                .switchMap(bookmarkEntities -> {
                    // Collecting into a set means an identifier bookmarked twice is looked up
                    // once. The two filtered sets split the identifiers by concrete class for the
                    // two fetch calls.
                    Set<KhanIdentifier> bookmarkIdentifiers = FluentIterable.from(bookmarkEntities)
                            .transform(BookmarkEntity::identifier)
                            .toSet();
                    Set<ContentItemIdentifier> contentItemIdentifiers = FluentIterable.from(bookmarkIdentifiers)
                            .filter(ContentItemIdentifier.class)
                            .toSet();
                    Set<TopicIdentifier> topicIdentifiers = FluentIterable.from(bookmarkIdentifiers)
                            .filter(TopicIdentifier.class)
                            .toSet();
                    // combineLatest waits until both sources have emitted. The topic fetch is cut
                    // to its first result, while each later item-fetch emission re-runs
                    // reconciliation with those topics. ImmutableMap.Builder throws on build if a
                    // key was put twice, so the two maps must not share an identifier.
                    return Observable.combineLatest(
                            observableContentDatabase.fetchContentItems(contentItemIdentifiers),
                            observableContentDatabase.fetchTopicsWithIdentifiers(topicIdentifiers).first(),
                            (itemsMap, topicsMap) -> ImmutableMap.<KhanIdentifier, KhanIdentifiable>builder()
                                    .putAll(topicsMap)
                                    .putAll(itemsMap)
                                    .build())
                            .flatMap(khanIdentifierKhanIdentifiableMap -> {
                                // Sets.difference returns a view holding the bookmarked
                                // identifiers missing from the fetched map. For example, bookmarks
                                // {A, B, C} with fetched {A, C} give removedContent {B}.
                                Set<KhanIdentifier> removedContent = Sets.difference(
                                        bookmarkIdentifiers, khanIdentifierKhanIdentifiableMap.keySet());
                                // This keeps every bookmark that is still present, in fetch order,
                                // not only the ones that changed. updateBookmarkDatabaseEntry
                                // decides later whether anything actually differs.
                                ImmutableList<BookmarkEntity> changedEntities =
                                        FluentIterable.from(bookmarkEntities)
                                                .filter(entity -> khanIdentifierKhanIdentifiableMap.containsKey(
                                                entity.identifier()))
                                                .toList();

                                // The removal and update streams are merged so that both are
                                // subscribed together. The result goes through
                                // ObservableUtils.voidTransformer to match the Observable<Void>
                                // return type.
                                return Observable.merge(
                                        reconcileRemovedContent(removedContent),
                                        reconcileChangedData(
                                                observableContentDatabase,
                                                khanIdentifierKhanIdentifiableMap,
                                                changedEntities))
                                        .compose(ObservableUtils.voidTransformer());
                            });
                });
    }

    /**
     * Receives the bookmarked identifiers that the content database no longer returns, and passes
     * each one to removeBookmark.
     */
    private Observable<Void> reconcileRemovedContent(final Set<KhanIdentifier> removedContent) {
        /* The removals run while the iterable is consumed; no inner observables are merged. */
        return Observable.merge(FluentIterable
                .from(removedContent)
                    .transform(mBookmarkDatabase::removeBookmark)
                    .transform(r -> (Observable<Void>) null))
                .compose(ObservableUtils.voidTransformer());
    }

    /**
     * Only topic bookmarks are examined here. Content-item bookmarks in changedEntities are
     * skipped, so they are neither rewritten nor dropped by this path.
     */
    private Observable<Void> reconcileChangedData(
            final ObservableContentDatabase observableContentDatabase,
            final Map<KhanIdentifier, KhanIdentifiable> khanIdentifierKhanIdentifiableMap,
            final List<BookmarkEntity> changedEntities) {
        /* We map subject IDs -> topic BookmarkEntity's because we will use the subject ID to find
           the corresponding current subject tree. Then, using the corresponding current Topic we
           can check if the cached version has changed and if so, update the corresponding
           BookmarkEntity. */
        ImmutableSetMultimap.Builder<TopicIdentifier, BookmarkEntity> changedRootTopicEntriesBuilder =
                ImmutableSetMultimap.builder();
        // A set multimap keys bookmarks by subject, so two bookmarked topics in the same subject
        // share one key and cause a single subject fetch.
        for (BookmarkEntity changedEntity : changedEntities) {
            if (changedEntity.identifier().getIdentifierType() == KhanIdentifier.Type.TOPIC) {
                changedRootTopicEntriesBuilder.put(
                        changedEntity.topicPath().getSubjectId(),
                        changedEntity);
            }
        }

        ImmutableSetMultimap<TopicIdentifier, BookmarkEntity> changedRootTopicEntries =
                changedRootTopicEntriesBuilder.build();
        // Each subject fetch uses only its first emission. On error, removeBookmark is called
        // directly inside the error handler rather than through makeObservable, and that subject
        // then yields no trees downstream, so its bookmarks get no update step.
        return Observable.merge(FluentIterable
                .from(changedRootTopicEntries.keySet())
                .transform(
                        rootTopicIdentifier -> observableContentDatabase
                                .fetchSubjectWithChildren(rootTopicIdentifier)
                                .first()
                                .onErrorResumeNext(err -> {
                                    /* Delete associated bookmarks if the subject can't be
                                       fetched. */
                                    for (BookmarkEntity entity :
                                            changedRootTopicEntries.get(rootTopicIdentifier)) {
                                        mBookmarkDatabase.removeBookmark(entity.identifier());
                                    }
                                    return Observable.empty();
                                })))
                .flatMap(currentTopic -> Observable.merge(FluentIterable
                        .from(changedRootTopicEntries.get(currentTopic.getIdentifier()))
                        .transform(changedEntity -> {
                            /* The update runs on the scheduler once the current subject tree
                               is available. */
                            KhanIdentifier changedEntityKhanIdentifier = changedEntity.identifier();
                            // makeObservable defers the update until subscription and runs it on
                            // mScheduler. The cached topic comes from the map built in
                            // reconcileWithDatabase, and the cast requires topic identifiers to
                            // map to Topic values.
                            return this.<Void>makeObservable(() -> {
                                updateBookmarkDatabaseEntry(
                                        (Topic)khanIdentifierKhanIdentifiableMap
                                                .get(changedEntityKhanIdentifier),
                                        currentTopic,
                                        changedEntity);
                                // Returning null satisfies the Void result, so this observable
                                // emits one null and then completes.
                                return null;
                            });
                        })));
    }

    /**
     * Throws NullPointerException if any argument is null, for example when the map held no entry
     * for the bookmark's identifier.
     */
    private void updateBookmarkDatabaseEntry(
            Topic cachedTopic,
            Topic currentTopic,
            BookmarkEntity changedEntity) {
        Preconditions.checkNotNull(cachedTopic);
        Preconditions.checkNotNull(currentTopic);
        Preconditions.checkNotNull(changedEntity);

        // The cached topic's identifier is searched for inside the current subject tree. A hit
        // yields the topic together with its path in that current tree.
        Optional<ContextualizedTopic> correspondingTopic =
                TopicUtils.findTopicWithId(cachedTopic.getIdentifier(), currentTopic);
        if (!correspondingTopic.isPresent()) {
            /* The bookmarked topic is no longer in the current subject tree. */
            mBookmarkDatabase.removeBookmark(changedEntity.identifier());
        } else {
            // Only VIDEO leaf items count, so a topic whose leaves are all other kinds yields an
            // empty set.
            ContextualizedTopic correctedTopic = correspondingTopic.get();
            /* We retrieve the video IDs from the current topic object because those are the
               ones that we want to download for this bookmark. */
            Set<ContentItemIdentifier> correctedContentIds = FluentIterable
                    .from(correctedTopic.topic().getLeafContentItems())
                    .transform(ContentItemIdentifiable::getIdentifier)
                    .filter(identifier -> identifier.itemKind() == ContentItemKind.VIDEO)
                    .toSet();
            // A rewrite happens when either the path or the video set differs. For example, cached
            // {v1, v2} against current {v1, v3} triggers addBookmark even if the path is
            // unchanged. Creation date and kaid are carried over as they were.
            Set<ContentItemIdentifier> cachedContentIds = changedEntity.necessaryDownloadItemIds();
            if (!correctedTopic.topicPath().equals(changedEntity.topicPath()) ||
                    !correctedContentIds.equals(cachedContentIds)) {
                /* Re-add the bookmark with the current topic path and video IDs. */
                mBookmarkDatabase.addBookmark(
                        changedEntity.identifier(),
                        correctedContentIds,
                        changedEntity.createdDate(),
                        correctedTopic.topicPath(),
                        changedEntity.kaid());
            }
        }
    }

    /**
     * Wraps a call that may throw so it runs lazily on each subscription, on mScheduler. Any
     * exception it throws is delivered as onError.
     */
    private <T> Observable<T> makeObservable(ObservableUtils.ThrowingFunc0<T> throwingFunc0) {
        return Observable.fromCallable(throwingFunc0).subscribeOn(mScheduler);
    }
}
