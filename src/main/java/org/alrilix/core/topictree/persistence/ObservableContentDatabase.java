package org.alrilix.core.topictree.persistence;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alrilix.core.search.models.ContentSearchQuery;
import org.alrilix.core.search.models.ContentSearchResult;
import org.alrilix.core.search.models.ContentSearchResults;
import org.alrilix.core.storage.ThreadSafeDatabase;
import org.alrilix.core.topictree.AllContentDatabase;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.ContentItemThumbnailData;
import org.alrilix.core.topictree.models.Domain;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.Tutorial;
import org.alrilix.core.topictree.models.Video;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * The purpose of this ContentDatabase wrapper is to encapsulate all the intricately tied piece:
 *
 * - knowledge that we must hit the database on a background scheduler ({@link Schedulers#io()} by default)
 * - knowledge that we have some operations that should refresh the {@link BehaviorSubject} of data accessed
 *   by an Observable
 *
 * By providing this wrapper, we guarantee all accesses to the database are going to be encapsulated to properly handle
 * its threading.
 */
public class ObservableContentDatabase implements Closeable {

    private final ContentDatabase mContentDatabase;

    /**
     * Each emission is a null that means the data changed. Every fetch built on this subject
     * queries again, and a new subscriber gets the latest emission, so it queries immediately.
     */
    private final BehaviorSubject<Void> mDataUpdatedSubject;

    private final Scheduler mScheduler;

    public ObservableContentDatabase(ContentDatabase contentDatabase) {
        this(contentDatabase, Schedulers.io());
    }

    public ObservableContentDatabase(ContentDatabase contentDatabase, Scheduler scheduler) {
        mContentDatabase = Preconditions.checkNotNull(contentDatabase);
        mScheduler = Preconditions.checkNotNull(scheduler);

        mDataUpdatedSubject = BehaviorSubject.create();

        // Seeds the subject so that fetches emit before any update has happened.
        requestUpdatedData();
    }

    /**
     * Only the content database is taken from the bundle, and queries run on Schedulers.io().
     */
    public static ObservableContentDatabase withDatabase(AllContentDatabase<ThreadSafeDatabase> allContentDatabase) {
        return new ObservableContentDatabase(allContentDatabase.getContentDatabase());
    }

    @Override
    public void close() throws IOException {
        // The subject is completed before the database closes, so no further re-queries are
        // triggered on a closed database.
        mDataUpdatedSubject.onCompleted();
        mContentDatabase.close();
    }

    /**
     * Returns an observable stream of all domains, which includes the immediate subjects of the domains.
     */
    public Observable<List<TopicParent>> fetchAllDomainsWithAllSubjects() {
        // Every subject emission starts a fresh query on mScheduler. With switchMap, a newer
        // emission cancels an overlapping earlier query, so only the latest result is delivered.
        return mDataUpdatedSubject
                .switchMap(_void -> this.fetchAllDomainsColdObservable())
                .compose(ObservableUtils.cacheTransformer(1));
    }

    public Observable<Optional<Topic>> fetchTopic(TopicIdentifier topicId) {
        return mDataUpdatedSubject
                .switchMap(_void -> fetchTopicColdObservable(topicId))
                .compose(ObservableUtils.cacheTransformer(1));
    }

    public Observable<Map<TopicIdentifier, Topic>> fetchTopicsWithIdentifiers(Set<TopicIdentifier> topicIds) {
        return mDataUpdatedSubject
                .switchMap((_void) -> fetchTopicsWithIdentifiersColdObservable(topicIds))
                .compose(ObservableUtils.cacheTransformer(1));
    }

    public Observable<Topic> fetchSubjectWithChildren(TopicIdentifier subjectId) {
        return mDataUpdatedSubject.switchMap(_void -> fetchSubjectColdObservable(subjectId))
                .compose(ObservableUtils.cacheTransformer(1));
    }

    public Observable<Topic> fetchSubjectWithTopicDescendents(TopicIdentifier subjectId) {
        return mDataUpdatedSubject.switchMap(_void -> fetchSubjectWithTopicDescedentsColdObservable(subjectId))
                .compose(ObservableUtils.cacheTransformer(1));
    }

    public Observable<Tutorial> fetchTutorialWithChildren(final TopicIdentifier tutorialId) {
        return mDataUpdatedSubject.switchMap(_void -> fetchTutorialColdObservable(tutorialId))
                .compose(ObservableUtils.cacheTransformer(1));
    }

    /**
     * Unlike the subject-driven fetches above, this and the following single queries run once per
     * subscription and do not re-run after updateDomains.
     */
    public Observable<Optional<? extends ContentItemIdentifiable>> fetchContentItem(
            final ContentItemIdentifier identifier) {
        return makeObservable(() -> mContentDatabase.fetchContentItem(identifier));
    }

    /**
     * Given a translated YouTube ID, fetch the video.
     */
    public Observable<Optional<Video>> fetchVideoWithTranslatedYoutubeId(String youtubeId) {
        return makeObservable(() -> mContentDatabase.fetchVideoWithTranslatedYoutubeId(youtubeId));
    }

    /**
     * Given a topic path, obtains a complete, valid topic path for a given ContentItemIdentifier, or an absent
     * Optional if no valid topic path is found.
     */
    public Observable<Optional<TopicPath>> completeTopicPath(final TopicPath path, final ContentItemIdentifier item) {
        return makeObservable(() -> mContentDatabase.completeTopicPath(path, item));
    }

    /**
     * Given a topic path and a ContentItemIdentifier, checks whether the topic path is valid for the content item.
     */
    public Observable<Boolean> validateTopicPathForContentItem(
            final TopicPath topicPath,
            final ContentItemIdentifier contentItemIdentifier) {
        return makeObservable(() -> mContentDatabase.validateTopicPathForContentItem(topicPath, contentItemIdentifier));
    }

    /**
     * Given a topic path and a subject identifier, checks whether the topic path is valid for the subject.
     */
    public Observable<Boolean> validateTopicPathForSubject(final TopicPath topicPath, final TopicIdentifier subjectId) {
        return makeObservable(() -> mContentDatabase.validateTopicPathForSubject(topicPath, subjectId));
    }

    public Observable<Map<ContentItemIdentifier, ContentItemPreviewData>> fetchContentItemPreviewData(
            Set<ContentItemIdentifier> contentItemIds) {
        return makeObservable(() -> mContentDatabase.fetchContentItemPreviewData(contentItemIds));
    }

    /**
     * Thumbnail data of each item that has preview data under a domain; the parent topic is the
     * item's tutorial.
     */
    public Observable<Map<ContentItemIdentifier, ContentItemThumbnailData>> fetchContentItemThumbnailData(
            Set<ContentItemIdentifier> contentItemIds) {
        return fetchContentItemPreviewData(contentItemIds).map(previewDataMap -> {
            ImmutableMap.Builder<ContentItemIdentifier, ContentItemThumbnailData> thumbnailData =
                    ImmutableMap.builder();
            for (ContentItemPreviewData previewData : previewDataMap.values()) {
                Optional<Domain> domain = previewData.topicPath().domain();
                if (domain.isPresent()) {
                    thumbnailData.put(previewData.contentItemId(), ContentItemThumbnailData.create(
                            previewData.contentItemId(),
                            domain.get(),
                            previewData.parentTopicTitle(),
                            previewData.topicPath().getTutorialId().topicId()));
                }
            }
            return thumbnailData.build();
        });
    }

    public Observable<Void> updateDomains(List<? extends Topic> domains) {
        // Subscribers are signalled only after the write completes. A failed write triggers no
        // re-query.
        return makeObservable(() -> mContentDatabase.updateDomains(domains))
                .doOnCompleted(this::requestUpdatedData)
                .compose(ObservableUtils.cacheTransformer(1));
    }

    /**
     * Searches the local database, then pairs each matching content item with its preview data. Items without
     * preview data are left out of the results.
     */
    public Observable<ContentSearchResults> fetchSearchQueryResults(final ContentSearchQuery query) {
        // zip pairs the filtered result list with a total count from a separate query. The count
        // can exceed the list size when some matches lack preview data, for example 10 matches of
        // which 2 have no preview data give 8 results and a count of 10.
        return Observable.zip(
                makeObservable(() -> mContentDatabase.fetchContentItemsMatchingSearchQuery(query))
                        .flatMap(contentItems -> fetchPreviewData(contentItems)
                                .map(previewData -> createSearchResults(contentItems, previewData))),
                makeObservable(() -> mContentDatabase.fetchNumberOfResultsMatchingSearchQuery(query)),
                ContentSearchResults::create);
    }

    /**
     * Duplicate items collapse to one identifier in the preview request.
     */
    private Observable<Map<ContentItemIdentifier, ContentItemPreviewData>> fetchPreviewData(
            List<ContentItemIdentifiable> contentItemIds) {
        return fetchContentItemPreviewData(
                FluentIterable.from(contentItemIds)
                        .transform(ContentItemIdentifiable::getIdentifier)
                        .toSet());
    }

    /**
     * Search order is kept. Items whose identifier is absent from previewData are dropped.
     */
    private List<ContentSearchResult> createSearchResults(
            List<ContentItemIdentifiable> contentItems,
            Map<ContentItemIdentifier, ContentItemPreviewData> previewData) {
        return FluentIterable.from(contentItems)
                .filter(contentItem -> previewData.containsKey(contentItem.getIdentifier()))
                .transform(contentItem ->
                        ContentSearchResult.create(contentItem, previewData.get(contentItem.getIdentifier())))
                .toList();
    }

    /**
     * Given a set of content item identifiers, fetch the content items for those identifiers.
     */
    public Observable<Map<ContentItemIdentifier, ? extends ContentItemIdentifiable>> fetchContentItems(
            Set<ContentItemIdentifier> contentItemIds) {
        return makeObservable(() -> mContentDatabase.fetchContentItems(contentItemIds));
    }

    private void requestUpdatedData() {
        // Emitting makes every observable built on the subject fetch its data again.
        mDataUpdatedSubject.onNext(null);
    }

    /**
     * Observable that fetches all domains from the underlying database on each subscription.
     */
    private Observable<List<TopicParent>> fetchAllDomainsColdObservable() {
        return makeObservable(mContentDatabase::fetchAllDomainsWithAllSubjects);
    }

    private Observable<Optional<Topic>> fetchTopicColdObservable(final TopicIdentifier topicId) {
        return makeObservable(() -> mContentDatabase.fetchTopic(topicId));
    }

    private Observable<Map<TopicIdentifier, Topic>> fetchTopicsWithIdentifiersColdObservable(
            final Set<TopicIdentifier> topicIds) {
        return makeObservable(() -> mContentDatabase.fetchTopicsWithIdentifiers(topicIds));
    }

    private Observable<Topic> fetchSubjectColdObservable(final TopicIdentifier subjectId) {
        return makeObservable(() -> mContentDatabase.fetchSubjectWithChildren(subjectId));
    }

    private Observable<Topic> fetchSubjectWithTopicDescedentsColdObservable(final TopicIdentifier subjectId) {
        return makeObservable(() -> mContentDatabase.fetchSubjectWithTopicDescendents(subjectId));
    }

    private Observable<Tutorial> fetchTutorialColdObservable(final TopicIdentifier tutorialId) {
        return makeObservable(() -> mContentDatabase.fetchTutorialWithChildren(tutorialId));
    }

    /**
     * fromCallable defers the query until subscription, and subscribeOn runs it on mScheduler, so
     * each query stays off the subscriber's thread.
     */
    private <T> Observable<T> makeObservable(ObservableUtils.ThrowingFunc0<T> func) {
        return Observable.fromCallable(func)
                .subscribeOn(mScheduler);
    }

    /**
     * Applies the same scheduling to writes that return no value, such as updateDomains.
     */
    private Observable<Void> makeObservable(ObservableUtils.ThrowingAction0 action) {
        return ObservableUtils.makeObservable(action)
                .subscribeOn(mScheduler);
    }
}
