package org.alrilix.core.recentlyworkedon;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Ordering;
import com.google.common.collect.Sets;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabase;
import org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnEntity;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.Scheduler;

/**
 * A service that stores and retrieves recently worked on items and sorts based on
 * last time at which content was viewed
 */
public class RecentlyWorkedOnManager {

    private final RecentlyWorkedOnDatabase mRecentlyWorkedOnDatabase;
    private final ObservableContentDatabase mContentDatabase;
    private final Scheduler mScheduler;

    private final KALogger mLogger;

    public RecentlyWorkedOnManager(
            RecentlyWorkedOnDatabase recentlyWorkedOnDatabase,
            ObservableContentDatabase contentDatabase,
            Scheduler scheduler,
            KALogger.Factory kaLoggerFactory) {

        // Null dependencies fail here rather than on first use.
        mRecentlyWorkedOnDatabase = checkNotNull(recentlyWorkedOnDatabase);
        mContentDatabase = checkNotNull(contentDatabase);
        mScheduler = checkNotNull(scheduler);
        mLogger = checkNotNull(kaLoggerFactory)
                .createForTagClass(RecentlyWorkedOnManager.class);
    }

    public Observable<List<ContentItemIdentifier>> fetchAllRecentlyWorkedOnContentItemIdentifiers() {
        // fromCallable emits the whole list once. switchMap(Observable::from) flattens it so each
        // entity can be checked, and toList gathers them again. An entity of the wrong type fails
        // the stream with IllegalArgumentException.
        return makeObservable(mRecentlyWorkedOnDatabase::fetchAllRecentlyWorkedOnContentItemEntities)
                .switchMap(Observable::from)
                .map(entity -> {
                    // The cast below relies on this check.
                    checkArgument(entity.id().getIdentifierType() == KhanIdentifier.Type.CONTENT_ITEM,
                            "fetchAllRecentlyWorkedOnContentItemEntities should only return content items.");
                    return (ContentItemIdentifier) entity.id();
                })
                .toList();
    }

    public Observable<List<TopicIdentifier>> fetchAllRecentlyWorkedOnSubjectIdentifiers() {
        // Same flatten, check and regather as for content items, but every entity must be a topic.
        return makeObservable(mRecentlyWorkedOnDatabase::fetchAllRecentlyWorkedOnSubjectEntities)
                .switchMap(Observable::from)
                .map(entity -> {
                    checkArgument(entity.id().getIdentifierType() == KhanIdentifier.Type.TOPIC,
                            "fetchAllRecentlyWorkedOnSubjectEntities should only return subjects.");
                    return (TopicIdentifier) entity.id();
                })
                .toList();
    }

    /**
     * Fetch a list of recently worked on content items associated with the given phantom user id
     *
     * @param phantomUserId phantom user in scope
     * @return Observable of list of recently worked on content items
     */

