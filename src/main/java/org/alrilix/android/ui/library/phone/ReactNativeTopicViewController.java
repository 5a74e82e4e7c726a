/*
 * Builds a React Native topic screen and hosts it inside the app's native view-controller
 * framework. The constructor loads the subject and its child topic from the content database and
 * combines them with the user's progress summary, best exercise scores, bookmarks and downloaded
 * items. On the first complete combination it records a topic-view conversion and starts the React
 * application with a props bundle that the private helpers serialize from topic-tree models. Later
 * progress and bookmark changes are pushed to JavaScript as device events, but only while a React
 * context exists. The view is a ReactRootView made in inflateView; onAttach resumes the shared
 * React instance and onDestroy unmounts the application.
 */
package org.alrilix.android.ui.library.phone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.reactnative.ReactNativeBookmarksModule;
import org.alrilix.android.reactnative.ReactNativeUtils;
import org.alrilix.android.ui.ContentItemUtils;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.android.ui.utils.TopicIcon;
import org.alrilix.core.bookmarks.Bookmark;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.bookmarks.BookmarkUtils;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.progress.models.ExerciseScore;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.progress.models.UserProgressSummary;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.TopicTreeHierarchyLevel;
import org.alrilix.core.topictree.models.Tutorial;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.util.ConversionUtils;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;

/**
 * Implements DefaultHardwareBackBtnHandler so that a back press JavaScript does not consume falls
 * through to the host activity through invokeDefaultOnBackPressed.
 */
public final class ReactNativeTopicViewController extends ViewController implements DefaultHardwareBackBtnHandler {
    /**
     * The injected fields stay null until applicationComponent.inject runs in the constructor, and
     * the constructor uses them only after that call.
     */
    @Inject AnalyticsManager mAnalyticsManager;
    @Inject BookmarkManager mBookmarkManager;
    @Inject ObservableContentDatabase mContentDatabase;
    @Inject Locale mLocale;
    @Inject CurrentUserProgressManager mProgressManager;

    /**
     * The constructor casts this to MainActivity, so a host of any other type fails with
     * ClassCastException.
     */
    private final Activity mHostActivity;
    /**
     * The React instance manager is obtained from MainActivity rather than created here, and the
     * same manager receives host resume calls in onAttach.
     */
    private ReactInstanceManager mReactInstanceManager;

    /**
     * Opens a topic with no tutorial deep link, so the conversion is recorded at TOPIC level with
     * topicId.
     */
    public static ReactNativeTopicViewController forTopic(
            Activity hostActivity,
            OnFinishHandler onFinishHandler,
            ApplicationComponent applicationComponent,
            TopicIdentifier subjectId,
            TopicIdentifier topicId,
            ConversionExtras.Referrer referrer) {
        return new ReactNativeTopicViewController(
                hostActivity,
                onFinishHandler,
                applicationComponent,
                subjectId,
                topicId,
                Optional.<TopicIdentifier>absent(),
                referrer);
    }

    /**
     * Opens a topic and deep-links to one tutorial: tutorialId is sent to JavaScript as
     * deepLinkingTutorialID and the conversion is recorded at TUTORIAL level.
     */
    public static ReactNativeTopicViewController forTutorialInTopic(
            Activity hostActivity,
            OnFinishHandler onFinishHandler,
            ApplicationComponent applicationComponent,
            TopicIdentifier subjectId,
            TopicIdentifier topicId,
            TopicIdentifier tutorialId,
            ConversionExtras.Referrer referrer) {
        return new ReactNativeTopicViewController(
                hostActivity,
                onFinishHandler,
                applicationComponent,
                subjectId,
                topicId,
                Optional.of(tutorialId),
                referrer);
    }

