/*
 * Shows a single video whose item, topic path and referrer are resolved from the fragment's
 * argument bundle. Once those values arrive, the fragment builds a cached parent-topic title
 * stream and a bookmarking helper whose status drives the options menu. It also records a view
 * conversion and, outside related-video mode, a recently-worked-on entry. Building the
 * VideoController needs both the view and the resolved values, so loadVideoIfReady is called from
 * the resolve callback and from onViewCreated, and only the later call proceeds. Lifecycle
 * callbacks are forwarded to the controller while it exists, and mResumed replays onResume to a
 * controller created after the fragment resumed.
 */
package org.alrilix.android.ui.videos;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.Date;

import javax.inject.Inject;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.android.ui.ContentItemIntents;
import org.alrilix.android.ui.NavigationChromeHost;
import org.alrilix.android.ui.OnBackPressHandler;
import org.alrilix.android.ui.utils.BookmarkingHelper;
import org.alrilix.android.ui.utils.BookmarkingMenuHelper;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnItemMutator;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.Video;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.tracking.models.ExtraValue;
import org.alrilix.core.util.ConversionUtils;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.functions.Action1;

/**
 * Main fragment for showing a single video that's loaded from an intent.
 */
public class VideoViewFragment extends AbstractBaseFragment implements OnBackPressHandler {

    /**
     * Field-injected through VideoViewFragment_MembersInjector, which assigns these
     * package-private fields directly.
     */
    @Inject AnalyticsManager mAnalyticsManager;
    @Inject ObservableContentDatabase mContentDatabase;
    @Inject BookmarkingHelper.Resources mBookmarkingHelperResources;
    @Inject RecentlyWorkedOnItemMutator mRecentlyWorkedOnItemMutator;
    @Inject InternalPreferences mInternalPreferences;
    /**
     * Bound by ButterKnife in onCreateView from the whole inflated tree, so it may come from
     * either inner player layout.
     */
    @BindView(R.id.available_video_toolbar) Toolbar mAvailableVideoToolbar;
    /**
     * Null until the resolveIntent subscription delivers; loadVideoIfReady returns early and
     * tryLoadingVideo throws while it is null.
     */
    private ContentItemIntents.ResolvedValues<Video> mIntentValues;
    private KALogger mLogger;
    /**
     * Built in the resolve callback and handed to each new VideoController; cleared in onDestroy.
     */
    private Observable<String> mParentTopicTitleObservable;
    /**
     * Created by loadVideoIfReady and nulled in onDestroyView, so every lifecycle forwarder
     * null-checks it.
     */
    private VideoController mVideoController;
    private Optional<NavigationChromeHost> mNavigationChromeHost = Optional.absent();
    private BookmarkingHelper mBookmarkingHelper = null;
    /**
     * Null until the helper's first status, and until then onPrepareOptionsMenu leaves the menu as
     * inflated.
     */
    @Nullable private BookmarkingHelper.Status mLastBookmarkStatus = null;
    /**
     * True between onResume and onPause, so loadVideoIfReady can call onResume on a controller
     * built while already resumed.
     */
    private boolean mResumed = false;
    /**
     * Read from the "relatedVideoMode" argument, which Bundle.getBoolean treats as false when
     * absent; selects the player layout, chrome handling and whether a recently-worked-on entry is
     * added.
     */
    private boolean mInRelatedVideoMode = false;

    /**
     * Arguments are a new Bundle holding the given entries, so keys added to or removed from the
     * caller's bundle later do not change them.
     */
    public static VideoViewFragment newInstance(Bundle videoIntent) {
        VideoViewFragment videoViewFragment = new VideoViewFragment();
        videoViewFragment.setArguments(new Bundle(videoIntent));
        return videoViewFragment;
    }

    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        // Without this the fragment's onCreateOptionsMenu, onPrepareOptionsMenu and
        // onOptionsItemSelected are not called.
        setHasOptionsMenu(true);

