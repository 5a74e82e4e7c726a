package org.alrilix.android.ui.videos;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController.MediaPlayerControl;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.upstream.HttpDataSource;
import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.HttpUrl;

import org.alrilix.android.Application;
import org.alrilix.android.R;
import org.alrilix.android.net.UserAgent;
import org.alrilix.android.ui.AbstractBaseActivity;
import org.alrilix.android.ui.ContentItemIntents;
import org.alrilix.android.ui.view.OrientationChangeDetector;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.bookmarks.BookmarkUtils;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.CachedDataTypes;
import org.alrilix.core.net.CachingOkHttpClient;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.net.api.LocaleContentApi;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.prefs.PlaybackSpeedPreference;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.progress.UserProgressManager;
import org.alrilix.core.progress.models.ContentItemUserProgress;
import org.alrilix.core.progress.models.ProductAnnotations;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.progress.models.VideoUserProgress;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.ContentItemThumbnailData;
import org.alrilix.core.topictree.models.Domain;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.Tutorial;
import org.alrilix.core.topictree.models.Video;
import org.alrilix.core.topictree.models.VideoWithDetails;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.ConversionMarker;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.tracking.models.ExtraValue;
import org.alrilix.core.user.models.UserSessionValue;
import org.alrilix.core.util.ObservableUtils;
import org.alrilix.core.videoplayer.ResumeVideoPlaybackTimeHelper;
import org.alrilix.core.videoplayer.models.VideoPlayerUtils;
import org.alrilix.core.videoplayer.models.VideoSubtitle;
import org.alrilix.core.videoplayer.models.VideoUri;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * Handles the business logic that decides how to play a video - what URL to use, what user progress
 * to load, which media controller to show, etc.
 */
@SuppressWarnings("FieldCanBeLocal")
public final class VideoController {

    /**
     * Videos are requested as M3U8 first. MP4 is used only when the M3U8 request answers 404.
     */
    private static final Video.DownloadFormat PRIMARY_VIDEO_DOWNLOAD_FORMAT = Video.DownloadFormat.M3U8;
    private static final Video.DownloadFormat FALLBACK_VIDEO_DOWNLOAD_FORMAT = Video.DownloadFormat.MP4;

    /**
     * If the video player emits a timestamp larger than the duration of the video (plus this buffer)
     * we assume that there is a playback error, and we log the error.
     */
    private static final long DURATION_ERROR_BUFFER = TimeUnit.SECONDS.toMillis(10);

    // We keep a reference to the fragment so we can access the root view at any time. Null when
    // an activity hosts the video.
    @Nullable
    private final VideoViewFragment mFragment;

    private final AbstractBaseActivity mActivity;

    final ContentItemIntents.ResolvedValues<Video> mResolvedIntentValues;

    /**
     * Emits the title of the ContentItem that was launched from if applicable.
     * For example, if a user launched this Video from a Tutorial, this will emit that Tutorial's
     * title.
     */
    private Observable<String> mParentTopicTitleObservable;

    /**
     * Listener that is called when fullscreen state is toggled.
     */
    private final Action1<Boolean> mFullScreenListener;

    @BindView(R.id.video_anchor)
    View mVideoAnchor;

    @BindView(R.id.video_detail_root)
    VideoDetailView mVideoDetailRoot;

    @BindView(R.id.video_container)
    FrameLayout mVideoContainer;

    // Video UI Views
    @BindView(R.id.video_aspect_ratio)
    AspectRatioFrameLayout mAspectRatioFrameLayout;

    @BindView(R.id.video_surface_view)
    SurfaceView mSurfaceView;

    @BindView(R.id.video_player_controller_view)
    VideoPlayerControllerView mControllerView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private final FullscreenCoordinator mFullscreenCoordinator;

    /* package private */
    final ConversionMarker mVideoConversionMarker = new ConversionMarker() {
        @Override
        public void markConversion(ConversionId conversionId, Iterable<ExtraValue> extraValues) {
            // The caller's extras are kept, and the video's content id and capitalized kind name
            // are appended to every conversion marked through this marker.
            ImmutableList.Builder<ExtraValue> extrasBuilder = ImmutableList.builder();
            extrasBuilder.addAll(extraValues);

            Video video = mResolvedIntentValues.item();
            extrasBuilder.add(ConversionExtras.CONTENT_ID.withValue(video.contentId()));
            extrasBuilder.add(ConversionExtras.CONTENT_KIND.withValue(video.getIdentifier()
                    .itemKind()
                    .capitalizedName));

            mAnalyticsManager.markConversion(conversionId, extrasBuilder.build());
        }
    };

    private final ExoVideoPlayer mVideoPlayer;

    private final ViewGroup mRootView;
    private final Unbinder mUnbinder;

    @Inject AnalyticsManager mAnalyticsManager;
    @Inject CachingOkHttpClient<CachedDataTypes.VideoData> mCachingOkHttpClient;
    @Inject UserAgent mUserAgent;
    @Inject CurrentUserProgressManager mCurrentUserProgressManager;
    @Inject ConnectivityMonitor mConnectivityMonitor;
    @Inject ObservableContentDatabase mContentDatabase;
    @Inject BookmarkManager mBookmarkManager;
    @Inject InternalPreferences mInternalPreferences;

    // LocaleContentApi is injected to check for the video description.
    @Inject LocaleContentApi mContentApi;

    private KALogger mLogger;

    /**
     * Emits the next ContentItem that occurs after this one, if this ContentItem represents child
     * of a tutorial and this ContentItem isn't the last child of that tutorial.
     * Also emits progress and download information of the next ContentItem.
     */
    private final BehaviorSubject<Optional<NextContentItemData>> mNextContentItemDataObservable = BehaviorSubject.create(
            Optional.<NextContentItemData>absent());

    private final VideoDetailViewController mDetailViewController;

    private final BehaviorSubject<PlaybackSpeed> mPlaybackSpeedSubject;

    private Optional<OrientationChangeDetector> mOrientationChangeDetector = Optional.absent();

    /**
     * A boolean indicating whether or not the duration error has already been logged. We cache this
     * value to prevent us logging too often.
     */
    private boolean mHasLoggedDurationError = false;

