/*
 * Joins bookmarks from BookmarkManager with content and topic records from
 * ObservableContentDatabase to produce BookmarkedContentItem and BookmarkedTopic values.
 * fetchAllBookmarkedContentSortedByAscendingDate splits each emitted bookmark list by identifier
 * type, resolves content-item bookmarks and topic bookmarks in separate helpers, and combines both
 * results into AllBookmarkedContent. The bulk path skips bookmarks whose records are missing and
 * reports them. The single-bookmark path behind getAddedBookmarkedContent, fed by ADDED events,
 * throws instead. Both topic paths pick the parent topic by the same rule: the path's topic level
 * when it is present and differs from the bookmarked topic, otherwise the subject.
 */
package org.alrilix.core.bookmarks;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.google.auto.value.AutoValue;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alrilix.core.bookmarks.models.BookmarkEvent;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.TopicTreeHierarchyLevel;
import org.alrilix.core.topictree.models.TopicWithDownloadableChildren;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

import rx.Observable;

public class BookmarkedContentManager {
    private final BookmarkManager mBookmarkManager;
    private final ObservableContentDatabase mContentDatabase;
    private final KALogger mLogger;

    public BookmarkedContentManager(
            BookmarkManager bookmarkManager,
            ObservableContentDatabase contentDatabase,
            KALogger.Factory loggerFactory) {
        mBookmarkManager = checkNotNull(bookmarkManager);
        mContentDatabase = checkNotNull(contentDatabase);
        // The logger is tagged with this class and receives the missing-record reports produced
        // below.
        mLogger = checkNotNull(loggerFactory)
                .createForTagClass(BookmarkedContentManager.class);
    }

    public Observable<AllBookmarkedContent>
    fetchAllBookmarkedContentSortedByAscendingDate() {
        Observable<List<Bookmark>> bookmarks =
                mBookmarkManager.fetchAllBookmarksSortedByAscendingDate();

        Observable<AllBookmarkedContent> allContent =
                bookmarks.switchMap((list) -> {
            // Each bookmark lands in at most one of the two lists according to its identifier
            // type, and filtering keeps the incoming order; the checkState calls in the helpers
            // rely on this split.
            ImmutableList<Bookmark> contentItemBookmarks =
                    FluentIterable.from(list)
                            .filter(bookmark -> bookmark.identifier()
                                    .getIdentifierType()
                                    == KhanIdentifier.Type.CONTENT_ITEM)
                            .toList();
            ImmutableList<Bookmark> topicBookmarks = FluentIterable.from(list)
                    .filter(bookmark -> bookmark.identifier()
                            .getIdentifierType()
                            == KhanIdentifier.Type.TOPIC)
                    .toList();
            // Emits once both helpers have produced a first list, then again whenever either
            // side's database lookup re-emits.
            return Observable.combineLatest(
                    getBookmarkedContentItems(contentItemBookmarks),
                    getBookmarkedTopics(topicBookmarks),
                    AllBookmarkedContent::create);
        });
        return allContent;
    }