    private ReactNativeTopicViewController(
            Activity hostActivity,
            OnFinishHandler onFinishHandler,
            ApplicationComponent applicationComponent,
            TopicIdentifier subjectId,
            final TopicIdentifier topicId,
            final Optional<TopicIdentifier> tutorialIdOptional,
            final ConversionExtras.Referrer referrer) {
        super(hostActivity, onFinishHandler);
        mHostActivity = Preconditions.checkNotNull(hostActivity);
        mReactInstanceManager = Preconditions.checkNotNull(((MainActivity) mHostActivity).getReactInstanceManager());

        // Injection must come before the next statements, which dereference mProgressManager,
        // mBookmarkManager and mContentDatabase.
        applicationComponent.inject(this);
        // dataReady is subscribed from four places below (progress, best scores, combineLatest and
        // the bookmarks module) and goes through the cache transformer before that sharing.
        Observable<Pair<TopicParent, TopicParent>> dataReady =
                loadParentSubjectAndTopic(subjectId, topicId)
                        .compose(ObservableUtils.<Pair<TopicParent, TopicParent>>cacheTransformer(1));

        // userProgress has two subscribers: the combineLatest below for the initial props and the
        // skip(1) stream for later updates.
        Observable<UserProgressSummary> userProgress =
                mProgressManager
                        .getProgressSummary(dataReady.map(subjectAndTopic -> subjectAndTopic.second))
                        .map(sessionInfo -> sessionInfo.value());

        Observable<Map<ContentItemIdentifier, ExerciseScore>> bestScores =
                mProgressManager.getBestScores(dataReady.map(subjectAndTopic -> subjectAndTopic.second));

        Observable<List<Bookmark>> bookmarks = mBookmarkManager.fetchAllBookmarksSortedByAscendingDate();

        Observable<Set<KhanIdentifier>> downloadedItems = mBookmarkManager.fetchDownloadedBookmarks();

        // combineLatest emits nothing until all five sources have emitted at least once, and
        // first() keeps only that first snapshot, so the React application is started once.
        Observable
                .combineLatest(
                        dataReady,
                        userProgress,
                        bestScores,
                        bookmarks,
                        downloadedItems,
                        (subjectAndTopic, progressSummary, scores, bookmarkList, downloaded) ->
                                TopicScreenData.create(subjectAndTopic, progressSummary, scores, bookmarkList, downloaded))
                .compose(mLifecycleBinder.<TopicScreenData>bindTransformer())
                .first()
                .subscribe(topicScreenData -> {
                    // A present tutorial id selects the TUTORIAL level and that id; otherwise the
                    // topic id is reported at TOPIC level.
                    if (tutorialIdOptional.isPresent()) {
                        mAnalyticsManager.markConversion(
                                ConversionId.TOPIC_VIEW,
                                ConversionUtils.extrasForTopicViewConversion(
                                        tutorialIdOptional.get(),
                                        TopicTreeHierarchyLevel.TUTORIAL,
                                        referrer));
                    } else {
                        mAnalyticsManager.markConversion(
                                ConversionId.TOPIC_VIEW,
                                ConversionUtils.extrasForTopicViewConversion(
                                        topicId,
                                        TopicTreeHierarchyLevel.TOPIC,
                                        referrer));
                    }

                    ((ReactRootView) mView).startReactApplication(
                            mReactInstanceManager,
                            "TopicViewController",
                            buildRNbundle(topicScreenData, tutorialIdOptional, referrer)
                    );
                });

        // The first progress value already travels in the initial props as
        // contentItemProgressState, so skip(1) sends only later changes as progressStateUpdate
        // events with the same level encoding.
        userProgress
                .skip(1)
                .compose(mLifecycleBinder.<UserProgressSummary>bindTransformer())
                .subscribe(progressSummary -> {
                    WritableMap newState = Arguments.createMap();
                    newState.putMap("newProgressState", getProgress(progressSummary));
                    // Before the React context exists the update is dropped rather than queued.
                    if (mReactInstanceManager.getCurrentReactContext() != null) {
                        mReactInstanceManager.getCurrentReactContext()
                                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("progressStateUpdate", newState);
                    }
                });

        // Bookmark changes for the loaded topic arrive as ready-made maps and are forwarded
        // unchanged as bookmarkStateUpdate events, with the same null-context guard as the
        // progress stream.
        ReactNativeBookmarksModule
                .subscribeToBookmarksChanges(
                        mBookmarkManager,
                        dataReady.map(dataList -> dataList.second),
                        bookmarks)
                .compose(mLifecycleBinder.bindTransformer())
                .subscribe(newState -> {
                    if (mReactInstanceManager.getCurrentReactContext() != null) {
                        mReactInstanceManager.getCurrentReactContext()
                                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("bookmarkStateUpdate", newState);
                    }
                });
    }