    public VideoController(
            VideoViewFragment videoViewFragment,
            ContentItemIntents.ResolvedValues<Video> resolvedIntentValues,
            boolean skipNextContentItem,
            Observable<String> translatedParentTopicTitleObservable,
            Observable<Tutorial> tutorialObservable,
            final Action0 closeAction,
            Action1<Boolean> fullScreenListener) {
        this((AbstractBaseActivity) videoViewFragment.getActivity(),
                videoViewFragment,
                (ViewGroup) videoViewFragment.getView(),
                resolvedIntentValues,
                skipNextContentItem,
                translatedParentTopicTitleObservable,
                tutorialObservable,
                closeAction,
                fullScreenListener);
    }

    /**
     * The older form, for {@link VideoViewActivity}: plays the video its intent names inside the
     * activity's video view, without tutorial context. The parent topic title is set by
     * {@link #onCreate}; a retry restarts the activity.
     */
    public VideoController(VideoViewActivity activity, IntentParameters intentParameters) {
        this(activity,
                null,
                inflateVideoViews(activity),
                ContentItemIntents.ResolvedValues.create(
                        intentParameters.contentItemId(),
                        intentParameters.title(),
                        "",
                        TopicPath.of(intentParameters.domain()),
                        (ConversionExtras.Referrer) activity.getIntent()
                                .getSerializableExtra("referrer"),
                        Video.create(
                                intentParameters.contentItemId().contentId(),
                                ImmutableSet.of(Video.DownloadFormat.MP4),
                                intentParameters.videoDurationSecs(),
                                0,
                                intentParameters.title(),
                                intentParameters.youTubeId())),
                true,
                Observable.<String>empty(),
                Observable.<Tutorial>empty(),
                activity::recreate,
                isFullscreen -> {});
    }

