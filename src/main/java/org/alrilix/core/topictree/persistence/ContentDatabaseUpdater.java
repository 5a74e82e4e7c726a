/*
 * Refreshes the local content and featured-content databases from the locale content API. The
 * topic tree and the featured content are downloaded concurrently, each through the same retry
 * transformer. The tree's root must have children; it is then normalized and its children are
 * written as domains, while the downloaded featured content replaces the stored featured content.
 * Once both writes finish, the reconciler runs against the content database. Last, the available
 * featured content is checked, and an empty result fails the update unless the flag allows it.
 */
package org.alrilix.core.topictree.persistence;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.featuredcontent.FeaturedContent;
import org.alrilix.core.featuredcontent.persistence.AvailableFeaturedContentObservableDatabase;
import org.alrilix.core.featuredcontent.persistence.ObservableFeaturedContentDatabase;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.LocaleContentApi;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.models.TopicTree;
import org.alrilix.core.topictree.models.TopicTreeNormalizer;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;

public final class ContentDatabaseUpdater {

    /**
     * Read only when the available featured content is empty, where it is unboxed, so it has to be
     * non-null by then.
     */
    private final Boolean mAllowEmptyFeaturedContent;

    /**
     * Thrown when the downloaded root topic is null or has no children.
     */
    public static final class ContentDatabaseUpdateError extends BaseRuntimeException {
        public ContentDatabaseUpdateError(String message) {
            super(message);
        }
    }

    /**
     * Emitted as an error, carrying the API's locale, when no featured content is available and
     * empty featured content is not allowed.
     */
    public static final class EmptyFeaturedContentException extends BaseRuntimeException {
        public EmptyFeaturedContentException(Locale locale) {
            super("Featured content empty for locale: " + locale);
        }
    }

    private final KALogger mLogger;
    private final LocaleContentApi mLocaleContentApi;
    private final TopicTreeNormalizer mTopicTreeNormalizer;
    private final ObservableFeaturedContentDatabase mFeaturedContentDatabase;
    private final ContentDatabaseUpdateReconciler mDatabaseUpdateReconciler;
    private final AvailableFeaturedContentObservableDatabase mAvailableFeaturedContentDatabase;
    private final ObservableContentDatabase mContentDatabase;

    /**
     * Topic identifiers that the shorter constructor hands to the normalizer it creates.
     */
    private final static Set<TopicIdentifier> DEFAULT_EXCLUDED_TOPIC_IDS = ImmutableSet.of(
            TopicIdentifier.create("x29232c6b"),
            TopicIdentifier.create("x261c2cc7"));

    public ContentDatabaseUpdater(
            KALogger.Factory loggerFactory,
            LocaleContentApi localeContentApi,
            ObservableContentDatabase contentDatabase,
            ObservableFeaturedContentDatabase featuredContentDatabase,
            AvailableFeaturedContentObservableDatabase availableFeaturedContentObservableDatabase,
            TopicTreeNormalizer topicTreeNormalizer,
            ContentDatabaseUpdateReconciler databaseUpdateReconciler,
            final Boolean allowEmptyFeaturedContent) {
        // Every dependency except the flag is null-checked here, so a missing one fails at
        // construction rather than during an update.
        mLogger = Preconditions.checkNotNull(loggerFactory).createForTagClass(getClass());
        mLocaleContentApi = Preconditions.checkNotNull(localeContentApi);
        mTopicTreeNormalizer = Preconditions.checkNotNull(topicTreeNormalizer);
        mContentDatabase = Preconditions.checkNotNull(contentDatabase);
        mFeaturedContentDatabase = Preconditions.checkNotNull(featuredContentDatabase);
        mAvailableFeaturedContentDatabase = Preconditions.checkNotNull(availableFeaturedContentObservableDatabase);
        mDatabaseUpdateReconciler = Preconditions.checkNotNull(databaseUpdateReconciler);
        mAllowEmptyFeaturedContent = allowEmptyFeaturedContent;
    }

    /**
     * Shorter constructor: builds the available-featured-content view over the two given
     * databases, plus a normalizer built from DEFAULT_EXCLUDED_TOPIC_IDS.
     */
    public ContentDatabaseUpdater(
            KALogger.Factory loggerFactory,
            LocaleContentApi localeContentApi,
            ObservableContentDatabase contentDatabase,
            ObservableFeaturedContentDatabase featuredContentDatabase,
            ContentDatabaseUpdateReconciler databaseUpdateReconciler,
            final Boolean allowEmptyFeaturedContent) {
        this(
                loggerFactory,
                localeContentApi,
                contentDatabase,
                featuredContentDatabase,
                new AvailableFeaturedContentObservableDatabase(
                        featuredContentDatabase,
                        contentDatabase),
                new TopicTreeNormalizer(DEFAULT_EXCLUDED_TOPIC_IDS),
                databaseUpdateReconciler,
                allowEmptyFeaturedContent);
    }