    /**
     * Part of the algorithm for fetchAllBookmarkedContentSortedByAscendingDate().
     * Will never emit items lacking a required parent topic or content item.
     */
    private Observable<List<BookmarkedContentItem>> getBookmarkedContentItems(
            final List<Bookmark> bookmarks) {
        // Precondition that the caller passed only content-item bookmarks; a violation throws
        // IllegalStateException, and the ContentItemIdentifier casts below depend on it.
        checkState(
                FluentIterable.from(bookmarks)
                        .allMatch(bookmark -> bookmark.identifier()
                                .getIdentifierType()
                                == KhanIdentifier.Type.CONTENT_ITEM));
        ImmutableSet<ContentItemIdentifier> contentItemIds =
                FluentIterable.from(bookmarks)
                        .transform(bookmark -> (ContentItemIdentifier) bookmark
                                .identifier())
                        .toSet();
        // Collecting into a set removes duplicates, so several bookmarks under the same parent
        // topic cause a single lookup of that topic.
        ImmutableSet<TopicIdentifier> topicIds = FluentIterable.from(bookmarks)
                .transform(Bookmark::topicPath)
                .transform(TopicPath::getTopicId)
                .toSet();

        Observable<Map<ContentItemIdentifier, ? extends ContentItemIdentifiable>> contentItems =
                mContentDatabase.fetchContentItems(contentItemIds);

        Observable<Map<TopicIdentifier, Topic>> parentTopics =
                mContentDatabase.fetchTopicsWithIdentifiers(topicIds);

        // The combiner packs the bookmarks and both lookup maps into one BookmarkedContentItems
        // value, which the map step then unpacks by name.
        return Observable
                .combineLatest(
                        contentItems,
                        parentTopics,
                        (contentItemsById, parentTopicsById) ->
                                BookmarkedContentItems.create(
                                        bookmarks,
                                        contentItemsById,
                                        parentTopicsById))
                .map(loaded -> {
                    Map<ContentItemIdentifier, ? extends ContentItemIdentifiable>
                            contentItemsById = loaded.contentItems();
                    Map<TopicIdentifier, Topic>
                            parentTopicsById =  loaded.parentTopics();
                    ImmutableList.Builder<BookmarkedContentItem> items =
                            ImmutableList.builder();
                    Set<ContentItemIdentifier> missingContentItemIds =
                            Sets.newHashSet();

                    // Iterates the bookmark list rather than the fetched maps, so the output keeps
                    // the incoming order and a bookmark absent from either map is detected.
                    for (Bookmark bookmark: loaded.bookmarks()) {
                        TopicPath path = bookmark.topicPath();
                        // The item is looked up by the bookmark's own identifier and the parent by
                        // the path's topic level, matching the keys fetched above; either lookup
                        // is null when its record is missing.
                        ContentItemIdentifiable contentItem = contentItemsById
                                .get(bookmark.identifier());
                        Topic parentTopic = parentTopicsById
                                .get(path.getTopicId());
                        if (contentItem == null || parentTopic == null) {
                            // Bookmarks with missing content are skipped and
                            // only logged.
                            missingContentItemIds.add(
                                    (ContentItemIdentifier) bookmark
                                            .identifier());
                            continue;
                        }
                        items.add(BookmarkedContentItem.create(
                                contentItem,
                                path,
                                parentTopic.getTranslatedTitle(),
                                bookmark));
                    }
                    // Written as a debug message once per emission, so a still-missing item is
                    // reported again each time the lookups re-emit; for example, with three
                    // bookmarks where one parent topic is absent, two items are returned and the
                    // third item's identifier is logged.
                    if (!missingContentItemIds.isEmpty()) {
                        mLogger.d("Missing content items for bookmarks: "
                                + missingContentItemIds);
                    }
                    return items.build();
                });
    }