    public Observable<List<RecentlyWorkedOnContentItem>> fetchRecentlyWorkedOnContentItemsSortedByDescendingDate(String phantomUserId) {
        // Entity order from this query is kept through every later step, so the result stays
        // sorted by descending date.
        return makeObservable(() -> mRecentlyWorkedOnDatabase.fetchRecentlyWorkedOnContentItemsSortedByDescendingDate(phantomUserId))
                .switchMap(
                        recentlyWorkedOnEntities -> {
                            // Duplicate ids collapse in the set, but every entity is still looked
                            // up on its own below.
                            ImmutableSet<ContentItemIdentifier> contentIds = FluentIterable.from(recentlyWorkedOnEntities)
                                    .transform(entity -> {
                                        checkArgument(entity.id().getIdentifierType() == KhanIdentifier.Type.CONTENT_ITEM,
                                                "fetchRecentlyWorkedOnContentItemsSortedByDescendingDate should only return content items.");
                                        return (ContentItemIdentifier) entity.id();
                                    })
                                    .toSet();

                            // The returned map may hold fewer items than were requested. The loop
                            // below finds which ones are absent.
                            Observable<RecentlyWorkedOnContentItems> recentlyWorkedOnContentItems = mContentDatabase.fetchContentItems(contentIds)
                                    .map(contentItems ->
                                            RecentlyWorkedOnContentItems.create(recentlyWorkedOnEntities, contentItems));

                            return recentlyWorkedOnContentItems;
                        }
                )
                .map(recentlyWorkedOnContentItems -> {

                    // The recently worked on content items may be missing the actual content item data.
                    // This retransforms them, and splits apart the data so we know what content items
                    // we're still missing.
                    final Map<ContentItemIdentifier, ? extends ContentItemIdentifiable> contentItemMap = recentlyWorkedOnContentItems.contentItems();
                    final Set<KhanIdentifier> missingContentItems = Sets.newHashSet();
                    final ImmutableList.Builder<RecentlyWorkedOnContentItem> rwoBuilder = ImmutableList.builder();

                    // Iterating the entities rather than the map keeps the database's order in the
                    // output.
                    for (RecentlyWorkedOnEntity entity : recentlyWorkedOnContentItems.recentlyWorkedOnContentItemEntities()) {
                        TopicPath topicPath = entity.topicPath();
                        KhanIdentifier contentItemId = entity.id();

                        ContentItemIdentifiable contentItem = contentItemMap.get(contentItemId);
                        if (contentItem != null) {
                            // We have the result of fetchContentItems for this item
                            rwoBuilder.add(RecentlyWorkedOnContentItem.create(contentItem, topicPath));
                        } else {
                            // We don't have content information to show
                            missingContentItems.add(contentItemId);
                        }
                    }

                    // If we are missing content items, log an error.
                    if (!missingContentItems.isEmpty()) {
                        // Missing items are logged and left out. The stream itself does not fail.
                        mLogger.nonFatalFailure(new BaseRuntimeException("Missing content for recently worked on items with IDs: " + missingContentItems));
                    }

                    return rwoBuilder.build();
                })
                // This checks that all of the topic paths are correct for each content item, and
                // drops the content items whose topic paths are no longer valid.
                .switchMap(this::validateContentItemTopicPathsAndFilter);
    }

    /**
     * Fetch a list of recently worked on subjects associated with the given phantom user id
     *
     * @param phantomUserId phantom user in scope
     * @return Observable of list of recently worked on subjects
     */
    public Observable<List<RecentlyWorkedOnSubject>> fetchRecentlyWorkedOnSubjectsSortedByDescendingDate(String phantomUserId) {
        return makeObservable(() -> mRecentlyWorkedOnDatabase.fetchRecentlyWorkedOnSubjectsSortedByDescendingDate(phantomUserId))
                .switchMap(
                        recentlyWorkedOnEntities -> {
                            ImmutableSet<TopicIdentifier> subjectIds = FluentIterable.from(recentlyWorkedOnEntities)
                                    .transform(entity -> {
                                        checkArgument(entity.id().getIdentifierType() == KhanIdentifier.Type.TOPIC,
                                                "fetchRecentlyWorkedOnSubjectsSortedByDescendingDate should only return subjects.");
                                        return (TopicIdentifier) entity.id();
                                    })
                                    .toSet();

                            return mContentDatabase.fetchTopicsWithIdentifiers(subjectIds)
                                    .map(subjectMap ->
                                            RecentlyWorkedOnSubjects.create(recentlyWorkedOnEntities,
                                                    FluentIterable.from(subjectMap.keySet())
                                                            .transform(identifier -> {
                                                                // Every fetched topic must be a TOPIC_PARENT,
                                                                // otherwise the stream fails with
                                                                // IllegalArgumentException. toMap rebuilds the map
                                                                // under the same keys.
                                                                checkArgument(subjectMap.get(identifier).getTopicType() == Topic.TopicType.TOPIC_PARENT,
                                                                        "fetchRecentlyWorkedOnSubjectsSortedByDescendingDate should only return subjects.");
                                                                return identifier;
                                                            }).toMap(identifier -> (TopicParent) subjectMap.get(identifier))
                                            ));
                        }
                )
                .map(recentlyWorkedOnSubjects -> {

                    // The recently worked on subjects are missing the actual subject data.
                    // This retransforms them, and splits apart the data so we know which subjects
                    // are missing.
                    final Map<TopicIdentifier, ? extends TopicParent> subjectMap = recentlyWorkedOnSubjects.subjects();
                    final Set<TopicIdentifier> missingSubjects = Sets.newHashSet();
                    final ImmutableList.Builder<RecentlyWorkedOnSubject> rwoBuilder = ImmutableList.builder();

                    for (RecentlyWorkedOnEntity entity : recentlyWorkedOnSubjects.recentlyWorkedOnSubjects()) {
                        TopicPath path = entity.topicPath();
                        // The cast holds because every entity's type was checked as TOPIC when the
                        // ids were collected.
                        TopicIdentifier subjectId = (TopicIdentifier) entity.id();

                        TopicParent subject = subjectMap.get(subjectId);
                        if (subject != null) {
                            // We have the result of fetchTopicsWithIdentifiers for this subject
                            rwoBuilder.add(RecentlyWorkedOnSubject.create(subject, path));
                        } else {
                            // We don't have content information to show
                            missingSubjects.add(subjectId);
                        }
                    }

                    // If we are missing subjects, log an error.
                    if (!missingSubjects.isEmpty()) {
                        // Missing subjects are logged and skipped, not reported as an error to
                        // subscribers.
                        mLogger.nonFatalFailure(new BaseRuntimeException("Missing content for recently worked on subjects with IDs: " + missingSubjects));
                    }

                    return rwoBuilder.build();
                })
                // This checks that all of the topic paths are correct for each subject, and
                // drops the subjects whose topic paths are no longer valid.
                .switchMap(this::validateSubjectTopicPathsAndFilter);
    }