    /**
     * Collects every initial prop the JavaScript screen reads into one WritableMap and converts it
     * to a Bundle for startReactApplication.
     */
    private Bundle buildRNbundle(TopicScreenData topicScreenData, Optional<TopicIdentifier> tutorialId, ConversionExtras.Referrer referrer) {
        WritableMap props = new WritableNativeMap();
        TopicParent subject = topicScreenData.subjectAndTopic().first;
        TopicParent topic = topicScreenData.subjectAndTopic().second;
        // The topic's round icon decides topicIconStyle: a photographic icon sends "photograph",
        // any other sends "illustration".
        boolean isIconPhotographic =
                TopicIcon.ROUND.isPhotographic(
                        mHostActivity,
                        TopicPath.of(topic.domain, topic.getIdentifier()));
        props.putString("locale", ReactNativeUtils.toRNLocale(mLocale));
        props.putString("navigationContext", referrer.name);
        props.putMap("topic", getTopicPreview(subject, topic));
        props.putString("topicIconStyle", isIconPhotographic ? "photograph" : "illustration");
        // parentTopicID is the subject's topic id, since the subject is the topic's parent.
        props.putString("parentTopicID", subject.getIdentifier().topicId());
        // deepLinkingTutorialID is absent from the props entirely when no tutorial was requested.
        if (tutorialId.isPresent()) {
            props.putString("deepLinkingTutorialID", tutorialId.get().topicId());
        }
        props.putMap("contentItemProgressState", getProgress(topicScreenData.userProgress()));
        props.putArray("bestScores", getBestScores(topicScreenData.bestScores()));
        props.putMap("bookmarkState", ReactNativeBookmarksModule.getBookmarkState(topic, topicScreenData.bookmarks()));
        props.putMap("listData", buildListData(topicScreenData.downloadedItems(), subject.getIdentifier(), topic));
        return Arguments.toBundle(props);
    }

    /**
     * Chooses one of two list shapes by the topic's child count. With exactly one child, that
     * child is cast to Tutorial and its content items are listed directly under "contentItems".
     * Otherwise, including a topic with no children, it sends "tutorials" previews plus
     * "tutorialIDsToContentItems" keyed by tutorial id; for example, a topic with three tutorials
     * yields three previews and three keys.
     */
    private WritableMap buildListData(
            Set<KhanIdentifier> downloadedItems,
            TopicIdentifier subjectId,
            TopicParent topic) {
        WritableMap listData = Arguments.createMap();
        if (topic.getChildren().size() == 1) {
            listData.putString("type", "contentItems");
            // A single child that is not a Tutorial fails here with ClassCastException.
            Tutorial tutorial = (Tutorial)topic.getChildren().get(0);
            TopicPath tutorialTopicPath = getTutorialTopicPath(subjectId, topic, tutorial);
            listData.putArray(
                    "contentItems",
                    getContentPreviews(tutorial,
                            tutorialTopicPath,
                            tutorial.getLeafContentItems(),
                            downloadedItems));
        } else {
            listData.putString("type", "leafTopicNodes");
            WritableArray tutorialPreviews = Arguments.createArray();
            WritableMap contentPreviews = Arguments.createMap();
            // This branch iterates getChildTutorials, while the single-child test above counts
            // getChildren.
            for (Tutorial tutorial : topic.getChildTutorials()) {
                TopicPath tutorialTopicPath = getTutorialTopicPath(subjectId, topic, tutorial);
                tutorialPreviews.pushMap(getTutorialPreview(topic, tutorial, tutorialTopicPath));
                contentPreviews.putArray(
                        tutorial.getIdentifier().topicId(),
                        getContentPreviews(tutorial, tutorialTopicPath, tutorial.getLeafContentItems(), downloadedItems));
            }
            listData.putArray("tutorials", tutorialPreviews);
            listData.putMap("tutorialIDsToContentItems", contentPreviews);
        }
        return listData;
    }

    /**
     * Encodes each score as a two-element array of content id and percentage, for example ["abc",
     * 80]; an empty map gives an empty array, and order follows the map's iteration.
     */
    private WritableArray getBestScores(Map<ContentItemIdentifier, ExerciseScore> scoreMap) {
        WritableArray bestScores = Arguments.createArray();
        for (Map.Entry<ContentItemIdentifier, ExerciseScore> entry : scoreMap.entrySet()) {
            WritableArray score = Arguments.createArray();
            score.pushString(entry.getKey().contentId());
            score.pushInt(entry.getValue().asPercentage());
            bestScores.pushArray(score);
        }
        return bestScores;
    }