    /**
     * Builds the video views that {@link VideoViewFragment} shows, inside the activity's video view.
     */
    private static ViewGroup inflateVideoViews(VideoViewActivity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewGroup videoView = (ViewGroup) activity.findViewById(R.id.available_video_view);
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.base_video_view, videoView, false);
        inflater.inflate(R.layout.related_video_player_and_details,
                (ViewGroup) root.findViewById(R.id.video_container), true);
        videoView.addView(root);
        return root;
    }

    private VideoController(
            AbstractBaseActivity activity,
            @Nullable VideoViewFragment videoViewFragment,
            ViewGroup rootView,
            ContentItemIntents.ResolvedValues<Video> resolvedIntentValues,
            boolean skipNextContentItem,
            Observable<String> translatedParentTopicTitleObservable,
            Observable<Tutorial> tutorialObservable,
            final Action0 closeAction,
            Action1<Boolean> fullScreenListener) {

        // The host's view must already exist. The root view check below fails otherwise.
        mFragment = videoViewFragment;
        mActivity = Preconditions.checkNotNull(activity);
        mResolvedIntentValues = Preconditions.checkNotNull(resolvedIntentValues);
        mParentTopicTitleObservable = Preconditions.checkNotNull(translatedParentTopicTitleObservable);
        this.mFullScreenListener = Preconditions.checkNotNull(fullScreenListener);

        ((Application) mActivity.getApplication()).getApplicationComponent().inject(this);

        mRootView = Preconditions.checkNotNull(
                rootView,
                "VideoController should only be initialized when host view is ready.");
        // Views are bound before any of the fields annotated with @BindView are used, starting
        // with the toolbar.
        mUnbinder = ButterKnife.bind(this, mRootView);

        mActivity.setSupportActionBar(mToolbar);

        mFullscreenCoordinator = new FullscreenCoordinator(
                mRootView,
                findViewById(org.alrilix.android.R.id.root_coordinator_layout),
                mVideoContainer,
                false);

        updateVideoAnchorAndDetailConstraints();

        // Setup Playback Speed
        PlaybackSpeed initialSpeed = PlaybackSpeed.fromMultiplier(
                mInternalPreferences.getValue(PlaybackSpeedPreference.INSTANCE));
        mPlaybackSpeedSubject = BehaviorSubject.create(initialSpeed);
        // The leading run of values equal to the stored speed is skipped, so the preference is not
        // written back just because the subject replays its initial value. Once a different speed
        // has been seen, every later change is saved, including a change back to the original
        // speed.
        mPlaybackSpeedSubject.skipWhile(currentSpeed -> currentSpeed.equals(initialSpeed))
                .distinctUntilChanged()
                .compose(bindTransformer())
                .subscribe(speed -> mInternalPreferences.setValue(
                        PlaybackSpeedPreference.INSTANCE,
                        speed.multiplier));

        // Set up the video player.
        mVideoPlayer = new ExoVideoPlayer(
                mActivity,
                mCachingOkHttpClient.client,
                mUserAgent,
                mAspectRatioFrameLayout,
                mSurfaceView,
                TimeUnit.SECONDS.toMillis(resolvedIntentValues.item().duration()));

        // Set up the details controller view
        mDetailViewController = new VideoDetailViewController(
                mActivity,
                mFragment,
                mVideoDetailRoot,
                mNextContentItemDataObservable,
                this::navigateToNextContentItem);

        // Set up a controller view and hook it up to video player updates.
        mControllerView.setCallbacks(new ConversionMarker() {
                                         @Override
                                         public void markConversion(
                                                 ConversionId conversionId,
                                                 Iterable<ExtraValue> extraValues) {
                                             mVideoConversionMarker.markConversion(
                                                     conversionId,
                                                     extraValues);
                                         }
                                     },
                () -> {
                    boolean shouldEnterFullscreen = !mFullscreenCoordinator.isFullscreenEnabled();
                    VideoController.this.markFullscreenConversion(shouldEnterFullscreen, false);
                    if (shouldEnterFullscreen) {
                        VideoController.this.enterFullscreen();
                    } else {
                        VideoController.this.exitFullscreen();
                    }
                },
                mFullscreenCoordinator.getFullscreenObservable(),
                this::onPlaybackSpeedChanged,
                mPlaybackSpeedSubject.asObservable(),
                mNextContentItemDataObservable,
                closeAction,
                this::navigateToNextContentItem);
        mControllerView.setVideoPlayer(
                mVideoPlayer.getPlayerControl(),
                mVideoPlayer.getStateObservable());

        mActivity.maybeForcePortrait();
        listenToOrientationChanges();
        configureTopBars();
        setVideoPlayerTitle();

        // When skipped, the next-item subject keeps its initial absent value for the controller's
        // whole life.
        if (!skipNextContentItem) {
            Observable<Optional<NextContentItemData>> nextContentItemObservable =
                    fetchNextContentItem(tutorialObservable, translatedParentTopicTitleObservable);
            nextContentItemObservable.compose(bindTransformer())
                    .subscribe(nextContentItemDataObservable -> mNextContentItemDataObservable.onNext(nextContentItemDataObservable));
        }
    }

    /* package private */
    void injectLogger(KALogger.Factory loggerFactory) {
        mLogger = loggerFactory.createForTagClass(this.getClass());
    }

    /**
     * A previous detector is destroyed before it is replaced, so only one detector and one
     * rotation subscription are ever live.
     */
    private void listenToOrientationChanges() {
        if (mOrientationChangeDetector.isPresent()) {
            mOrientationChangeDetector.get().destroy();
        }

        mOrientationChangeDetector = Optional.of(new OrientationChangeDetector(mActivity));

        // Start the listener.
        mOrientationChangeDetector.get().enable();

        // This rotation is captured once, when the detector is created. It is the baseline for
        // this detector's whole life, which is why a configuration change builds a new detector.
        int currentRotationState = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        // Only a rotation change counts here. The leading readings that match the rotation
        // captured above are skipped. Readings are ignored while system auto-rotate is off. The
        // first later reading that is perpendicular to the start, and is not ROTATION_180, flips
        // the activity's fixed orientation, and then the subscription ends.
        mOrientationChangeDetector.get().getRotationStates()
                // Skip the current device perpendicular-ness because we only respond to changes
                .skipWhile(rotationState -> OrientationChangeDetector.isPerpendicular(
                        rotationState,
                        currentRotationState))

                // Skip until the user has their accelerometer setting on. We can't respond at the
                // exact moment that a user toggles the setting, unfortunately.
                .filter(rotationState ->
                        Settings.System.getInt(
                                mActivity.getContentResolver(),
                                Settings.System.ACCELEROMETER_ROTATION,
                                0) == 1)

                .subscribeOn(Schedulers.io())

                // When the next perpendicular state is reached, stop and put the activity in the
                // appropriate fixed state.
                .takeFirst(rotationState ->
                        rotationState != Surface.ROTATION_180 && OrientationChangeDetector.isPerpendicular(
                                rotationState,
                                currentRotationState))
                .compose(bindTransformer())
                .subscribe(rotationState -> {
                    Configuration currentConfig = getResources().getConfiguration();
                    final int orientation = currentConfig.orientation;
                    boolean isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT);
                    // The extra records the orientation being left. A portrait configuration here
                    // means the activity is about to be forced into landscape.
                    mVideoConversionMarker.markConversion(
                            ConversionId.VIDEO_ROTATION,
                            ConversionExtras.VIDEO_ROTATION_LANDSCAPE.withValue(isPortrait));
                    // Only portrait and landscape are handled. Any other configuration
                    // orientation, such as undefined, throws inside the subscriber.
                    switch (orientation) {
                        case Configuration.ORIENTATION_PORTRAIT:
                            mActivity.forceLandscape();
                            break;
                        case Configuration.ORIENTATION_LANDSCAPE:
                            mActivity.forcePortrait();
                            break;
                        default:
                            throw new IllegalStateException("Unexpected orientation: " + orientation);
                    }
                });
    }

    /**
     * The "video_player" key must match the one written in onSaveInstanceState.
     */
    private static Optional<Bundle> getSavedVideoPlayerState(Optional<Bundle> savedInstanceState) {
        if (savedInstanceState.isPresent()) {
            return Optional.fromNullable(savedInstanceState.get().getBundle("video_player"));
        } else {
            return Optional.absent();
        }
    }

    /**
     * Convenience method that returns an Observable which loads a video player with the given
     * video using the given download format. Use this Observable when beginning to load a video.
     */
    private Observable<VideoPlayer> getLoadVideoObservable(
            Video video, Video.DownloadFormat videoFormat) {
        // single() passes the URI on only once its source completes. It errors if the source emits
        // no values or more than one value.
        return getVideoUriObservable(
                video.getIdentifier(),
                video.getDownloadUrl(videoFormat).get())
                .single()
                .flatMap(mVideoPlayer::loadVideo);
    }

    /**
     * This function checks if we have to fallback to the MP4 format. This happens if we can't fetch
     * the previously-specified M3U8 format with an error code of 404.
     *
     * @param throwable The exception thrown when loading the video in the primary format.
     * @return True if we can fallback to the backup URL. False otherwise.
     */
    private static boolean shouldAttemptFallback(Throwable throwable) {
        // Only an HTTP 404 while loading the primary format triggers the fallback. Every other
        // error, including other response codes, is passed on unchanged.
        if (throwable instanceof HttpDataSource.InvalidResponseCodeException) {
            return ((HttpDataSource.InvalidResponseCodeException) throwable).responseCode == 404;
        } else {
            return false;
        }
    }

    /**
     * Constructs an Observable, which will kick off a sequence of actions to load the video
     * whenever the Observable is subscribed to. The resulting VideoPlayer emits exactly one value .
     *
     * @param savedInstanceState If not empty, provides the saved state for the video.
     */

    public Observable<VideoPlayer> loadVideo(Optional<Bundle> savedInstanceState) {
        // Each controller's player can be loaded once. A second call throws even if the first load
        // has not finished.
        Preconditions.checkState(
                !mVideoPlayer.hasLoadedVideo(),
                "Video player already loading or loaded");

        Optional<Bundle> videoPlayerSavedState = getSavedVideoPlayerState(savedInstanceState);
        boolean videoPrevLoaded = videoPlayerSavedState.isPresent();

        Video video = mResolvedIntentValues.item();
        boolean hasPrimaryFormat = video.getDownloadUrl(PRIMARY_VIDEO_DOWNLOAD_FORMAT).isPresent();

        // Start the preparation process:
        ContentItemIdentifier videoIdentifier = video.getIdentifier();
        // A saved player bundle skips URI resolution and the M3U8-to-MP4 fallback entirely. The
        // result is cached so that the loading flag and the progress pipeline below share one load
        // instead of each starting its own.
        Observable<VideoPlayer> videoPlayerObservable = (
                videoPrevLoaded
                        ? mVideoPlayer.loadFromSavedState(videoPlayerSavedState.get())
                        : getLoadVideoObservable(video, hasPrimaryFormat
                                ? PRIMARY_VIDEO_DOWNLOAD_FORMAT
                                : FALLBACK_VIDEO_DOWNLOAD_FORMAT)
                                .onErrorResumeNext(throwable -> {
                                    // The failed M3U8 attempt is logged as non-fatal, and the same
                                    // video is then loaded again in the MP4 format. An error from
                                    // the MP4 attempt is not retried.
                                    if (hasPrimaryFormat && shouldAttemptFallback(throwable)) {
                                        mLogger.nonFatalFailure(new M3U8InitializationException(
                                                video,
                                                throwable));
                                        return getLoadVideoObservable(
                                                video,
                                                FALLBACK_VIDEO_DOWNLOAD_FORMAT);
                                    } else {
                                        // Cannot handle this error
                                        return Observable.error(throwable);
                                    }
                                }))
                                .compose(ObservableUtils.cacheTransformer(1));

        Observable<Optional<String>> translatedDescriptionAndDefaultObservable =
                loadDescriptionWithDefault().compose(ObservableUtils.cacheTransformer(1));

        // Whether the video player has loaded
        Observable<Boolean> videoPlayerLoadingObservable = videoPlayerObservable
                .map(videoPlayer -> true)
                .onErrorReturn(throwable -> false)
                .startWith(false);

        // PREPARING, UNINITIALIZED and ERROR count as not ready. Any state outside the listed ones
        // throws.
        Observable<Boolean> videoPlayerReadyObservable = mVideoPlayer.getStateObservable()
                // The user can seek while the video is initially paused, so we don't have to
                // explicitly wait for a PLAYING state here.
                .map(state -> {
                    switch (state) {
                        case PLAYING:
                        case PAUSED:
                        case ENDED:
                        case BUFFERING:
                            return true;
                        case ERROR:
                        case UNINITIALIZED:
                        case PREPARING:
                            return false;
                        default:
                            throw new IllegalArgumentException("Invalid state: " + state);
                    }
                });

        Observable<SubtitlesPlayer> videoDetailsObservable =
                mDetailViewController.loadSubtitlesAndDetails(
                        mResolvedIntentValues.topicPath(),
                        video,
                        mParentTopicTitleObservable.compose(ObservableUtils.cacheTransformer(1)),
                        translatedDescriptionAndDefaultObservable,
                        videoPlayerLoadingObservable,
                        videoPlayerReadyObservable);

        // The player and the user's progress are combined, so nothing below runs until both have a
        // value. When no user is logged in, the map below throws. That error ends the combined
        // stream, and for guests the video is neither started nor tracked here.
        final Observable<VideoPlayer> videoLoadingObservable = Observable.combineLatest(
                videoPlayerObservable,
                mCurrentUserProgressManager.userProgressManager()
                        // Only get the first value -- if the user progress manager changes mid
                        // session, we don't want to continue watching the video progress of the
                        // original object.
                        .first()

                        // The progress manager isn't present if a user is not logged in (the user
                        // is a guest making local progress on the device).
                        .map(userProgressManager -> {
                            if (!userProgressManager.value().isPresent()) {
                                throw new BaseRuntimeException("No user to save progress to");
                            }
                            return userProgressManager.value().get();
                        })

                        .switchMap(userProgressManager ->
                                userProgressManager.getVideoProgress(videoIdentifier)
                                        .first()
                                        .map(videoProgress ->
                                                PreparedUserProgressResources.create(
                                                        userProgressManager,
                                                        videoProgress))),

                (videoPlayer, preparedVideoResources) -> {
                    // The resume time is in seconds. onVideoLoaded converts it to milliseconds.
                    Optional<Long> resumePlaybackTimeSeconds =
                            ResumeVideoPlaybackTimeHelper.createResumePlaybackTimeOptional(
                                    preparedVideoResources.userProgress(),
                                    video);
                    return PreparedPlayerResources.create(
                            videoPlayer,
                            preparedVideoResources.userProgressManager(),
                            resumePlaybackTimeSeconds);
                })

                // This is when the video starts playing, and the progress update subscriptions
                // begin.
                .doOnNext(preparedPlayerResources -> {
                    // On the fresh-load path both inputs yield a single value, so the player is
                    // started and progress tracking is subscribed once.
                    onVideoLoaded(
                            preparedPlayerResources.videoPlayer(),
                            videoPrevLoaded,
                            preparedPlayerResources.resumePlaybackTimeOptional());

                    beginUpdatingProgress(
                            videoIdentifier,
                            ProductAnnotations.create(mResolvedIntentValues.topicPath()),
                            video.duration(),
                            preparedPlayerResources.videoPlayer(),
                            preparedPlayerResources.userProgressManager());
                })

                .map(PreparedPlayerResources::videoPlayer);

        // Subtitles are hooked up only once both the player and the details have emitted. A later
        // details emission hooks them up again.
        return Observable.combineLatest(
                videoLoadingObservable,
                videoDetailsObservable,
                (videoPlayer, subtitlePlayer) -> {
                    hookupSubtitlesToVideo(videoPlayer, subtitlePlayer);
                    return videoPlayer;
                })
                .compose(bindTransformer());
    }

    private Observable<Optional<String>> loadDescriptionWithDefault() {
        Observable<Optional<String>> defaultDescription = Observable.just(Optional.absent());
        Observable<Optional<String>> translatedDescription = mContentApi
                .downloadVideoDetails(mResolvedIntentValues.item().translatedYoutubeId())
                .map(VideoWithDetails::description)

                // Fall back to no description if fetching the translated one fails.
                .onErrorReturn(ignore -> Optional.absent());

        // An absent description is emitted first, so the details can render at once. The
        // translated description follows. A failed fetch also yields absent, so this stream never
        // errors from the download.
        return defaultDescription
                .concatWith(translatedDescription)
                .compose(bindTransformer());
    }

    /**
     * A function that returns an Observable that emits the URI of the video that should be opened
     * to display the video.
     * <p>
     * This emits a downloaded asset path, if one exists, or the URI of the video on the web.
     */
    private Observable<VideoUri> getVideoUriObservable(
            ContentItemIdentifier videoIdentifier, HttpUrl webUrl) {
        // A downloaded video always wins over the web URL and is played as its MP4 file, whichever
        // format was requested. The fallback resolves the URI again through this same path.
        return mBookmarkManager.getDownloadedVideoUrisObservable(videoIdentifier)
                .map(optionalDownloadedVideoUris -> {
                    if (optionalDownloadedVideoUris.isPresent()) {
                        return VideoUri.create(
                                optionalDownloadedVideoUris.get().mp4Video());
                    } else {
                        return VideoUri.create(webUrl.uri());
                    }
                });
    }

    /**
     * @param videoPlayer      Video player object.
     * @param videoPrevLoaded  True if a previous state of the video has been saved, and false
     *                         otherwise.
     * @param playbackTimeSecs Playback time in seconds to start video playback from.
     */
    private void onVideoLoaded(
            VideoPlayer videoPlayer, boolean videoPrevLoaded, Optional<Long> playbackTimeSecs) {
        long duration = TimeUnit.SECONDS.toMillis(mResolvedIntentValues.item().duration());

        MediaPlayerControl mediaPlayerControl = videoPlayer.getPlayerControl();
        if (playbackTimeSecs.isPresent()) {
            // The seconds value is converted to milliseconds and narrowed to int, for example 90 s
            // becomes seekTo(90000).
            mediaPlayerControl.seekTo((int) TimeUnit.SECONDS.toMillis(playbackTimeSecs.get()));
        }

        // A restored player keeps its own play state, so it is only started when loading fresh.
        if (!videoPrevLoaded) {
            // Start the video only if it isn't being restored from a saved state.
            mediaPlayerControl.start();
        }

        // Tell the player to use a specific PlaybackSpeed value whenever that value is updated.
        Observable<PlaybackSpeed> playbackSpeedObservable = mPlaybackSpeedSubject.compose(bindTransformer())
                .takeWhile(ignore -> mVideoPlayer.hasLoadedVideo());
        // Because the subject replays its current value, the chosen speed is applied immediately.
        // The subscription ends at the first emission after the player no longer has a video
        // loaded.
        playbackSpeedObservable.subscribe(speed -> mVideoPlayer.setPlaybackSpeed(speed));

        // Also show/hide the support action bar when the player's controller visibility changes
        mControllerView.getVisibilityObservable()
                .compose(bindTransformer())
                .takeWhile(ignore -> mVideoPlayer.hasLoadedVideo())
                .subscribe(visible -> {
                    ActionBar actionbar = mActivity.getSupportActionBar();
                    if (visible) {
                        actionbar.show();
                    } else {
                        actionbar.hide();
                    }
                });
    }

    private Observable<Boolean> getContentItemAvailabilityObservable(
            ContentItemIdentifier contentItemIdentifier, TopicPath topicPath) {
        // While online, the next item is always treated as available. While offline, it counts as
        // available only if it is downloaded. switchMap drops a pending bookmark lookup when
        // connectivity changes again.
        return mConnectivityMonitor.getConnectivityObservable()
                .map(ConnectivityMonitor.Connectivity::isOnline)
                .switchMap(isOnline -> {
                    if (isOnline) {
                        return Observable.just(true);
                    } else {
                        return mBookmarkManager.fetchDownloadedBookmarks().map(downloadedBookmarks -> {
                            return BookmarkUtils.isDownloaded(
                                    contentItemIdentifier,
                                    topicPath,
                                    downloadedBookmarks);
                        });
                    }
                });
    }

    /**
     * Gets an Observable holding an Optional representing the next ContentItem after this
     * ContentItem within a tutorial.
     */
    private Observable<Optional<NextContentItemData>> fetchNextContentItem(
            Observable<Tutorial> tutorialContainerObservable, Observable<String> translatedParentTopicTitleObservable) {
        return tutorialContainerObservable.switchMap(tutorialContainer -> {
            List<ContentItemIdentifiable> tutorialContainerChildren = tutorialContainer.getChildren();
            List<ContentItemIdentifier> childrenIdentifiers = FluentIterable.from(tutorialContainerChildren)
                    .transform(ContentItemIdentifiable::getIdentifier)
                    .toList();
            ContentItemIdentifier currentContentItemIdentifier = mResolvedIntentValues.item()
                    .getIdentifier();
            // If the current item is missing from the tutorial, checkState throws inside
            // switchMap, and the next-item stream errors.
            int currentItemIndex = childrenIdentifiers.indexOf(currentContentItemIdentifier);
            Preconditions.checkState(
                    currentItemIndex != -1,
                    "Parent tutorial '" + tutorialContainer.getTranslatedTitle() +
                            "' does not contain child content item with ID: " +
                            currentContentItemIdentifier);

            int nextContentItemIndex = currentItemIndex + 1;

            // For example, with 3 children and the current item at index 2, the next index 3 is
            // not below 3, so absent is emitted.
            if (nextContentItemIndex < childrenIdentifiers.size()) {
                // We're not the last value in the tutorial
                ContentItemIdentifiable nextContentItemIdentifiable = tutorialContainerChildren.get(
                        nextContentItemIndex);
                ContentItemIdentifier nextContentItemIdentifier = nextContentItemIdentifiable.getIdentifier();
                TopicPath topicPath = mResolvedIntentValues.topicPath();
                return Observable.combineLatest(
                        translatedParentTopicTitleObservable,
                        mCurrentUserProgressManager.getContentItemProgress(nextContentItemIdentifier)
                                .map(UserSessionValue::value)
                                .map(ContentItemUserProgress::progressLevel),
                        getContentItemAvailabilityObservable(nextContentItemIdentifier, topicPath),
                        (tutorialTitle, progressLevel, isOffline) -> {
                            // The last argument is true when the device is online or the item is
                            // downloaded, as computed by getContentItemAvailabilityObservable.
                            ContentItemPreviewData contentItemPreviewData = ContentItemPreviewData.create(
                                    nextContentItemIdentifier,
                                    topicPath,
                                    tutorialTitle);
                            return Optional.of(
                                    NextContentItemData.create(
                                            nextContentItemIdentifiable,
                                            contentItemPreviewData,
                                            progressLevel,
                                            isOffline));
                        });
            } else {
                // We are the last value in the tutorial, so don't emit anything new
                return Observable.just(Optional.<NextContentItemData>absent());
            }
        });
    }

    /**
     * Starts up a new activity containing information from the given {@link NextContentItemData}.
     */
    private void navigateToNextContentItem(NextContentItemData nextContentItemData) {
        mActivity.startActivity(ContentItemIntents.createFromId(
                mActivity,
                nextContentItemData.previewData().contentItemId(),
                nextContentItemData.previewData().topicPath(),
                ConversionExtras.Referrer.NEXT));
    }

    private void onPlaybackSpeedChanged(PlaybackSpeed playbackSpeed) {
        // The conversion is marked before the subject emits, so the event is recorded ahead of the
        // speed being applied and saved.
        mVideoConversionMarker.markConversion(
                ConversionId.VIDEO_PLAYBACK_SPEED_CHANGE,
                ConversionExtras.VIDEO_PLAYBACK_SPEED.withValue(playbackSpeed.multiplier));
        mPlaybackSpeedSubject.onNext(playbackSpeed);
    }

    // The following are steps for updating the status bar in
    // version Android 5+
    private void configureTopBars() {
        // Window.setStatusBarColor exists only from API 21, so older versions keep their default
        // colour.
        if (Build.VERSION.SDK_INT >= 21) {
            mActivity.getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    private void setVideoPlayerTitle() {
        boolean isPhone = getResources().getBoolean(R.bool.is_phone);
        boolean fullScreenEnabled = mFullscreenCoordinator.isFullscreenEnabled();

        // On phones, the title is only shown in fullscreen.
        // In all other cases, show the title of the video in the title bar.
        if (isPhone && !fullScreenEnabled) {
            mActivity.getSupportActionBar().setTitle("");
        } else {
            mActivity.getSupportActionBar().setTitle(mResolvedIntentValues.item().translatedTitle());
        }
    }

    private static int getFullscreenFlags() {
        // The immersive sticky and hide-navigation flags exist only from API 19. Older versions
        // hide just the status bar.
        return Build.VERSION.SDK_INT >= 19
                ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_FULLSCREEN;
    }

    private void enterFullscreen() {
        // Enable fullscreen
        mFullscreenCoordinator.setFullscreenEnabled(true);

        // Hide top action bar and enable immersive state
        View decorView = mActivity.getWindow().getDecorView();
        // The fullscreen flags are ORed in, so other system UI flags already set on the decor view
        // are kept.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | getFullscreenFlags());

        // On phones, we handle fullscreen by switching to landscape as well.
        maybeForceLandscapeForFullscreenView();

        mFullScreenListener.call(true);
    }

    private void exitFullscreen() {
        // Disable fullscreen
        mFullscreenCoordinator.setFullscreenEnabled(false);

        // Show top action bar and disable immersive state
        View decorView = mActivity.getWindow().getDecorView();
        // Only the fullscreen flags are cleared, and other system UI flags are left as they were.
        decorView.setSystemUiVisibility(
                decorView.getSystemUiVisibility() & ~getFullscreenFlags());

        // On phones, we handle fullscreen by switching to landscape as well.
        // This will switch back to portrait.
        mActivity.maybeForcePortrait();

        mFullScreenListener.call(false);
    }

    private void maybeForceLandscapeForFullscreenView() {
        boolean isPhone = getResources().getBoolean(R.bool.is_phone);

        if (isPhone) {
            mActivity.forceLandscape();
        }
    }

    private void updateVideoAnchorAndDetailConstraints() {
        // Update the anchor and details position if we are in landscape:
        Configuration currentConfig = getResources().getConfiguration();
        int orientation = currentConfig.orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) mVideoAnchor.getLayoutParams();
            // A zero height with weight 1 makes the anchor and the details split the space in the
            // LinearLayout equally.
            layoutParams.height = 0;
            layoutParams.weight = 1;
            mVideoAnchor.setLayoutParams(layoutParams);

            // Detail should also take half the screen
            layoutParams = (LinearLayout.LayoutParams) mVideoDetailRoot.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.weight = 1;
            mVideoDetailRoot.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) mVideoAnchor.getLayoutParams();
            // In portrait the anchor goes back to its content height, with no weight.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.weight = 0;
            mVideoAnchor.setLayoutParams(layoutParams);
        }
    }

    private void hookupSubtitlesToVideo(
            VideoPlayer videoPlayer, SubtitlesPlayer subtitlesPlayer) {
        // Without subtitles, no click or highlight subscriptions are made.
        if (subtitlesPlayer.areSubtitlesAvailable()) {

            // hook up the highlighted subtitle
            subtitlesPlayer.getSubtitleObservable()
                    .compose(bindTransformer())

                    // Intercept to set the play time of the video when the user clicks on a subtitle
                    .doOnNext(subtitle -> {
                        // Fire an analytics event with the times before and after
                        // the current subtitle was clicked.
                        long fromTimestamp = videoPlayer.getPlayerControl().getCurrentPosition();
                        long toTimestamp = subtitle.timeMillis();

                        mVideoConversionMarker.markConversion(
                                ConversionId.VIDEO_TRANSCRIPT_NAVIGATION,
                                ConversionExtras.VIDEO_TRANSCRIPT_FROM_TIMESTAMP_MILLIS.withValue(fromTimestamp),
                                ConversionExtras.VIDEO_TRANSCRIPT_TO_TIMESTAMP_MILLIS.withValue(toTimestamp));
                    })
                    .subscribe(subtitle -> {
                        long newMedianTime = subtitle.timeMillis();
                        // The subtitle time is in milliseconds and is narrowed to int for seekTo.
                        videoPlayer.getPlayerControl().seekTo((int) newMedianTime);
                    });

            // We want to show which subtitle is visible based on the current playing time
            // or the time the user is seeking to.
            Observable<Integer> playTimeObservable = getSubtitleHighlightObservable(mVideoPlayer)
                    .compose(bindTransformer());
            playTimeObservable.subscribe(time -> subtitlesPlayer.highlightSubtitle((long) time));
        }
    }

    /**
     * Returns an observable that emits integer values representing the current or expected time
     * of the video.
     */
    private static Observable<Integer> getSubtitleHighlightObservable(VideoPlayer videoPlayer) {
        return VideoPlayerUtils.getCurrentTimeObservable(
                videoPlayer.getPlayingTimeObservable(),
                videoPlayer.getSeekingTimeObservable());
    }

    /**
     * Subscribes to the given VideoPlayer to update the given user progress manager with
     * progress of the given content item identifier.
     *
     * @param videoDurationSecs The video duration measured in seconds.
     */
    private void beginUpdatingProgress(
            ContentItemIdentifier contentItemIdentifier,
            ProductAnnotations productAnnotations,
            long videoDurationSecs,
            VideoPlayer videoPlayer,
            UserProgressManager userProgressManager) {
        long duration = TimeUnit.SECONDS.toMillis(videoDurationSecs);

        // The play time is clamped to 0..duration after the check. For a 300 s video (300000 ms),
        // 305000 passes without logging because the limit is 310000, but it is clamped to 300000.
        // The value -5 is logged once and clamped to 0. Only the first bad value in a controller's
        // lifetime is logged.
        Observable<Long> playTimeObservable = videoPlayer.getPlayingTimeObservable()
                // Apply backpressure in case the observable is emitting values
                // faster than the progress manager can handle them.
                .onBackpressureLatest()
                // Convert the integer to a long
                .map(time -> (long) time)
                // Log once if the play time is outside the video's duration.
                .doOnNext(playTime -> {
                    if (!mHasLoggedDurationError &&
                            (playTime < 0 || playTime > duration + DURATION_ERROR_BUFFER)) {
                        // Log a BaseRuntimeException.
                        mHasLoggedDurationError = true;
                        mLogger.nonFatalFailure(new BaseRuntimeException(
                                "ExoPlayer emitting invalid time for video: " +
                                        contentItemIdentifier + " playTime: " + playTime +
                                        " duration: " + duration));
                    }
                })
                // Clamp the play time if it isn't valid.
                .map(playTime -> Math.max(0, Math.min(playTime, duration)));

        VideoUserProgressUpdater updater = new VideoUserProgressUpdater(
                contentItemIdentifier, productAnnotations, videoDurationSecs, userProgressManager);
        // The state is reduced to "playing or not", and repeats are dropped, so the updater only
        // reacts to real play/pause transitions.
        Observable<Void> progressUpdateObservable = updater.updateVideoProgress(
                playTimeObservable,
                videoPlayer.getStateObservable()
                        .map(videoState -> videoState == VideoPlayerState.PLAYING)
                        // This condition prevents us from spamming progress-update
                        // observables despite video state frequently firing
                        .distinctUntilChanged(),
                videoPlayer.getSeekingTimeObservable());

        // Progress updates stop when the fragment's view is destroyed. Completion and errors are
        // only logged.
        ObservableUtils.performOperation(
                progressUpdateObservable.compose(bindTransformer()),
                () -> mLogger.d("Finished monitoring progress"),
                throwable -> mLogger.e(throwable, "Error updating progress"));
    }

    /**
     * For the activity-hosted form: the parent topic title shown in the details comes from the
     * video's thumbnail data. Must be called before {@link #loadVideo}.
     */
    public void onCreate(Observable<ContentItemThumbnailData> thumbnailDataObservable) {
        mParentTopicTitleObservable =
                thumbnailDataObservable.map(ContentItemThumbnailData::parentTopicTitle);
    }

    /**
     * This returns true when the press was consumed by leaving fullscreen. It returns false when
     * the caller should handle the back press.
     */
    public boolean onBackPressed() {
        boolean userFinishesActivity = true;

        if (mFullscreenCoordinator.isFullscreenEnabled()) {
            // Exit fullscreen
            exitFullscreen();
            userFinishesActivity = false;
        }

        return !userFinishesActivity;
    }

    /**
     * This re-enables the detector that onPause disabled, if one exists.
     */
    public void onResume() {
        mControllerView.showAndHideAfterPlaybackInactivity();

        if (mOrientationChangeDetector.isPresent()) {
            mOrientationChangeDetector.get().enable();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        Optional<Bundle> videoPlayerState = mVideoPlayer.onSaveInstanceState();
        if (videoPlayerState.isPresent()) {
            outState.putBundle("video_player", videoPlayerState.get());
        }
    }

    /**
     * On phones, fullscreen follows the orientation: landscape enters fullscreen and portrait
     * leaves it. Each switch is marked as caused by rotation. Other devices keep their fullscreen
     * state.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        int orientation = newConfig.orientation;
        boolean isPhone = getResources().getBoolean(R.bool.is_phone);
        boolean shouldBeFullscreen =
                orientation == Configuration.ORIENTATION_LANDSCAPE;

        // if we're moving from or to landscape mode
        if (isPhone) {
            // When entering landscape mode, fullscreen should be enabled.
            if (shouldBeFullscreen && !mFullscreenCoordinator.isFullscreenEnabled()) {
                markFullscreenConversion(true, true);
                enterFullscreen();
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT
                    && mFullscreenCoordinator.isFullscreenEnabled()) {
                // When entering portrait mode, fullscreen should be disabled.
                markFullscreenConversion(false, true);
                exitFullscreen();
            }
        }

        // The detector is rebuilt so its baseline rotation matches the new configuration.
        listenToOrientationChanges();
        updateVideoAnchorAndDetailConstraints();
        setVideoPlayerTitle();

        // At this point, the aspect ratio maybe wrong.
        // We delay this for a little bit to get the video view to adjust its size correctly.
        Observable.just((Object) null)
                .delay(100, TimeUnit.MILLISECONDS)
                .compose(bindTransformer())
                .subscribe(o -> mSurfaceView.requestLayout());
    }

    public void onPause() {
        // Playback continues across a configuration change such as rotation, and is only paused
        // when the activity is really pausing.
        if (!mActivity.isChangingConfigurations()) {
            mVideoPlayer.getPlayerControl().pause();
        }

        if (mOrientationChangeDetector.isPresent()) {
            mOrientationChangeDetector.get().disable();
        }
    }

    /**
     * Every subscription made through this transformer ends when the fragment's view is destroyed.
     */
    private <T> Observable.Transformer<T, T> bindTransformer() {
        return mFragment != null
                ? mFragment.bindForViewUntilViewDestroyedTransformer()
                : observable -> mActivity.bind(observable);
    }

    private void destroyVideoPlayer() {
        // Fullscreen is left before the player is torn down, so the window flags, orientation and
        // listener are restored.
        if (mFullscreenCoordinator.isFullscreenEnabled()) {
            exitFullscreen();
        }

        mVideoPlayer.destroy();
        mDetailViewController.onDestroy();
    }

    public void onDestroy() {
        // The subjects are completed first, so subscribers to the next item and the playback speed
        // finish before the views are unbound.
        mNextContentItemDataObservable.onCompleted();
        mPlaybackSpeedSubject.onCompleted();

        destroyVideoPlayer();
        mFullscreenCoordinator.close();
        mUnbinder.unbind();

        if (mOrientationChangeDetector.isPresent()) {
            mOrientationChangeDetector.get().destroy();
            mOrientationChangeDetector = Optional.absent();
        }
    }

    /**
     * The cast is unchecked. A wrong target type fails where the result is used.
     */
    private <T extends View> T findViewById(int viewId) {
        return (T) mRootView.findViewById(viewId);
    }

    private Resources getResources() {
        return mActivity.getResources();
    }

    private void markFullscreenConversion(boolean nextFullscreenState,
                                          boolean fromRotation) {
        mVideoConversionMarker.markConversion(
                ConversionId.VIDEO_FULLSCREEN,
                ConversionExtras.VIDEO_FULLSCREEN_ENABLED.withValue(nextFullscreenState),
                ConversionExtras.VIDEO_FULLSCREEN_ROTATION.withValue(fromRotation));
    }

    /**
     * This is logged as non-fatal when the M3U8 format could not be loaded and MP4 is tried
     * instead.
     */
    private static class M3U8InitializationException extends BaseRuntimeException {

        M3U8InitializationException(Video video, Throwable throwable) {
            super("Failed to initialize video with identifier: " + video.getIdentifier(), throwable);
        }

    }

    public interface VideoPlayer {

        Observable<VideoPlayerState> getStateObservable();

        MediaPlayerControl getPlayerControl();

        /**
         * Gets an observable representing the current playing time of this video, in milliseconds,
         * as it changes. Note that this could be different from what the player is showing due
         * to seeking; for an observable of the player state, use {@link #getSeekingTimeObservable}.
         */
        Observable<Integer> getPlayingTimeObservable();

        Observable<Integer> getSeekingTimeObservable();

    }

    public interface SubtitlesPlayer {

        boolean areSubtitlesAvailable();

        Observable<VideoSubtitle> getSubtitleObservable();

        /**
         * The timestamp is in milliseconds, taken from the player's current or seeking time.
         */
        void highlightSubtitle(long timeStamp);

    }

    /**
     * The older name of {@link SubtitlesPlayer}, kept by the transcript fragment.
     */
    public interface TranscriptPlayer extends SubtitlesPlayer {
    }

    /**
     * What {@link VideoViewActivity} reads from its intent to play one video.
     */
    @AutoValue
    public abstract static class IntentParameters {

        public static IntentParameters create(
                ContentItemIdentifier contentItemId,
                String youTubeId,
                com.squareup.okhttp.HttpUrl mp4Url,
                String title,
                Domain domain,
                long videoDurationSecs) {
            return new AutoValue_VideoController_IntentParameters(
                    contentItemId, youTubeId, mp4Url, title, domain, videoDurationSecs);
        }

        public abstract ContentItemIdentifier contentItemId();

        public abstract String youTubeId();

        public abstract com.squareup.okhttp.HttpUrl mp4Url();

        public abstract String title();

        public abstract Domain domain();

        public abstract long videoDurationSecs();
    }

    @AutoValue
    abstract static class PreparedUserProgressResources {

        public static PreparedUserProgressResources create(
                UserProgressManager userProgressManager,
                VideoUserProgress userProgress) {
            return new AutoValue_VideoController_PreparedUserProgressResources(
                    userProgressManager,
                    userProgress);

        }

        /**
         * The {@link UserProgressManager} to record video progress.
         */
        public abstract UserProgressManager userProgressManager();

        /**
         * The {@link VideoUserProgress} with which to prepare {@link #userProgressManager}.
         */
        public abstract VideoUserProgress userProgress();

    }

    @AutoValue
    abstract static class PreparedPlayerResources {

        public static PreparedPlayerResources create(
                VideoPlayer videoPlayer,
                UserProgressManager userProgressManager,
                Optional<Long> resumePlaybackTimeOptional) {
            return new AutoValue_VideoController_PreparedPlayerResources(
                    videoPlayer,
                    userProgressManager,
                    resumePlaybackTimeOptional);
        }

        /**
         * The {@link VideoPlayer} that recorded video play time.
         */
        public abstract VideoPlayer videoPlayer();

        /**
         * The {@link UserProgressManager} to record video progress.
         */
        public abstract UserProgressManager userProgressManager();

        /**
         * The time to resume playback of a partially-played video. Represented in number of seconds
         * since start of video. Absent for videos that haven't been partially played, or for videos
         * with a {@link UserProgressLevel#COMPLETE} playback level.
         */
        public abstract Optional<Long> resumePlaybackTimeOptional();
    }

}