    /**
     * Part of the algorithm for fetchAllBookmarkedContentSortedByAscendingDate().
     */
    private Observable<List<BookmarkedTopic>> getBookmarkedTopics(
            List<Bookmark> bookmarks) {

        // Precondition that the caller passed only topic bookmarks; the TopicIdentifier casts
        // below depend on it.
        checkState(FluentIterable.from(bookmarks).allMatch(
                bookmark -> bookmark.identifier().getIdentifierType()
                        .equals(KhanIdentifier.Type.TOPIC)));
        // sort with most recently added on bottom
        List<Bookmark> sortedBookmarks = FluentIterable.from(bookmarks)
                .toSortedList((o1, o2) -> o1.createdDate()
                        .compareTo(o2.createdDate()));

        // Get the desired parent topic for each topic.
        ImmutableMap.Builder<TopicIdentifier, TopicIdentifier> expectedParentsBuilder =
                ImmutableMap.builder();

        // For a bookmark on topic T whose path has topic level U with U different from T, the
        // expected parent is U. If the path has no topic level, or its topic level is T itself,
        // the parent is the subject. ImmutableMap.Builder.build() throws on a duplicate key, so
        // two bookmarks for the same topic fail here.
        for (Bookmark bookmark: sortedBookmarks) {
            TopicPath path = bookmark.topicPath();
            TopicIdentifier desiredParent;
            if (path.hasIdForLevel(TopicTreeHierarchyLevel.TOPIC)
                    && !((TopicIdentifier) bookmark.identifier())
                    .equals(path.getTopicId())) {
                desiredParent = path.getTopicId();
            } else {
                desiredParent = path.getSubjectId();
            }
            expectedParentsBuilder.put(
                    (TopicIdentifier) bookmark.identifier(),
                    desiredParent);
        }
        final ImmutableMap<TopicIdentifier, TopicIdentifier>
                expectedParents = expectedParentsBuilder.build();

        // One fetch covers both the bookmarked topics and their expected parents; a topic that is
        // also another bookmark's parent is fetched only once.
        ImmutableSet<TopicIdentifier> topicIdsToFetch = FluentIterable
                .from(sortedBookmarks)
                .transform(Bookmark::identifier)
                .transform(identifier -> TopicIdentifier.class.cast(identifier))
                .append(expectedParents.values())
                .toSet();

        // The union of every bookmark's necessary download IDs is fetched in one batch and divided
        // back per bookmark inside the combiner.
        ImmutableSet<ContentItemIdentifier> expectedChildIds =
                FluentIterable.from(sortedBookmarks)
                        .transformAndConcat(Bookmark::necessaryDownloadItemIds)
                        .toSet();

        return Observable.combineLatest(
                        mContentDatabase.fetchTopicsWithIdentifiers(topicIdsToFetch),
                        mContentDatabase.fetchContentItems(expectedChildIds),
                        (topicsById, contentItemsById) -> {
                            ImmutableList.Builder<BookmarkedTopic> topics =
                                    ImmutableList.builder();
                            Set<TopicIdentifier> missingTopicIds =
                                    Sets.newHashSet();
                            Set<ContentItemIdentifier> missingItemIds =
                                    Sets.newHashSet();
                            // Walks the date-sorted list, so the topics come out oldest first.
                            for (Bookmark bookmark: sortedBookmarks) {
                                Topic topic = topicsById.get(
                                        bookmark.identifier());
                                Topic parentTopic = topicsById.get(
                                        expectedParents.get(
                                                bookmark.identifier()));

                                // Children are resolved before the missing-topic check below, so
                                // missing children are recorded even for a topic that is then
                                // skipped. A missing child is dropped rather than failing the
                                // topic; for example, if two of three necessary IDs resolve, the
                                // topic keeps two children and the third ID is reported.
                                ImmutableSet<ContentItemIdentifiable> children =
                                        FluentIterable.from(bookmark
                                                .necessaryDownloadItemIds())
                                                .transform(itemId -> {
                                                    ContentItemIdentifiable item =
                                                            contentItemsById
                                                                    .get(itemId);
                                                    if (item == null) {
                                                        missingItemIds
                                                                .add(itemId);
                                                    }
                                                    return item;
                                                })
                                                .filter(item -> item != null)
                                                .transform(child ->
                                                        ContentItemIdentifiable.class
                                                                .cast(child))
                                                .toSet();

                                if (topic == null || parentTopic == null) {
                                    // Bookmarks with a missing topic or parent
                                    // topic are skipped and reported.
                                    missingTopicIds.add(
                                            (TopicIdentifier) bookmark
                                                    .identifier());
                                    continue;
                                }
                                topics.add(BookmarkedTopic.create(
                                        TopicWithDownloadableChildren.create(
                                                topic,
                                                children),
                                        bookmark.topicPath(),
                                        parentTopic.getTranslatedTitle(),
                                        bookmark));
                            }

                            // Unlike the debug log in the content-item path, missing records here
                            // are reported as non-fatal failures, once per emission.
                            if (!missingItemIds.isEmpty()) {
                                mLogger.nonFatalFailure(new BaseRuntimeException(
                                        "Missing content for necessary download "
                                                + "item IDs: "
                                                + missingItemIds));
                            }
                            if (!missingTopicIds.isEmpty()) {
                                mLogger.nonFatalFailure(new BaseRuntimeException(
                                        "Missing topics for bookmarks: "
                                                + missingTopicIds));
                            }

                            return topics.build();
                        });
    }

    /**
     * Emits one resolved value for each ADDED bookmark event and drops all other event types.
     * flatMap keeps each lookup subscribed alongside later ones, so an earlier bookmark's value
     * re-emits when its records change.
     */
    public Observable<BookmarkedContent> getAddedBookmarkedContent() {
        return mBookmarkManager.getBookmarkEvents()
                .filter(event -> event.type() == BookmarkEvent.Type.ADDED)
                .flatMap(event -> {
                    KhanIdentifier identifier = event.identifier();
                    switch (identifier.getIdentifierType()) {
                        case CONTENT_ITEM:
                            return getAddedBookmarkedContentItem(
                                    event.bookmarkOptional().get());
                        case TOPIC:
                            return getAddedBookmarkedTopic(
                                    event.bookmarkOptional().get());
                        default:
                            // Ends the stream with an error for an identifier type other than
                            // content item or topic.
                            throw new IllegalArgumentException(
                                    "Invalid type: " + identifier
                                            .getIdentifierType());
                    }
                });
    }