    /**
     * Encodes each content item's level as an int keyed by content id: NOT_STARTED 0, STARTED 1,
     * COMPLETED 2. Any other level throws IllegalArgumentException, which also breaks the bundle
     * or event that needed it.
     */
    private WritableMap getProgress(UserProgressSummary userProgressSummary) {
        Map<ContentItemIdentifier, UserProgressLevel> userProgress = userProgressSummary.contentItemLevels();
        WritableMap progressState = Arguments.createMap();
        for (Map.Entry<ContentItemIdentifier, UserProgressLevel> entry : userProgress.entrySet()) {
            UserProgressLevel level = entry.getValue();
            int RNLevel;
            switch(level) {
                case NOT_STARTED:
                    RNLevel = 0;
                    break;
                case STARTED:
                    RNLevel = 1;
                    break;
                case COMPLETED:
                    RNLevel = 2;
                    break;
                default:
                    throw new IllegalArgumentException("Invalid UserProgressLevel: " + level);
            }
            progressState.putInt(entry.getKey().contentId(), RNLevel);
        }
        return progressState;
    }

    /**
     * Builds the topic path from the topic's domain id, if present, and the subject and topic ids,
     * in that order, since ImmutableSet keeps insertion order; equal ids collapse to one entry.
     */
    private WritableMap getTopicPreview(TopicParent subject, TopicParent topic) {
        WritableMap preview = new WritableNativeMap();
        Set<TopicIdentifier> topicIds = ImmutableSet.<TopicIdentifier>of(subject.getIdentifier(), topic.getIdentifier());
        TopicPath topicPath = TopicPath.of(topic.domain.transform(domain -> domain.topicId), topicIds);
        // A topic without a domain sends an empty domain slug, and a missing icon URI sends an
        // empty thumbnailURL.
        String domainSlug = topic.domain.transform(domain -> domain.slug).or("");
        preview.putString("topicId", topic.getIdentifier().topicId());
        preview.putString("localizedName", topic.getTranslatedTitle());
        preview.putString("domain", domainSlug);
        preview.putString("parentTitle", subject.getTranslatedTitle());
        preview.putString("thumbnailURL", TopicIcon.ROUND.getReactNativeUri(mHostActivity, topicPath).or(""));
        preview.putString("topicPathLocationInformation", topicPath.toSerializedString());
        return preview;
    }

    /**
     * Uses the same six keys as getTopicPreview, but parentTitle is the topic's title and the
     * thumbnail comes from the tutorial's own path.
     */
    private WritableMap getTutorialPreview(TopicParent topic, Tutorial tutorial, TopicPath tutorialTopicPath) {
        WritableMap preview = new WritableNativeMap();
        String domainSlug = tutorial.domain.transform(domain -> domain.slug).or("");
        preview.putString("topicId", tutorial.getIdentifier().topicId());
        preview.putString("localizedName", tutorial.getTranslatedTitle());
        preview.putString("domain", domainSlug);
        preview.putString("parentTitle", topic.getTranslatedTitle());
        preview.putString("thumbnailURL", TopicIcon.ROUND.getReactNativeUri(mHostActivity, tutorialTopicPath).or(""));
        preview.putString("topicPathLocationInformation", tutorialTopicPath.toSerializedString());
        return preview;
    }