        Bundle intent = getArguments();
        mInRelatedVideoMode = intent.getBoolean("relatedVideoMode");
        // Resolution is asynchronous, so everything below runs in the callback, which may come
        // before or after onViewCreated.
        ContentItemIntents.<Video>resolveIntent(
                intent,
                mContentDatabase,
                ContentItemKind.VIDEO)
                .compose(this.<ContentItemIntents.ResolvedValues<Video>>bindTransformer())
                .subscribe(
                        intentValues -> {
                            mIntentValues = intentValues;

                            final Video video = intentValues.item();
                            final TopicPath path = intentValues.topicPath();
                            final ContentItemIdentifier contentItemId = video.getIdentifier();

                            String defaultTitle = video.translatedTitle();
                            // Uses the topic's translated title when the topic exists; otherwise
                            // it logs a non-fatal failure and falls back to the parent topic title
                            // stored in this video's preview data.
                            mParentTopicTitleObservable = mContentDatabase
                                    .fetchTopic(path.getTopicId())
                                    .switchMap((Optional<Topic> topic) -> {
                                        if (topic.isPresent()) {
                                            return Observable.just(topic.get().getTranslatedTitle());
                                        } else {
                                            mLogger.nonFatalFailure(new BaseRuntimeException(
                                                    "Loaded video: " + video
                                                            .getIdentifier() + " under absent " +
                                                            "Topic: " + path.getTopicId()));

                                            // Looks up preview data for just this one identifier
                                            // and extracts its parentTopicTitle.
                                            return mContentDatabase
                                                    .fetchContentItemPreviewData(
                                                            ImmutableSet.of(contentItemId))
                                                    .map(map -> map.get(contentItemId))
                                                    .map(ContentItemPreviewData::parentTopicTitle);
                                        }
                                    })
                                    .compose(ObservableUtils.cacheTransformer(1));

                            mBookmarkingHelper = new BookmarkingHelper(video,
                                    path,
                                    defaultTitle,
                                    getActivity(),
                                    mBookmarkingHelperResources);

                            // Each status is stored and the menu invalidated, which makes the
                            // activity call onPrepareOptionsMenu with that status.
                            mBookmarkingHelper.getStatusObservable()
                                    .compose(this.<BookmarkingHelper.Status>bindTransformer())
                                    .subscribe(status -> {
                                        mLastBookmarkStatus = status;
                                        getActivity().invalidateOptionsMenu();
                                    });

                            // A null saved state means first creation, so a fragment recreated
                            // from saved state does not record the view conversion again.
                            if (savedInstanceState == null) {
                                markVideoViewConversion(contentItemId, intentValues.referrer());
                            }
                            if (!mInRelatedVideoMode) {
                                addVideoAsRecentlyWorkedOnItem(contentItemId);
                            }

                            // If onViewCreated already ran, this call builds the controller;
                            // otherwise getView() is null here and onViewCreated does it.
                            loadVideoIfReady(Optional.fromNullable(savedInstanceState));
                        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the related-mode hide in onStart and restore in onStop; cleared in onDetach.
        if (activity instanceof NavigationChromeHost) {
            mNavigationChromeHost = Optional.of((NavigationChromeHost) activity);
        } else {
            mNavigationChromeHost = Optional.absent();
        }
    }

    @Inject
    /* package */ void injectLogger(KALogger.Factory loggerFactory) {
        // Called by the members injector after field injection; the tag comes from the runtime
        // class.
        mLogger = loggerFactory.createForTagClass(getClass());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // The base layout must contain video_container; checkNotNull fails immediately if it does
        // not, before the mode-specific player layout is attached inside it.
        View view = inflater.inflate(R.layout.base_video_view, container, false);
        ViewGroup videoFrame = Preconditions.checkNotNull((ViewGroup) view.findViewById(R.id.video_container));
        if (mInRelatedVideoMode) {
            inflater.inflate(R.layout.related_video_player_and_details, videoFrame, true);
        } else {
            inflater.inflate(R.layout.available_video_player_and_details, videoFrame, true);
        }
        // Binding after both inflations lets ButterKnife find views from the base and the inner
        // layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view now exists, so this proceeds only if the intent values were already resolved.
        loadVideoIfReady(Optional.fromNullable(savedInstanceState));
    }

    private void loadVideoIfReady(Optional<Bundle> savedInstanceState) {
        if (getView() == null || mIntentValues == null) {
            // Either the view or the resolved intent values aren't available yet
            return;
        }

        Activity activity = getActivity();
        // Default leaves chrome alone; only a NavigationChromeHost in normal mode gets the mapping
        // true to requestHideChrome and false to requestRestoreChrome.
        Action1<Boolean> onChromeVisibilityChanged = (b) -> {}; /* no-op */
        if (activity instanceof NavigationChromeHost && !mInRelatedVideoMode) {
            onChromeVisibilityChanged = (isVisible) -> {
                if (isVisible) {
                    ((NavigationChromeHost) activity).requestHideChrome();
                } else {
                    ((NavigationChromeHost) activity).requestRestoreChrome();
                }
            };
        }

        // Fetches the tutorial, with its children, identified by this video's topic path and
        // passes it to the controller.
        Observable tutorialObservable =
                mContentDatabase.fetchTutorialWithChildren(
                        mIntentValues.topicPath().getTutorialId());

        // The retry callback reruns tryLoadingVideo with the same saved state the controller was
        // first given.
        mVideoController = new VideoController(
                this,
                mIntentValues,
                mInRelatedVideoMode,
                mParentTopicTitleObservable,
                tutorialObservable,
                () -> tryLoadingVideo(savedInstanceState),
                onChromeVisibilityChanged);

        tryLoadingVideo(savedInstanceState);

        // Replays onResume when the fragment resumed before the controller existed.
        if (mResumed) {
            mVideoController.onResume();
        }
    }

    private void tryLoadingVideo(Optional<Bundle> savedInstanceState) {
        // Throws IllegalStateException if called before the intent values resolve.
        Preconditions.checkState(mIntentValues != null);
        // Installs the toolbar as the support action bar on every attempt, including retries.
        showVideoAvailableToolbar();
        // The emitted player is ignored; failures are only logged with the video's content id.
        mVideoController.loadVideo(savedInstanceState)
                .compose(bindTransformer())
                .subscribe(
                        (videoPlayer) -> {},
                        (e) -> {
                            String videoId = mIntentValues.item().contentId();
                            mLogger.e(e, "Could not load video with id: " + videoId);
                        });
    }

    private void markVideoViewConversion(
            ContentItemIdentifier contentItemId,
            ConversionExtras.Referrer referrer) {
        // Common content-item view extras plus IS_RN_VIDEO set to false, sent under VIDEO_VIEW.
        Iterable<ExtraValue> conversionExtras =
                ConversionUtils.extrasForContentItemViewConversion(contentItemId, referrer);
        ImmutableList.Builder<ExtraValue> builder = ImmutableList.builder();
        builder.addAll(conversionExtras);
        builder.add(ConversionExtras.IS_RN_VIDEO.withValue(false));
        mAnalyticsManager.markConversion(ConversionId.VIDEO_VIEW, builder.build());
    }

    private void addVideoAsRecentlyWorkedOnItem(ContentItemIdentifier contentItemId) {
        // Stamps the entry with the current time and the video's topic path.
        Date now = new Date();

        Observable<Void> addObservable = mRecentlyWorkedOnItemMutator
                .createObservableForAddingItem(contentItemId, now, mIntentValues.topicPath());

        // Subscribing starts the add; both callbacks discard what they receive, so errors are not
        // reported.
        addObservable.compose(this.<Void>bindTransformer())
                .subscribe(ignored -> { }, error -> { });
    }

    /**
     * Activate and show the video available toolbar.
     */
    private void showVideoAvailableToolbar() {
        // Casts the host to AppCompatActivity, so any other host throws ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(mAvailableVideoToolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeAsUpIndicator(
                getResources().getDrawable(R.drawable.selectable_navigation_icon_light));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Before the first bookmark status arrives, the menu keeps its inflated state.
        if (mLastBookmarkStatus != null) {
            BookmarkingMenuHelper.onPrepareOptionsMenu(menu, mLastBookmarkStatus);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before the helper exists, every item falls through to the default handling.
        if (mBookmarkingHelper != null) {
            Optional<BookmarkingHelper.Action> maybeAction = BookmarkingMenuHelper.actionForItem(
                    item);
            // Only items that map to a bookmarking action are consumed; others reach super.
            if (maybeAction.isPresent()) {
                mBookmarkingHelper.handleAction(maybeAction.get());
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Bookmark-related items are adjusted afterwards in onPrepareOptionsMenu from the last
        // status.
        menuInflater.inflate(R.menu.activity_video, menu);
    }

    /**
     * Delegates back presses to the video controller, if there is one.
     */
    @Override
    public boolean onBackPressed() {
        // Before a controller exists or after the view is destroyed, the press is reported as not
        // handled.
        if (mVideoController == null) {
            return false;
        }
        return mVideoController.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hidden here and restored in onStop, so chrome stays hidden only while a related video is
        // visible.
        if (mInRelatedVideoMode && mNavigationChromeHost.isPresent()) {
            // Hide chrome on start in related video mode
            mNavigationChromeHost.get().requestHideChrome();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before forwarding so a controller built later still sees the resumed state.
        mResumed = true;
        if (mVideoController != null) {
            mVideoController.onResume();
        }
        if (mBookmarkingHelper != null) {
            // Refetches on every resume so the menu reflects bookmark changes made while paused.
            mBookmarkingHelper.refetchBookmark();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mVideoController != null) {
            // The controller writes its state here; it returns later as savedInstanceState to
            // loadVideo.
            mVideoController.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mVideoController != null) {
            mVideoController.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onPause() {
        // Cleared before forwarding so a controller created later is not resumed.
        mResumed = false;
        if (mVideoController != null) {
            mVideoController.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        // Restores the chrome hidden in onStart, before the fragment stops.
        if (mInRelatedVideoMode && mNavigationChromeHost.isPresent()) {
            // Restore chrome on stop in related video mode
            mNavigationChromeHost.get().requestRestoreChrome();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The controller is tied to the view; the next onViewCreated builds a new one.
        if (mVideoController != null) {
            mVideoController.onDestroy();
            mVideoController = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        mNavigationChromeHost = Optional.absent();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Dropped on destroy; the bookmarking helper is closed and nulled so later menu callbacks
        // ignore it.
        mParentTopicTitleObservable = null;
        if (mBookmarkingHelper != null) {
            mBookmarkingHelper.close();
            mBookmarkingHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean shouldAbortOnLocaleChange() {
        return true;
    }

}