    private Observable<BookmarkedContentItem>
    getAddedBookmarkedContentItem(Bookmark bookmark) {
        checkArgument(
                bookmark.identifier().getIdentifierType()
                        == KhanIdentifier.Type.CONTENT_ITEM,
                "Called with invalid identifier: " + bookmark.identifier());
        final ContentItemIdentifier identifier =
                (ContentItemIdentifier) bookmark.identifier();
        final TopicPath path = bookmark.topicPath();
        return Observable.combineLatest(
                mContentDatabase.fetchContentItem(identifier),
                mContentDatabase.fetchTopic(path.getTopicId()),
                (contentOpt, topicOpt) -> {
                    // Unlike the bulk path, a missing content item or parent topic throws inside
                    // the combiner, which ends this inner stream and, through flatMap, the outer
                    // event stream with an error.
                    checkArgument(
                            contentOpt.isPresent(),
                            "Added bookmark but content item is missing");
                    checkArgument(
                            topicOpt.isPresent(),
                            "Added bookmark but parent topic is missing");
                    return BookmarkedContentItem.create(
                            contentOpt.get(),
                            path,
                            topicOpt.get().translatedTitle,
                            bookmark);
                });
    }

    private Observable<BookmarkedTopic>
    getAddedBookmarkedTopic(Bookmark bookmark) {
        checkArgument(
                bookmark.identifier().getIdentifierType()
                        == KhanIdentifier.Type.TOPIC,
                "Called with invalid identifier: " + bookmark.identifier());
        final TopicIdentifier bookmarkedTopicId =
                (TopicIdentifier) bookmark.identifier();
        final TopicPath path = bookmark.topicPath();

        // Same parent rule as getBookmarkedTopics; for example, bookmarking the path's own topic
        // level falls back to the subject as the parent.
        final TopicIdentifier expectedParentId;
        if (path.hasIdForLevel(TopicTreeHierarchyLevel.TOPIC)
                && !bookmarkedTopicId.equals(path.getTopicId())) {
            expectedParentId = path.getTopicId();
        } else {
            expectedParentId = path.getSubjectId();
        }

        final Set<ContentItemIdentifier> necessaryItemIds =
                bookmark.necessaryDownloadItemIds();
        // Fetches the necessary items and both topics together; the combiner runs again whenever
        // either fetch re-emits.
        return Observable.combineLatest(
                mContentDatabase.fetchContentItems(necessaryItemIds),
                mContentDatabase.fetchTopicsWithIdentifiers(ImmutableSet.of(
                        bookmarkedTopicId, expectedParentId)),
                (itemsById, topicsById) -> {
                    // A missing topic or parent fails checkNotNull with a NullPointerException
                    // carrying the given message.
                    Topic topic = checkNotNull(
                            topicsById.get(bookmarkedTopicId),
                            "Added bookmark but topic is missing");
                    Topic parentTopic = checkNotNull(
                            topicsById.get(expectedParentId),
                            "Added bookmark but parent topic is missing");
                    // Every necessary child must exist; a null lookup fails checkNotNull with a
                    // NullPointerException whose message names the topic.
                    ImmutableSet<ContentItemIdentifiable> items =
                            FluentIterable.from(necessaryItemIds)
                                    .transform(itemsById::get)
                                    .transform(identifiable -> checkNotNull(
                                            identifiable,
                                            "Added bookmark for topic: " + topic
                                                    + " with missing child "
                                                    + "content"))
                                    .transform(child -> ContentItemIdentifiable.class
                                            .cast(child))
                                    .toSet();

                    return BookmarkedTopic.create(
                            TopicWithDownloadableChildren
                                    .create(topic, items),
                            path,
                            parentTopic.getTranslatedTitle(),
                            bookmark);
                });
    }

    /**
     * Carries a single emission of the content-item lookup from the combineLatest step to the map
     * step in getBookmarkedContentItems.
     */
    @AutoValue
    abstract static class BookmarkedContentItems {
        abstract List<Bookmark> bookmarks();
        abstract Map<ContentItemIdentifier, ? extends ContentItemIdentifiable>
            contentItems();

        abstract Map<TopicIdentifier, Topic> parentTopics();

        static BookmarkedContentItems create(
                List<Bookmark> bookmarks,
                Map<ContentItemIdentifier, ? extends ContentItemIdentifiable>
                        contentItems,
                Map<TopicIdentifier, Topic> parentTopics) {
            return new AutoValue_BookmarkedContentManager_BookmarkedContentItems(
                    bookmarks,
                    contentItems,
                    parentTopics);
        }
    }
}