    // Used after fetching RecentlyWorkedOnContentItems, checks topic path details,
    // and removes content items whose topic paths are no longer valid
    private Observable<List<RecentlyWorkedOnContentItem>> validateContentItemTopicPathsAndFilter(List<RecentlyWorkedOnContentItem> rwoContentItems) {
        // With no items, merge would complete without emitting anything, and buffer needs a
        // positive count. Returning the empty list directly still gives subscribers one value.
        if (rwoContentItems.size() == 0) {
            return Observable.just(rwoContentItems);
        }

        int length = rwoContentItems.size();
        // Every validation emits exactly one value, so buffer(length) collects one result per item
        // into a single list. For example, 3 items give one list of 3 once all 3 checks have
        // emitted.
        return Observable.merge(
                FluentIterable.from(rwoContentItems)
                        // Check each item
                        .transform(contentItem ->
                                mContentDatabase.validateTopicPathForContentItem(contentItem.topicPath(), contentItem.item().getIdentifier())
                                        .map(isValid -> {
                                            // Invalid items still emit an absent Optional rather
                                            // than being dropped here. That keeps the count at one
                                            // per item so buffer(length) fills.
                                            if (!isValid) {
                                                // If an item was moved, log that we stopped showing it.
                                                mLogger.d("RWO item was moved: " + contentItem);
                                            }

                                            // If a content item is present
                                            // that means (isValid == true)
                                            return Optional.fromNullable(isValid ? contentItem : null);
                                        })
                        )
        )
                // Reduce results down to a list
                .buffer(length)
                // Filter for only present items
                // Then convert to a list of unwrapped
                // present items.
                .map(presentTransform -> {
                    // merge emits results in completion order, not input order. Sorting against
                    // the input list restores the descending-date order. Ordering.explicit rejects
                    // an input list that holds equal elements, so the entries must be distinct.
                    return FluentIterable.from(presentTransform)
                            .filter(Optional::isPresent)
                            .transform(Optional::get)
                            .toSortedList(Ordering.explicit(rwoContentItems));
                });
    }

