/*
 * Displays an overlay of video playback controls that fades in and out and forwards taps, seek-bar
 * drags and key presses to a MediaController.MediaPlayerControl. The view's own visibility lives
 * in a BehaviorSubject, and hide timers go through a PublishSubject whose switchMap keeps only the
 * latest request. Setup must run in order: onFinishInflate binds the subviews, then setCallbacks,
 * then setVideoPlayer, each only once. Player-state emissions then pick the visible buttons and
 * the hide policy, and a timer refreshes the seek bar while the controls are visible and playing.
 * Detaching completes both subjects, which ends every subscription made through bindTransformer.
 */
package org.alrilix.android.ui.videos;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.google.common.base.Optional;
import com.trello.rxlifecycle.RxLifecycle;

import java.util.concurrent.TimeUnit;

import org.alrilix.android.R;
import org.alrilix.android.ui.utils.ColorTintUtils;
import org.alrilix.android.ui.view.ViewUtils;
import org.alrilix.android.ui.widget.LoadingRetrySpinner;
import org.alrilix.core.storage.Strings;
import org.alrilix.core.tracking.ConversionMarker;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class VideoPlayerControllerView extends RelativeLayout {
    private static final MediaController.MediaPlayerControl NOOP_MEDIA_PLAYER_CONTROL =
            new MediaController.MediaPlayerControl() {
        @Override
        public void start() {}

        @Override
        public void pause() {}

        @Override
        public int getDuration() {
            return 0;
        }

        @Override
        public int getCurrentPosition() {
            return 0;
        }

        @Override
        public void seekTo(int pos) {}

        @Override
        public boolean isPlaying() {
            return false;
        }

        @Override
        public int getBufferPercentage() {
            return 0;
        }

        @Override
        public boolean canPause() {
            return false;
        }

        @Override
        public boolean canSeekBackward() {
            return false;
        }

        @Override
        public boolean canSeekForward() {
            return false;
        }

        @Override
        public int getAudioSessionId() {
            return 0;
        }
    };

    /**
     * Forward and rewind step size. It also becomes the button label: 10000 ms converts to the
     * text "10".
     */
    private static final int SEEK_PERIOD_MILLIS = 10000;
    /**
     * The seek bar runs from 0 to 1000, so one step is a thousandth of the duration; a 120000 ms
     * video moves 120 ms per step.
     */
    private static final int MAX_SEEKBAR_VALUE = 1000;
    /**
     * Sentinel for mPendingHideSubject; the switchMap turns it into an empty stream, which cancels
     * any hide timer already running.
     */
    private static final int NEVER_HIDE = -1;
    private static final int DEFAULT_TIMEOUT = 4000;
    /**
     * Base refresh period for the seek UI, divided by the playback speed multiplier before use.
     */
    private static final float SEEK_UI_UPDATE_PERIOD_MS = 1000.0f;

    public static interface FullscreenHandler {
        void toggleFullscreen();
    }

    public static interface PlaybackSpeedHandler {
        void togglePlaybackSpeed(PlaybackSpeed playbackSpeed);
    }

    public static interface NavigationHandler {
        void navigateToNextContentItem(NextContentItemData nextContentItemData);
    }

    /**
     * Both springs share one system: the fade spring drives this view's alpha and the overlay
     * spring drives the end-of-video overlay's alpha.
     */
    private final SpringSystem mSpringSystem = SpringSystem.create();
    private final Spring mFadeSpring = mSpringSystem.createSpring();
    private final Spring mOverlaySpring = mSpringSystem.createSpring();

    /**
     * One-time guards that enforce the call order inflate, setCallbacks, setVideoPlayer.
     */
    private boolean mSubviewsInitialized = false;
    private boolean mCallbacksInitialized = false;
    private boolean mVideoPlayerSet = false;

    @BindView
    LoadingRetrySpinner mLoadingSpinner;

    @BindView
    TextView mErrorText;

    @BindView
    View mEndVideoOverlay;

    @BindView
    ImageButton mFullscreenButton;

    @BindView
    ImageButton mPausePlayButton;

    @BindView
    ViewGroup mReplayContainer;

    @BindView
    TextView mReplayLabel;

    @BindView
    ViewGroup mNextButtonContainer;

    @BindView
    TextView mNextButton;

    @BindView
    SeekBar mSeekBar;

    @BindView
    TextView mForwardButton;

    @BindView
    TextView mRewindButton;

    @BindView
    TextView mCurrentTimeView;

    @BindView
    TextView mDurationView;

    @BindView
    PlaybackSpeedView mPlaybackSpeedButton;

    private Unbinder mUnbinder;

    /**
     * Replaced once by setVideoPlayer; every control reads the player through this field.
     */
    MediaController.MediaPlayerControl mPlayer = NOOP_MEDIA_PLAYER_CONTROL;
    private NavigationHandler mNavigationHandler;
    private FullscreenHandler mFullscreenHandler;
    private Observable<PlaybackSpeed> mPlaybackSpeedObservable;
    /**
     * Starts as a BehaviorSubject holding UNINITIALIZED, so getPlayerState has a value before any
     * player is set.
     */
    private Observable<VideoPlayerState> mPlayerStateObservable =
            BehaviorSubject.create(VideoPlayerState.UNINITIALIZED);
    private ConversionMarker mConversionMarker;

    /**
     * Read only when the state is ENDED, to decide whether the next-item button may show.
     */
    private boolean mHasNextContentItem = false;
    /**
     * True while the user drags the seek bar; the periodic refresh is skipped then, so the thumb
     * is not pulled back to the player's position.
     */
    boolean mDragging = false;

    /**
     * Each value is a hide delay in milliseconds or NEVER_HIDE; a new value replaces any earlier
     * pending delay.
     */
    private final PublishSubject<Integer> mPendingHideSubject = PublishSubject.create();

    /**
     * Source of truth for isShowing. It starts true to match the fade spring's initial alpha of 1.
     */
    private final BehaviorSubject<Boolean> mVisibilitySubject = BehaviorSubject.create(true);
    /**
     * Whether the width passes the large threshold; the ENDED layout shows the replay label and
     * next button only when this is true.
     */
    private boolean mIsUsingLargeLayout = false;

    public VideoPlayerControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initializeSubviews();
    }

    private void initializeSubviews() {
        // Throws on a second call. The visibility check keeps the real View visibility in line
        // with mVisibilitySubject, which starts at true, because showing and hiding work only
        // through alpha.
        checkState(!mSubviewsInitialized, "Subviews should only be initialized once");
        mSubviewsInitialized = true;
        checkArgument(
                this.getVisibility() == View.VISIBLE,
                "Invalid visibility: " + this.getVisibility());
        // Binding must come before any @BindView field is touched below.
        mUnbinder = ButterKnife.bind(this, this);

        String seekPeriodSecondsLabel = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(SEEK_PERIOD_MILLIS));
        mForwardButton.setText(seekPeriodSecondsLabel);
        mForwardButton.setContentDescription(getResources().getString(R.string.a11y_forward));
        mRewindButton.setText(seekPeriodSecondsLabel);
        mRewindButton.setContentDescription(getResources().getString(R.string.a11y_rewind));

        mFadeSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float mappedValue = (float) spring.getCurrentValue();
                setAlpha(mappedValue);
            }
        });
        // Start fully opaque and with the end overlay transparent; the springs only animate from
        // here once an end value is set.
        mFadeSpring.setCurrentValue(1.0d);

        mOverlaySpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float mappedValue = (float) spring.getCurrentValue();
                mEndVideoOverlay.setAlpha(mappedValue);
            }
        });
        mOverlaySpring.setCurrentValue(0.0d);

        mPausePlayButton.requestFocus();
        mSeekBar.setOnSeekBarChangeListener(mSeekListener);
        mSeekBar.setMax(MAX_SEEKBAR_VALUE);
        // With the no-op player this shows zero times and leaves the progress untouched.
        updateControlsForSeekPosition();

        // Hide scheduler: switchMap drops the old timer whenever a new request arrives. For
        // example, showForDuration(4000) followed by showForDuration(NEVER_HIDE) two seconds later
        // cancels the hide. The result is moved to the main thread before hide() touches views.
        mPendingHideSubject
                .switchMap(timeMillis -> {
                    if (timeMillis != NEVER_HIDE) {
                        return Observable.just(null).delay(timeMillis, TimeUnit.MILLISECONDS);
                    } else {
                        return Observable.empty();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindTransformer())
                .subscribe(__ -> hide());
        // Make sure the controls are shown always unless
        // we want to hide them.
        showForDuration(NEVER_HIDE);
    }

    /**
     * Set up all of the UI view callbacks
     */
    public void setCallbacks(
            ConversionMarker conversionMarker,
            FullscreenHandler fullscreenHandler,
            Observable<Boolean> isFullscreenObservable,
            PlaybackSpeedHandler playbackSpeedHandler,
            Observable<PlaybackSpeed> playbackSpeedObservable,
            Observable<Optional<NextContentItemData>> nextContentItemDataOptionalObservable,
            Action0 onRetryClicked,
            NavigationHandler navigationHandler) {
        // Must run once, after inflation and before setVideoPlayer. Handlers that are not stored
        // in fields are captured by the lambdas below instead.
        checkState(!mCallbacksInitialized, "Callbacks already initialized");
        mCallbacksInitialized = true;
        mConversionMarker = checkNotNull(conversionMarker);
        mFullscreenHandler = checkNotNull(fullscreenHandler);
        checkNotNull(isFullscreenObservable);
        checkNotNull(playbackSpeedHandler);
        mPlaybackSpeedObservable = checkNotNull(playbackSpeedObservable);
        checkNotNull(nextContentItemDataOptionalObservable);
        checkNotNull(onRetryClicked);
        mNavigationHandler = checkNotNull(navigationHandler);

        isFullscreenObservable
                .compose(this.bindTransformer())
                .subscribe(this::onFullscreenChange);

        // Each distinct speed rebinds the button's click so that it requests playbackSpeed.next()
        // relative to the speed just shown.
        mPlaybackSpeedObservable
                .compose(this.bindTransformer())
                .distinctUntilChanged()
                .subscribe(playbackSpeed -> {
                    mPlaybackSpeedButton.updateData(
                            playbackSpeed,
                            _view -> playbackSpeedHandler.togglePlaybackSpeed(playbackSpeed.next()));
                });

        // When the optional is absent, only the flag changes and the button keeps its old text and
        // listener; the ENDED branch of updateButtonVisibilities hides the container using the
        // flag. That branch is not re-run here, so the change shows on the next state or size
        // change.
        nextContentItemDataOptionalObservable
                .compose(this.bindTransformer())
                .subscribe(nextContentItemDataOptional -> {
                    mHasNextContentItem = nextContentItemDataOptional.isPresent();
                    if (mHasNextContentItem) {
                        updateControlsForNextContentItemData(nextContentItemDataOptional.get());
                    }
                });

        // The spinner doubles as the retry button when it is in the ERROR state.
        mLoadingSpinner.setOnClickListener(_view -> onRetryClicked.call());
        mFullscreenButton.setOnClickListener(_view -> fullscreenHandler.toggleFullscreen());
        mPausePlayButton.setOnClickListener(_view -> togglePlaying());
    }

    /**
     * Connect the player controller UI to the video player
     */
    public void setVideoPlayer(
            MediaController.MediaPlayerControl player, Observable<VideoPlayerState> playerStateObservable) {
        // Requires setCallbacks first, because the refresh pipeline below combines with
        // mPlaybackSpeedObservable.
        checkState(mCallbacksInitialized, "Set up the player callbacks first with setCallbacks");
        checkState(!mVideoPlayerSet, "Video player can only be set once.");
        mVideoPlayerSet = true;

        mPlayer = checkNotNull(player);
        mPlayerStateObservable = checkNotNull(playerStateObservable);
        // Taps on the view only toggle the controls once a player exists.
        setOnClickListener(_view -> toggleVisibility());
        beginUpdatingVideoPlayerControls();
    }

    private void beginUpdatingVideoPlayerControls() {
        checkState(mVideoPlayerSet, "Set the video player before wiring up its UI");

        // For each distinct state, choose the hide policy first and then the button layout:
        // non-running states pin the controls on screen, while PAUSED and PLAYING defer to the
        // player's isPlaying.
        mPlayerStateObservable
                .distinctUntilChanged()
                .compose(this.bindTransformer())
                .subscribe(playerState -> {
                    switch (playerState) {
                        case UNINITIALIZED:
                        case PREPARING:
                        case BUFFERING:
                        case ENDED:
                        case ERROR:
                            // Keep the controls visible while playback isn't running
                            showForDuration(NEVER_HIDE);
                            break;
                        case PAUSED:
                        case PLAYING:
                            showAndHideAfterPlaybackInactivity();
                            break;
                        default:
                            break;
                    }
                    // Display new UI based on state
                    updateButtonVisibilities(playerState);
                });

        // Fades the end overlay in on entering ENDED and out on leaving it; distinctUntilChanged
        // avoids restarting the spring on repeated states.
        mPlayerStateObservable
                .map(playerState -> playerState == VideoPlayerState.ENDED)
                .distinctUntilChanged()
                .compose(this.bindTransformer())
                .subscribe(this::toggleEndVideoOverlay);

        // Only the most recent visibility update is valuable
        // so start a new subscription on visibility update.
        Observable.combineLatest(
                mVisibilitySubject.distinctUntilChanged(),
                mPlayerStateObservable
                        .map(playerState -> playerState == VideoPlayerState.PLAYING)
                        // An errored player is treated as not playing.
                        .onErrorReturn(throwable -> false)
                        .distinctUntilChanged(),
                mPlaybackSpeedObservable,
                (isVisible, isPlaying, playbackSpeed) -> {
                    if (isVisible && isPlaying) {
                        // We only want to light up the UI if
                        // 1. the player should be visible
                        // 2. the video is playing
                        return Optional.of((long) (SEEK_UI_UPDATE_PERIOD_MS / playbackSpeed.multiplier));
                    } else {
                        return Optional.<Long>absent();
                    }
                })
        .switchMap(intervalPeriodMs -> {
            if (intervalPeriodMs.isPresent()) {
                return Observable.interval(0, intervalPeriodMs.get(), TimeUnit.MILLISECONDS);
            } else {
                // Hidden or not playing: no ticks, so the seek UI stops refreshing.
                return Observable.empty();
            }
        })
        // Only keep the latest tick if the events can't be processed in time.
        .onBackpressureLatest()
        .compose(this.bindTransformer())
        .subscribe(__ -> {
            if (!mDragging) {
                updateControlsForSeekPosition();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While the controls are hidden, every touch is intercepted so the child buttons cannot be
        // pressed invisibly; the tap instead reaches this view's click listener, which reveals the
        // controls.
        return super.onInterceptTouchEvent(event) || !isShowing();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The layout is recomputed only when the large or small classification flips, not on every
        // resize.
        boolean isUsingLargeLayout = ViewUtils.isLengthOverLargeThreshold(getResources(), w);
        if (isUsingLargeLayout != mIsUsingLargeLayout) {
            mIsUsingLargeLayout = isUsingLargeLayout;
            // Use the latest state to display the proper set of controls
            updateButtonVisibilities(getPlayerState());
        }
    }

    /**
     * Factory method for an Observable transformer that should be used to subscribe to the player's
     * internal observables.
     */
    private <T> Observable.Transformer<T, T> bindTransformer() {
        // Every internal subscription ends with the view's lifecycle, delivers on the main thread,
        // and stops at the first emission after onDetachedFromWindow has completed
        // mVisibilitySubject.
        return obs -> obs
                .compose(RxLifecycle.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(NO_ARGS -> isInitializedAndAttached());
    }

    private void updateControlsForNextContentItemData(NextContentItemData nextContentItemData) {
        // The listener captures this particular data, so each new emission replaces the navigation
        // target.
        String nextContentItemTitle = nextContentItemData.contentItem().getTranslatedTitle();
        ColorStateList buttonColors = ColorTintUtils.tintOnPress(
                getResources().getColor(R.color.spinner_background),
                getResources().getInteger(R.integer.tint_alpha));
        mNextButton.setText(nextContentItemTitle);
        mNextButton.setTextColor(buttonColors);
        mNextButtonContainer.setOnClickListener(
                _view -> mNavigationHandler.navigateToNextContentItem(nextContentItemData));
    }

    /**
     * Only ever disables; re-enabling is left to updateButtonVisibilities and setEnabled.
     */
    private void disableUnsupportedButtons() {
        if (!mPlayer.canPause()) {
            mPausePlayButton.setEnabled(false);
        }

        if (!mPlayer.canSeekForward() && !mPlayer.canSeekBackward()) {
            setSeekBarEnabled(false);
        }
    }

    public void showAndHideAfterPlaybackInactivity() {
        // Playing: hide after 4000 ms. Paused or idle: stay on screen.
        showForDuration(mPlayer.isPlaying() ? DEFAULT_TIMEOUT : NEVER_HIDE);
    }

    public Observable<Boolean> getVisibilityObservable() {
        // distinctUntilChanged removes repeat values, such as hide() being called while the
        // controls are already hidden.
        return mVisibilitySubject.distinctUntilChanged();
    }

    private void toggleVisibility() {
        // willHide is true when the controls are currently hidden; in that case they are shown,
        // and the same value is logged as the revealed extra.
        boolean willHide = !isShowing();
        mConversionMarker.markConversion(
                ConversionId.VIDEO_CONTROLS, ConversionExtras.VIDEO_CONTROLS_REVEALED.withValue(willHide));
        if (willHide) {
            showAndHideAfterPlaybackInactivity();
        } else {
            hide();
        }
    }

    private void toggleEndVideoOverlay(boolean shouldShow) {
        mOverlaySpring.setEndValue(shouldShow ? 1.0d : 0.0d);
    }

    /**
     * The show work (focus, button capability checks, fresh seek data, fade-in) runs only on a
     * hidden-to-shown change. The hide timer is reset on every call, so calling while shown just
     * moves the deadline.
     */
    void showForDuration(int timeInMillis) {
        if (!isShowing()) {
            mPausePlayButton.requestFocus();
            disableUnsupportedButtons();
            updateControlsForSeekPosition();

            mFadeSpring.setEndValue(1.0d);
            mVisibilitySubject.onNext(true);
        }

        mPendingHideSubject.onNext(timeInMillis);
    }

    public boolean isShowing() {
        // A BehaviorSubject yields its current value at once, so this does not block in practice.
        return mVisibilitySubject.toBlocking().first();
    }

    private VideoPlayerState getPlayerState() {
        // Blocks until the player-state observable yields a value; the default BehaviorSubject
        // yields UNINITIALIZED immediately.
        return mPlayerStateObservable.toBlocking().first();
    }

    public void hide() {
        // Sets the target unconditionally; repeat false values are filtered downstream by
        // distinctUntilChanged.
        mFadeSpring.setEndValue(0.0d);
        mVisibilitySubject.onNext(false);
    }

    private static String stringForTime(int timeMs) {
        return Strings.formatTimeInMilliseconds(timeMs, true);
    }

    /**
     * Returns the number of remaining millis adjusted to the seek bar's
     * rounding.
     */
    static int getRemainingMsFromPosition(int position, int duration) {
        // Rounds the position down to whole seconds so elapsed and remaining times add up to the
        // duration. With position 65400 and duration 120000, 65000 is subtracted and 55000
        // remains, shown as 1:05 and -0:55.
        int millisToHideSeconds = 1000 * (position / 1000);
        return duration - millisToHideSeconds;
    }

    void updateDisplayTimes(int position, int remainingMs) {
        mCurrentTimeView.setText(stringForTime(position));
        // Remaining time is shown with a leading minus sign.
        mDurationView.setText("-" + stringForTime(remainingMs));
    }

    int updateControlsForSeekPosition() {
        int duration = mPlayer.getDuration();
        // Clamps the position to [0, duration]; a reported position past the end, such as 121000
        // in a 120000 ms video, becomes 120000.
        int clampedSeekPosition = Math.min(duration, Math.max(0, mPlayer.getCurrentPosition()));

        // Round the position down to whole seconds so the remaining time
        // only decreases once a full second has elapsed.
        int remainingMs = getRemainingMsFromPosition(clampedSeekPosition, duration);

        float percentBuffer = (float) mPlayer.getBufferPercentage() * 0.01f;
        float percentPosition = (float) clampedSeekPosition / duration;

        if (duration > 0) {
            // With duration 120000, position 30000 and buffer 40, progress is 1000 × 0.25 = 250
            // and secondary progress is 1000 × 0.4 = 400. With a zero duration the bars are left
            // as they were.
            int progress = (int) ((float) MAX_SEEKBAR_VALUE * percentPosition);
            int secondaryProgress = (int) ((float) MAX_SEEKBAR_VALUE * percentBuffer);
            mSeekBar.setProgress(progress);
            mSeekBar.setSecondaryProgress(secondaryProgress);
        }

        // Rewind and forward enablement is refreshed on every update, following the player's
        // current capabilities.
        mRewindButton.setEnabled(mPlayer.canSeekBackward());
        mForwardButton.setEnabled(mPlayer.canSeekForward());
        updateDisplayTimes(clampedSeekPosition, remainingMs);
        // Returns the clamped position, the same value passed to updateDisplayTimes.
        return clampedSeekPosition;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Any trackball motion shows the controls; returning false leaves the event unconsumed.
        showAndHideAfterPlaybackInactivity();
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first ACTION_DOWN of a press acts. Repeats and ACTION_UP are still consumed by
        // the branches below, so one press toggles once.
        final boolean isFirstDownEvent = (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN);
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (isFirstDownEvent) {
                togglePlaying();
                // Shows with the default timeout after toggling, whatever the new state;
                // togglePlaying itself calls showForDuration first, and this call replaces that
                // request.
                showForDuration(DEFAULT_TIMEOUT);
                // The null check covers key events arriving after unbinding clears the bound
                // views.
                if (mPausePlayButton != null) {
                    mPausePlayButton.requestFocus();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (isFirstDownEvent) {
                // Acts only if not already playing, so a repeated PLAY key neither restarts
                // playback nor resets the timer.
                if (!mPlayer.isPlaying()) {
                    mPlayer.start();
                    showForDuration(DEFAULT_TIMEOUT);
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (isFirstDownEvent) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    showForDuration(DEFAULT_TIMEOUT);
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // don't show the controls for volume adjustment
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (isFirstDownEvent) {
                // Back and menu hide the controls and are consumed, so they do not reach views
                // further up.
                hide();
            }
            return true;
        }

        // Any other key reveals the controls for 4000 ms and is then dispatched normally.
        showForDuration(DEFAULT_TIMEOUT);
        return super.dispatchKeyEvent(event);
    }

    @OnClick
    void onReplayClicked() {
        replay();
    }

    @OnClick
    void onReplayLabelClicked() {
        replay();
    }

    @OnClick
    void onRewindClicked() {
        // Clamped at 0: at position 5000, rewinding seeks to 0 rather than to -5000.
        seekWithForwardOrRewind(Math.max(mPlayer.getCurrentPosition() - SEEK_PERIOD_MILLIS, 0));
    }

    @OnClick
    void onForwardClicked() {
        // Clamped one millisecond short of the end: at 115000 of 120000, forward seeks to 119999.
        seekWithForwardOrRewind(
                Math.min(mPlayer.getCurrentPosition() + SEEK_PERIOD_MILLIS, mPlayer.getDuration() - 1));
    }

    private void seekWithForwardOrRewind(int timeSeekedToMillis) {
        mPlayer.seekTo(timeSeekedToMillis);

        // Refresh the controls so they reflect the player's new position and duration.
        updateControlsForSeekPosition();
    }

    private void replay() {
        // Seek before start so playback restarts from the beginning rather than resuming at the
        // end.
        mPlayer.seekTo(0);
        mPlayer.start();
    }

    private void onFullscreenChange(boolean isFullscreen) {
        if (isFullscreen) {
            mFullscreenButton.setImageResource(R.drawable.selectable_fullscreen_exit);
            mFullscreenButton.setContentDescription(getResources().getString(R.string.a11y_exit_full_screen));
        } else {
            mFullscreenButton.setImageResource(R.drawable.selectable_fullscreen_enter);
            mFullscreenButton.setContentDescription(getResources().getString(R.string.a11y_full_screen));
        }
    }

    private void togglePlaying() {
        boolean isPlaying = mPlayer.isPlaying();
        // The extra records the state before toggling: true means this tap pauses.
        mConversionMarker.markConversion(
                ConversionId.VIDEO_PLAY_PAUSE, ConversionExtras.VIDEO_PAUSED.withValue(isPlaying));
        if (isPlaying) {
            mPlayer.pause();
            // Pausing keeps the controls up; starting schedules a hide after 4000 ms.
            showForDuration(NEVER_HIDE);
        } else {
            mPlayer.start();
            showForDuration(DEFAULT_TIMEOUT);
        }
    }

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Pins the controls on screen and stops the periodic refresh for the length of the
            // drag.
            showForDuration(NEVER_HIDE);
            mDragging = true;
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            int newDuration = mPlayer.getDuration();
            // Seeks live while dragging. On a 120000 ms video, progress 250 gives 120000 × 0.25 =
            // 30000, and 90000 ms remains.
            int newPosition = (int) ((float) newDuration * (progress * 1.0f / MAX_SEEKBAR_VALUE));
            int remainingMs = getRemainingMsFromPosition(newPosition, newDuration);
            mPlayer.seekTo(newPosition);
            updateDisplayTimes(newPosition, remainingMs);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Cleared before the refresh so the periodic ticks resume from the settled position.
            mDragging = false;
            updateControlsForSeekPosition();

            // Make the controls disappear after a delay if the video is playing.
            showAndHideAfterPlaybackInactivity();
        }
    };

    /**
     * A disabled seek bar has its thumb removed, so enabling must reinstall the drawable.
     */
    private void setSeekBarEnabled(boolean enabled) {
        mSeekBar.setEnabled(enabled);
        if (enabled) {
            // Need to reset because it'll be null'ed out when disabled
            mSeekBar.setThumb(getResources().getDrawable(R.drawable.video_scrubber));
        } else {
            mSeekBar.setThumb(null);
        }
    }

    private void updateButtonVisibilities(VideoPlayerState playerState) {
        switch (playerState) {
            case BUFFERING:
            case PREPARING:
                mErrorText.setVisibility(View.GONE);
                mLoadingSpinner.setState(LoadingRetrySpinner.LoadingState.LOADING);
                mLoadingSpinner.setVisibility(View.VISIBLE);
                mPausePlayButton.setVisibility(View.INVISIBLE);
                // PREPARING hides rewind and forward and disables seeking. BUFFERING keeps them
                // visible and the seek bar usable, because playback has already begun.
                int useRewindAndForwardButtons = (playerState == VideoPlayerState.PREPARING) ? View.GONE : View.VISIBLE;
                mForwardButton.setVisibility(useRewindAndForwardButtons);
                mRewindButton.setVisibility(useRewindAndForwardButtons);
                setSeekBarEnabled(playerState == VideoPlayerState.BUFFERING);
                mReplayContainer.setVisibility(View.GONE);
                mNextButtonContainer.setVisibility(View.GONE);
                break;
            case PLAYING:
            case PAUSED:
                mErrorText.setVisibility(View.GONE);
                mLoadingSpinner.setVisibility(View.GONE);
                mPausePlayButton.setVisibility(View.VISIBLE);
                mForwardButton.setVisibility(View.VISIBLE);
                mRewindButton.setVisibility(View.VISIBLE);
                mReplayContainer.setVisibility(View.GONE);
                mNextButtonContainer.setVisibility(View.GONE);

                // The button shows the action a tap will take: pause while playing, play while
                // paused.
                if (playerState == VideoPlayerState.PLAYING) {
                    mPausePlayButton.setImageResource(R.drawable.selectable_pause);
                    mPausePlayButton.setContentDescription(getResources().getString(R.string.a11y_pause));
                } else {
                    mPausePlayButton.setImageResource(R.drawable.selectable_play);
                    mPausePlayButton.setContentDescription(getResources().getString(R.string.a11y_play));
                }
                setSeekBarEnabled(true);
                break;
            case ENDED:
                mErrorText.setVisibility(View.GONE);
                mLoadingSpinner.setVisibility(View.GONE);
                mPausePlayButton.setVisibility(View.INVISIBLE);
                mForwardButton.setVisibility(View.GONE);
                mRewindButton.setVisibility(View.GONE);
                mReplayContainer.setVisibility(View.VISIBLE);
                // On a small layout only the replay icon appears. The next button needs both a
                // large layout and a known next item.
                mReplayLabel.setVisibility(mIsUsingLargeLayout ? View.VISIBLE : View.GONE);
                mNextButtonContainer.setVisibility(
                        mIsUsingLargeLayout && mHasNextContentItem ? View.VISIBLE : View.GONE);
                break;
            case ERROR:
                mErrorText.setVisibility(View.VISIBLE);
                // The spinner switches to its error state, and its click listener triggers
                // onRetryClicked.
                mLoadingSpinner.setState(LoadingRetrySpinner.LoadingState.ERROR);
                mLoadingSpinner.setVisibility(View.VISIBLE);
                mPausePlayButton.setVisibility(View.INVISIBLE);
                mForwardButton.setVisibility(View.GONE);
                mRewindButton.setVisibility(View.GONE);
                mReplayContainer.setVisibility(View.GONE);
                mNextButtonContainer.setVisibility(View.GONE);
                setSeekBarEnabled(false);
                break;
            case UNINITIALIZED:
                // Hide all of the playback controls.
                mErrorText.setVisibility(View.GONE);
                mLoadingSpinner.setVisibility(View.GONE);
                mPausePlayButton.setVisibility(View.GONE);
                mForwardButton.setVisibility(View.GONE);
                mRewindButton.setVisibility(View.GONE);
                mReplayContainer.setVisibility(View.GONE);
                mNextButtonContainer.setVisibility(View.GONE);
                setSeekBarEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // disableUnsupportedButtons runs after the enable calls, so enabling cannot turn on pause
        // or seeking the player does not support.
        mPausePlayButton.setEnabled(enabled);
        setSeekBarEnabled(enabled);
        disableUnsupportedButtons();
        super.setEnabled(enabled);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Mark the pending hide subject as complete.
        // This will prevent future calls and complete
        // the pending latest emission.
        mPendingHideSubject.onCompleted();
        // Completing this subject makes isInitializedAndAttached false, which ends every
        // bindTransformer subscription. The springs are destroyed and the views unbound
        // afterwards.
        mVisibilitySubject.onCompleted();
        mFadeSpring.destroy();
        mOverlaySpring.destroy();
        mUnbinder.unbind();
        super.onDetachedFromWindow();
    }

    /**
     * Returns false once the view has been detached and its subjects completed.
     */
    private boolean isInitializedAndAttached() {
        // Relies on onDetachedFromWindow being the only place that completes mVisibilitySubject.
        return !mVisibilitySubject.hasCompleted();
    }
}