    private WritableArray getContentPreviews(Tutorial tutorial, TopicPath tutorialTopicPath, List<ContentItemIdentifiable> contentItems, Set<KhanIdentifier> downloadedItems) {
        WritableArray previews = Arguments.createArray();
        // One width is computed for all items and passed as both thumbnail width and height, so
        // every thumbnail is square.
        int thumbnailSize = ContentItemUtils.ThumbnailContext.TUTORIAL_CONTENTS
                .getImageWidth(mHostActivity.getResources());
        for (final ContentItemIdentifiable contentItem : contentItems) {
            ContentItemPreviewData previewData = ContentItemPreviewData.create(
                    contentItem.getIdentifier(), tutorialTopicPath, tutorial.getTranslatedTitle());
            // Download state is checked against the given downloaded set for this item under this
            // tutorial's path.
            boolean isDownloaded = BookmarkUtils.isDownloaded(
                    contentItem.getIdentifier(),
                    tutorialTopicPath,
                    downloadedItems);
            // Fully qualified because the imported ContentItemUtils is the UI class of the same
            // simple name, which only supplies the thumbnail width.
            WritableMap serializedContentItem = org.alrilix.android.reactnative.ContentItemUtils.serializeContentItem(
                    mHostActivity,
                    contentItem,
                    previewData,
                    thumbnailSize,
                    thumbnailSize,
                    isDownloaded,
                    Optional.of(mBookmarkManager));
            previews.pushMap(serializedContentItem);
        }
        return previews;
    }

    /**
     * The path lists subject, topic and tutorial ids in that order, and its domain comes from the
     * topic, not from the tutorial.
     */
    private TopicPath getTutorialTopicPath(TopicIdentifier subjectId, TopicParent topic, Tutorial tutorial) {
        Set<TopicIdentifier> topicIds = ImmutableSet.<TopicIdentifier>of(subjectId, topic.getIdentifier(), tutorial.getIdentifier());
        return TopicPath.of(topic.domain.transform(domain -> domain.topicId), topicIds);
    }

    /**
     * Maps the loaded subject to a pair of subject and the child whose topicId equals topicId. A
     * missing child makes checkState throw IllegalStateException, which ends the stream with an
     * error, so the screen never starts. The subject and the matching child are both cast to
     * TopicParent.
     */
    private Observable<Pair<TopicParent, TopicParent>> loadParentSubjectAndTopic(
            final TopicIdentifier subjectId,
            final TopicIdentifier topicId) {
        return mContentDatabase
                .fetchSubjectWithChildren(subjectId)
                .map(subject -> {
                    Optional<? extends Topic> topicOptional = Iterables.tryFind(
                            ((TopicParent) subject).getChildren(),
                            topic -> topic.topicId.equals(topicId));

                    Preconditions.checkState(topicOptional.isPresent(),
                            "topic '" + topicId + "' not available in the subject '" + subjectId + "'");
                    return new Pair<>((TopicParent) subject, (TopicParent) topicOptional.get());
                });
    }

    /**
     * Runs when JavaScript leaves a back press unhandled and hands it to MainActivity.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        ((MainActivity) mHostActivity).onReactNativeBackPressedFallThrough();
    }

    @Override
    public void onAttach() {
        // Passes this controller as the back handler, which is how invokeDefaultOnBackPressed gets
        // called.
        mReactInstanceManager.onHostResume(mHostActivity, this);
        super.onAttach();
    }

    @Override
    public void onDestroy() {
        ((ReactRootView) mView).unmountReactApplication();
        super.onDestroy();
    }

    /**
     * This controller overrides inflateView and has no layout resource, so a call to getLayoutId
     * is treated as an error.
     */
    @Override
    protected int getLayoutId() {
        throw new BaseRuntimeException("Unexpected call to getLayoutId.");
    }

    @Override
    protected View inflateView(Context context) {
        return new ReactRootView(context);
    }

    /**
     * An immutable snapshot of one combineLatest emission; AutoValue's generated constructor
     * rejects null for these non-nullable properties with NullPointerException.
     */
    @AutoValue
    abstract static class TopicScreenData {
        public static TopicScreenData create(
                Pair<TopicParent, TopicParent> subjectAndTopic,
                UserProgressSummary userProgress,
                Map<ContentItemIdentifier, ExerciseScore> bestScores,
                List<Bookmark> bookmarks,
                Set<KhanIdentifier> downloadedItems) {
            return new AutoValue_ReactNativeTopicViewController_TopicScreenData(
                    subjectAndTopic,
                    userProgress,
                    bestScores,
                    bookmarks,
                    downloadedItems);
        }

        public abstract Pair<TopicParent, TopicParent> subjectAndTopic();
        public abstract UserProgressSummary userProgress();
        public abstract Map<ContentItemIdentifier, ExerciseScore> bestScores();
        public abstract List<Bookmark> bookmarks();
        public abstract Set<KhanIdentifier> downloadedItems();
    }
}