    /**
     * Asynchronously update content and featured content databases.
     *
     * Fires downloading normalized topic tree, feature content, and inserting it into
     * the database.
     *
     * @return On subscription, begins downloading and inserting content and
     * completes when done or errors when an error occurs.
     */
    public Observable<Void> updateDatabase() {
        // Runs when updateDatabase is called, not when the returned observable is subscribed.
        System.gc();

        // merge subscribes to both branches at once, so the two downloads overlap; an error from
        // either branch ends the merged stream.
        Observable<Void> downloadNormalizeAndInsertContent = Observable.merge(
                downloadTopicTree()
                        .map(this::normalizeTopicTree)
                        .map(TopicParent::getChildren)
                        .flatMap(this::insertDomains),
                downloadFeaturedContent()
                        .flatMap(this::replaceFeaturedContent));

        // concat starts each stage only after the previous one completes, so reconciliation runs
        // after the domains are inserted and the availability check runs after both the
        // featured-content write and reconciliation. The helper methods are called here while the
        // chain is built, so their log lines are printed at once.
        Observable<Void> updateAndReconcileContent = Observable.concat(
                downloadNormalizeAndInsertContent,
                reconcileDatabases(),
                ensureFeaturedContentIsAvailable());

        return updateAndReconcileContent
                .compose(ObservableUtils.cacheTransformer(1));
    }

    /**
     * Download topic tree from server.
     * Returns observable resembling status of download.
     */
    private Observable<TopicParent> downloadTopicTree() {
        // The retry wraps the raw download, so the root topic is taken only from a successful
        // response.
        Observable<TopicParent> downloadTopicTree = retryObservable(mLocaleContentApi.downloadTopicTree())
                .map(TopicTree::rootTopic);

        // The emptiness check comes after the retry, so an empty tree is not retried and the
        // update fails immediately.
        return downloadTopicTree
                .doOnNext(ContentDatabaseUpdater::ensureTopicTreeNonEmpty);
    }

    private Observable<Void> ensureFeaturedContentIsAvailable() {
        return mAvailableFeaturedContentDatabase
                .fetchAllFeaturedContent()
                .switchMap(featuredContent -> {
                    if (featuredContent.isEmpty() && !mAllowEmptyFeaturedContent) {
                        return Observable.error(new EmptyFeaturedContentException(mLocaleContentApi.getLocale()));
                    }
                    return Observable.just(featuredContent);
                })
                .compose(ObservableUtils.voidTransformer());
    }

    /**
     * Called from doOnNext, so the thrown error reaches subscribers through onError, and the tree
     * is never normalized or inserted.
     */
    private static void ensureTopicTreeNonEmpty(TopicParent topicTree) {
        if (topicTree == null || topicTree.getChildren().isEmpty()) {
            throw new ContentDatabaseUpdateError("Found empty topic tree - bailing on update.");
        }
    }

    private TopicParent normalizeTopicTree(TopicParent topicTree) {
        mLogger.i("Normalizing topic tree...");
        return mTopicTreeNormalizer.normalizeRootTopicParent(topicTree);
    }

    private Observable<Void> insertDomains(List<? extends Topic> topicTree) {
        mLogger.i("Inserting domains...");
        // Receives the normalized root's children, the domain-level topics, not the root itself.
        return mContentDatabase.updateDomains(topicTree);
    }

    /**
     * Download featured content from server.
     * Returns observable resembling status of download.
     */
    private Observable<List<FeaturedContent>> downloadFeaturedContent() {
        mLogger.i("Downloading featured content...");
        return retryObservable(mLocaleContentApi.downloadFeaturedContent());
    }

    private Observable<Void> replaceFeaturedContent(List<FeaturedContent> featuredContents) {
        mLogger.i("Inserting featured content...");
        return mFeaturedContentDatabase.replaceFeaturedContent(featuredContents);
    }

    private Observable<Void> reconcileDatabases() {
        mLogger.i("Reconciling sibling content databases...");
        // The reconciler gets the same content database that the domains were written to.
        return mDatabaseUpdateReconciler.reconcileWithDatabase(mContentDatabase);
    }

    /**
     * Both downloads use the same retry settings: 3, 2000, and milliseconds.
     */
    private static <T> Observable<T> retryObservable(Observable<T> observable) {
        return observable.compose(
                ObservableUtils.retryWithDelayTransformer(3, 2000, TimeUnit.MILLISECONDS));
    }
}