    // Used after fetching subjects in fetchRecentlyWorkedOnSubjectsSortedByDescendingDate.
    // Checks that the topic path represented in the subjects matches the current state of content,
    // and removes subjects whose topic paths are no longer valid.
    private Observable<List<RecentlyWorkedOnSubject>> validateSubjectTopicPathsAndFilter(List<RecentlyWorkedOnSubject> rwoSubjects) {
        // An empty merge would never emit and buffer needs a positive count, so the empty list is
        // returned as is.
        if (rwoSubjects.size() == 0) {
            return Observable.just(rwoSubjects);
        }

        int length = rwoSubjects.size();
        // Works the same way as the content item version: one Optional per subject, gathered by
        // buffer(length), then re-sorted.
        return Observable.merge(
                FluentIterable.from(rwoSubjects)
                        // Check each item
                        .transform(subject -> {
                            return mContentDatabase.validateTopicPathForSubject(subject.topicPath(), subject.item().getIdentifier())
                                    .map(isValid -> {
                                        // Invalid subjects emit an absent Optional so every
                                        // subject still contributes exactly one value to the
                                        // buffer.
                                        if (!isValid) {
                                            // If an item was moved, log that we stopped showing it.
                                            mLogger.d("RWO item was moved: " + subject);
                                        }

                                        // If a subject is present
                                        // that means (isValid == true)
                                        return Optional.fromNullable(isValid ? subject : null);
                                    });
                        })
                )
                // Reduce results down to a list
                .buffer(length)
                // Filter for only present items
                // Then convert to a list of unwrapped
                // present items.
                .map(presentTransform -> {
                    // Restores the input's descending-date order, which merge does not keep. Equal
                    // subjects in the input would make Ordering.explicit throw.
                    return FluentIterable.from(presentTransform)
                            .filter(subjectOpt -> subjectOpt.isPresent())
                            .transform(Optional::get)
                            .toSortedList(Ordering.explicit(rwoSubjects));
                });
    }

    /**
     * Adds a recently worked on item to the database.
     * This also adds the subject of the recently worked on item if the subject is found
     * in the content database.
     *
     * @param contentItemId id identifying the item
     * @param phantomUserId phantom user in scope
     * @param date date item was worked on
     * @param topicPath path describing the topic ancestry of the item
     * @return Observable that emits once both additions have completed
     */
    Observable<Void> addRecentlyWorkedOnContentItemAndSubject(final ContentItemIdentifier contentItemId,
                                                              final String phantomUserId,
                                                              final Date date,
                                                              final TopicPath topicPath) {
        TopicIdentifier subjectId = topicPath.getSubjectId();

        // The subject row is written only when the content database has the subject. Otherwise
        // this emits null so that buffer(2) below still reaches its count.
        Observable<RecentlyWorkedOnEntity> addSubjectAction = mContentDatabase.fetchTopic(subjectId)
                .switchMap(maybeSubject -> {
                    // We only save the topic path leading up to the top level subject.
                    if (maybeSubject.isPresent()) {
                        // The stored path stops at the subject, so it satisfies
                        // RecentlyWorkedOnSubject.create, which requires the path's subject id to
                        // equal the subject's identifier.
                        return makeObservable(() -> mRecentlyWorkedOnDatabase.addRecentlyWorkedOnSubject(
                                maybeSubject.get().topicId,
                                phantomUserId,
                                date,
                                TopicPath.of(topicPath.domain(), topicPath.getSubjectId())));
                    }
                    return Observable.just(null);
                });

        Observable<RecentlyWorkedOnEntity> addContentItemAction = makeObservable(() -> mRecentlyWorkedOnDatabase.addRecentlyWorkedOnItem(contentItemId, phantomUserId, date, topicPath));
        // Both writes run concurrently. buffer(2) waits for one emission from each and then emits
        // a single null. If either write fails, the merged stream fails.
        return Observable.merge(addSubjectAction, addContentItemAction).buffer(2)
                .map(ignoredResults -> null);
    }

    /**
     * Removes a recently worked on item with the given id and phantom user.
     *
     * @param khanId   ID of item
     * @param phantomUserId phantom user in scope
     * @return boolean indicating if any items were removed from the database table
     * this action targeted now that it has completed.
     */
    Observable<Boolean> removeRecentlyWorkedOnItem(KhanIdentifier khanId, String phantomUserId) {
        // An identifier type other than content item or topic throws here at call time, before any
        // Observable exists.
        switch (khanId.getIdentifierType()) {
            case CONTENT_ITEM:
                return makeObservable(() -> mRecentlyWorkedOnDatabase.removeRecentlyWorkedOnItem((ContentItemIdentifier) khanId, phantomUserId));
            case TOPIC:
                return makeObservable(() -> mRecentlyWorkedOnDatabase.removeRecentlyWorkedOnSubject((TopicIdentifier) khanId, phantomUserId));
            default:
                throw new BaseRuntimeException("Unhandled content type: " + khanId.getIdentifierType());
        }
    }

    /**
     * Removes all recently worked on items with the given id from the database, regardless
     * of phantom user.
     *
     * @param khanId ID of item
     * @return boolean indicating if any items were removed from the database table
     * this action targeted now that it has completed.
     */
    public Observable<Boolean> removeRecentlyWorkedOnItemsWithIdentifier(KhanIdentifier khanId) {
        // As above, an unsupported type throws immediately instead of through the returned
        // Observable.
        switch (khanId.getIdentifierType()) {
            case CONTENT_ITEM:
                return makeObservable(() -> mRecentlyWorkedOnDatabase.removeRecentlyWorkedOnItemsWithIdentifier((ContentItemIdentifier) khanId));
            case TOPIC:
                return makeObservable(() -> mRecentlyWorkedOnDatabase.removeRecentlyWorkedOnSubjectsWithIdentifier((TopicIdentifier) khanId));
            default:
                throw new BaseRuntimeException("Unhandled content type: " + khanId.getIdentifierType());
        }
    }

    private <T> Observable<T> makeObservable(ObservableUtils.ThrowingFunc0<T> fn) {
        // fromCallable defers the database call until subscription and turns a thrown exception
        // into onError. subscribeOn runs that work on mScheduler.
        return Observable.fromCallable(fn)
                .subscribeOn(mScheduler);
    }

    /**
     * Pairs the subject entities, in database order, with the subjects fetched for them.
     */
    @AutoValue
    abstract static class RecentlyWorkedOnSubjects {

        static RecentlyWorkedOnSubjects create(List<RecentlyWorkedOnEntity> recentlyWorkedOnSubjects,
                                               Map<TopicIdentifier, ? extends TopicParent> subjects) {
            return new AutoValue_RecentlyWorkedOnManager_RecentlyWorkedOnSubjects(recentlyWorkedOnSubjects, subjects);
        }

        abstract List<RecentlyWorkedOnEntity> recentlyWorkedOnSubjects();

        abstract Map<TopicIdentifier, ? extends TopicParent> subjects();
    }

    @AutoValue
    abstract static class RecentlyWorkedOnContentItems {

        static RecentlyWorkedOnContentItems create(List<RecentlyWorkedOnEntity> recentlyWorkedOnContentItems,
                                                   Map<ContentItemIdentifier, ? extends ContentItemIdentifiable> contentItems) {

            // Checked per entity so that the later casts to a content item identifier hold.
            for (RecentlyWorkedOnEntity entity : recentlyWorkedOnContentItems) {
                // Make sure all recently worked on entities are for content items.
                checkArgument(entity.id().getIdentifierType() == KhanIdentifier.Type.CONTENT_ITEM,
                        "RecentlyWorkedOnContentItems should only be used with content items.");
            }

            return new AutoValue_RecentlyWorkedOnManager_RecentlyWorkedOnContentItems(recentlyWorkedOnContentItems, contentItems);
        }

        abstract List<RecentlyWorkedOnEntity> recentlyWorkedOnContentItemEntities();

        abstract Map<ContentItemIdentifier, ? extends ContentItemIdentifiable> contentItems();
    }

}
