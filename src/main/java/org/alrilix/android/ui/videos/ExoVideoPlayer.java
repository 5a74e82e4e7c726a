package org.alrilix.android.ui.videos;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.util.PlayerControl;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.net.URI;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.alrilix.android.logging.Logger;
import org.alrilix.android.net.UserAgent;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.videoplayer.models.VideoUri;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * ExoPlayer-backed implementation of a {@link org.alrilix.android.ui.videos.VideoController.VideoPlayer}.
 * This class encapsulates all of the logic specific to the ExoPlayer. To get a video
 * into playback, you must first call loadVideo, which asynchronously prepares all of the underlying
 * components, and returns an Observable emitting the instance once the player is ready.
 */
public class ExoVideoPlayer implements VideoController.VideoPlayer {
    /**
     * Every log line from this class carries this tag.
     */
    private static final String TAG = ExoVideoPlayer.class.getSimpleName();

    /**
     * Margin of error used for durations since we deal
     * with duration mismatches from mobile players.
     */
    static final long DURATION_ERROR_BUFFER = TimeUnit.SECONDS.toMillis(10);

    private final ExoPlayerPreparer mPreparer;

    /**
     * Present exactly while a video is loaded. releaseVideo clears it on error or destroy, and
     * only then may loadVideo run again.
     */
    private Optional<VideoUri> mVideoUri = Optional.absent();
    /**
     * Set only once the preparer has delivered renderers. Surface messages and readiness checks
     * depend on it being present.
     */
    private Optional<ExoPlayerPreparer.TrackRenderers> mTrackRenderers = Optional.absent();

    private final ExoPlayer mExoPlayer;

    // These two subjects stay active until destroy() is called, so that outside components
    // can attach and detach at arbitrary times.
    final BehaviorSubject<VideoPlayerState> mPlayerStateSubject = BehaviorSubject.create(
            VideoPlayerState.UNINITIALIZED);
    /**
     * Late subscribers see only seeks made after they subscribe. Each item is the clamped seek
     * target in milliseconds.
     */
    final PublishSubject<Integer> mSeekingSubject = PublishSubject.create();
    private final ExoVideoPlayerControl mPlayerControl;

    Optional<AspectRatioFrameLayout> mAspectRatioFrameLayout;

    /**
     * ExoPlayer communicates with the Surface by sending a message to the video renderer.
     */
    Optional<Surface> mBoundVideoSurface;
    private Optional<SurfaceView> mVideoSurfaceView;

    private final ExoPlayer.Listener mExoPlayerListener = new ExoPlayer.Listener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int stateNumber) {
            // The BehaviorSubject replays the latest mapped state to new subscribers. IDLE emits
            // nothing, so the last state (for example ERROR after a reset) stays current.
            switch (stateNumber) {
                // Player is idle
                case ExoPlayer.STATE_IDLE:
                    // no-op
                    break;
                // ExoPlayer is preparing
                case ExoPlayer.STATE_PREPARING:
                    mPlayerStateSubject.onNext(VideoPlayerState.PREPARING);
                    break;
                // ExoPlayer is buffering
                case ExoPlayer.STATE_BUFFERING:
                    mPlayerStateSubject.onNext(VideoPlayerState.BUFFERING);
                    break;
                // Ready; playing or paused depending on whether it has been set to play
                case ExoPlayer.STATE_READY:
                    // READY is split by playWhenReady. This makes isPlaying, the keep-screen-on
                    // mapping and loadVideo's readiness wait all follow it.
                    mPlayerStateSubject.onNext(
                            playWhenReady ? VideoPlayerState.PLAYING : VideoPlayerState.PAUSED);
                    break;
                // ExoPlayer has ended.
                case ExoPlayer.STATE_ENDED:
                    mPlayerStateSubject.onNext(VideoPlayerState.ENDED);
                    break;
                default:
                    // An unrecognised ExoPlayer state fails loudly rather than leaving the subject
                    // on a stale value.
                    throw new IllegalArgumentException("Unknown playbackState: " + stateNumber);
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Releases the video and emits ERROR, which also makes a pending loadVideo observable
            // fail.
            emitErrorAndReset(e);
        }

        @Override
        public void onPlayWhenReadyCommitted() {
            // no-op
        }
    };

    private final SurfaceHolder.Callback mSurfaceHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mBoundVideoSurface = Optional.of(holder.getSurface());
            // Non-blocking. If the renderers do not exist yet, nothing is sent; loadVideo pushes
            // the stored surface once they arrive.
            pushSurfaceToExoPlayer(false);
        }

        @Override
        public void surfaceChanged(
                SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // This is called synchronously when the holder's surface is actually destroyed, so
            // block until the renderer has let go of the surface.
            mBoundVideoSurface = Optional.absent();
            // The field is cleared first so the renderer receives null. The send blocks so the
            // renderer stops using the surface before this callback returns and the surface is
            // torn down.
            pushSurfaceToExoPlayer(true);
        }
    };

    /**
     * Receives decoder, audio track and video events from the ExoPlayer renderers.
     */
    private final class MediaCodecEventListener implements
            MediaCodecAudioTrackRenderer.EventListener,
            MediaCodecVideoTrackRenderer.EventListener {

        @Override
        public void onDecoderInitializationError(
                MediaCodecTrackRenderer.DecoderInitializationException e) {
            // MediaCodecVideoTrackRenderer
            // MediaCodecAudioTrackRenderer
            emitErrorAndReset(e);
        }

        @Override
        public void onCryptoError(MediaCodec.CryptoException e) {
            // MediaCodecTrackRenderer
            // MediaCodecVideoTrackRenderer
            // MediaCodecAudioTrackRenderer
            emitErrorAndReset(e);
        }

        @Override
        public void onDecoderInitialized(String decoderName,
                long initializedTimestampMs, long initializationDurationMs) {
            // MediaCodecTrackRenderer
            // MediaCodecVideoTrackRenderer
            // MediaCodecAudioTrackRenderer
        }

        @Override
        public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs,
                long elapsedSinceLastFeedMs) {
            // MediaCodecAudioTrackRenderer
        }

        @Override
        public void onAudioTrackInitializationError(AudioTrack.InitializationException e) {
            // MediaCodecAudioTrackRenderer
            emitErrorAndReset(e);
        }

        @Override
        public void onAudioTrackWriteError(AudioTrack.WriteException e) {
            // MediaCodecAudioTrackRenderer
            emitErrorAndReset(e);
        }

        @Override
        public void onDroppedFrames(int count, long elapsedMs) {
            // MediaCodecVideoTrackRenderer
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                float pixelWidthHeightRatio) {
            // MediaCodecVideoTrackRenderer
            if (!mAspectRatioFrameLayout.isPresent()) {
                // After destroy the layout is absent, so late size events are ignored.
                return;
            }

            // Set the video aspect ratio
            float aspectRatio = (height == 0) ?
                    1 : (width * pixelWidthHeightRatio) / height;
            // Width is scaled by the pixel aspect ratio before dividing: 1440x1080 with ratio
            // 1.333 gives 1920/1080, about 1.78. A height of 0 yields 1 instead of an infinite or
            // NaN ratio.
            mAspectRatioFrameLayout.get().setAspectRatio(aspectRatio);
        }

        @Override
        public void onDrawnToSurface(Surface surface) {
            // MediaCodecVideoTrackRenderer
        }
    }

    /**
     * A MediaController.MediaPlayerControl implementation that wraps an ExoPlayer instance.
     * This doesn't directly handle callbacks from listeners, but rather relies on
     * mPlayerStateSubject for state.
     */
    private class ExoVideoPlayerControl implements MediaController.MediaPlayerControl {
        private final PlayerControl mExoPlayerControl;
        private final long mExpectedDurationMs;

        /**
         * expectedDuration is in milliseconds. It is the constructor's videoDuration.
         */
        ExoVideoPlayerControl(ExoPlayer player, long expectedDuration) {
            mExoPlayerControl = new PlayerControl(player);
            mExpectedDurationMs = expectedDuration;
        }

        @Override
        public void start() {
            // If the player is not ready, just act as if it started.
            if (!isPlayerReady()) {
                return;
            }
            mExoPlayerControl.start();
        }

        @Override
        public void pause() {
            // If the player is not ready, just act as if it paused.
            if (!isPlayerReady()) {
                return;
            }
            mExoPlayerControl.pause();
        }

        @Override
        public int getDuration() {
            // Caps the reported duration at the expected duration plus the 10 s buffer. With
            // expected 60000 ms and a player reporting 3600000, this returns 70000. A shorter
            // player value is used as is.
            return (int) Math.min(mExpectedDurationMs + DURATION_ERROR_BUFFER,
                                  mExoPlayerControl.getDuration());
        }

        @Override
        public int getCurrentPosition() {
            int playerPosition = mExoPlayerControl.getCurrentPosition();
            /* Error in duration information so fall back to the expected duration. */
            if (playerPosition > mExpectedDurationMs + DURATION_ERROR_BUFFER) {
                return (int) mExpectedDurationMs;
            }
            return playerPosition;
        }

        @Override
        public void seekTo(int i) {
            // Unlike start and pause, seeking fails loudly if the player is not ready.
            assertPlayerReady();
            // The target is clamped to the capped duration, and the clamped value is what
            // subscribers to the seeking subject receive.
            int toSeek = Math.min(i, getDuration());
            mExoPlayerControl.seekTo(toSeek);
            mSeekingSubject.onNext(toSeek);
        }

        @Override
        public boolean isPlaying() {
            // Reads the subject's latest value. After destroy the state is absent, so this returns
            // false.
            return getPlayerStateBlocking().orNull() == VideoPlayerState.PLAYING;
        }

        @Override
        public int getBufferPercentage() {
            return mExoPlayerControl.getBufferPercentage();
        }

        @Override
        public boolean canPause() {
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            if (!isPlayerReady()) {
                return false;
            }

            // Uses the raw player position, not the clamped one.
            return mExoPlayerControl.getCurrentPosition() > 0;
        }

        @Override
        public boolean canSeekForward() {
            if (!isPlayerReady()) {
                return false;
            }
            // Compares clamped position and duration, so this turns false once the position
            // reaches the cap.
            return getCurrentPosition() < getDuration();
        }

        @Override
        public int getAudioSessionId() {
            return mExoPlayerControl.getAudioSessionId();
        }
    }

    /**
     * Creates a new instance of an ExoPlayer backed video player. The client must
     * call destroy on this instance when it is no longer used.
     *
     * @param context used for loading assets
     * @param okHttpClient used to configure ExoPlayer data sources
     * @param userAgent header to use for all ExoPlayer requests
     * @param aspectRatioFrameLayout used for correctly scaling the video within the surface view.
     * @param videoSurfaceView view to attach the video to
     * @param videoDuration duration of the video in milliseconds
     */
    public ExoVideoPlayer(Context context,
            OkHttpClient okHttpClient,
            UserAgent userAgent,
            AspectRatioFrameLayout aspectRatioFrameLayout,
            SurfaceView videoSurfaceView,
            long videoDuration) {
        // One listener instance receives both audio and video renderer events.
        MediaCodecEventListener mediaCodecEventListener = new MediaCodecEventListener();
        // new Handler() binds to the current thread's Looper, so the constructor must run on a
        // thread that has one.
        mPreparer = new ExoPlayerPreparer(
                context,
                okHttpClient,
                userAgent,
                new Handler(),
                mediaCodecEventListener,
                mediaCodecEventListener);
        mAspectRatioFrameLayout = Optional.of(aspectRatioFrameLayout);
        mVideoSurfaceView = Optional.of(videoSurfaceView);
        mVideoSurfaceView.get().getHolder().addCallback(mSurfaceHolderCallback);
        // The surface may already exist when the callback is added, so the current one is taken
        // directly.
        mBoundVideoSurface = Optional.of(mVideoSurfaceView.get().getHolder().getSurface());

        // The listener is attached before any prepare, so no state change is missed.
        mExoPlayer = ExoPlayerPreparer.newInstance();
        mExoPlayer.addListener(mExoPlayerListener);

        mPlayerControl = new ExoVideoPlayerControl(mExoPlayer, videoDuration);

        // If we're either playing or buffering, we want to keep the screen on. Map our state
        // stream into just true/false booleans for screen wakefulness.
        getStateObservable()
                .map(state -> {
                    switch (state) {
                        case PLAYING:
                        case BUFFERING:
                            return true;
                        case PAUSED:
                        case ENDED:
                        case UNINITIALIZED:
                        case PREPARING:
                        case ERROR:
                            return false;
                        default:
                            // Every state is listed above. A new VideoPlayerState must be added
                            // here or it throws.
                            throw new IllegalArgumentException("Unknown player state: " + state);
                    }
                })
                .distinctUntilChanged()
                .subscribe(wakeful -> mVideoSurfaceView.get().getHolder().setKeepScreenOn(wakeful));
    }

    public boolean hasLoadedVideo() {
        return mVideoUri.isPresent();
    }

    private void assertHasNotLoadedVideo() {
        // A second load without an error or destroy in between throws IllegalStateException.
        Preconditions.checkState(
                !hasLoadedVideo(),
                "Video already loaded: " + mVideoUri.orNull());
    }

    /**
     * Parameterized transformer that ensures the input observable only emits items (1) after a
     * video is loaded, (2) on the android main thread, and (3) until the video is unloaded.
     */
    private <T> Observable.Transformer<T, T> bindTransformer() {
        return observable -> {
            // Runs when compose is applied during loadVideo, after mVideoUri has been set.
            Preconditions.checkState(hasLoadedVideo(), "Video not loaded");
            // takeWhile stops the stream if the video is released first. The renderers then
            // complete without preparing the player, and the ERROR state fails the returned
            // observable.
            return observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .takeWhile(ignored -> hasLoadedVideo());
        };
    }

    /**
     * Prepares the ExoPlayer renderers and loads a video into the player.
     * To restore a previous state, use loadFromSavedState instead.
     * @param videoUri the network video to load
     * @return Observable that emits this player once it first reaches the PLAYING, PAUSED or
     * ENDED state, and errors if the player enters the ERROR state first.
     */
    public Observable<VideoController.VideoPlayer> loadVideo(final VideoUri videoUri) {
        // Must come before mVideoUri is set, otherwise the check would always fail.
        assertHasNotLoadedVideo();
        Logger.d(TAG, "Loading " + videoUri);
        mVideoUri = Optional.of(videoUri);

        // Replaces a stale ERROR replayed by the subject. Without this, playingObservable would
        // fail at once and isPlayerReady would read an old state.
        mPlayerStateSubject.onNext(VideoPlayerState.PREPARING);

        // Trigger the instantiation of the renderers required to decode the media stream and
        // hand them to the player.
        Observable<?> renderersObservable = mPreparer.createRenderers(videoUri)
                .compose(this.bindTransformer())
                .doOnNext(trackRenderers -> {
                    // Stored before pushing the surface, because the push does nothing without
                    // renderers.
                    mTrackRenderers = Optional.of(trackRenderers);
                    pushSurfaceToExoPlayer(false);
                    // prepare is called after the surface message is queued.
                    mExoPlayer.prepare(trackRenderers.videoRenderer(),
                                       trackRenderers.audioRenderer());
                })
                .doOnError(e -> emitErrorAndReset(
                        new BaseRuntimeException("ExoVideoPlayer initialization error", e)));

        // Wait for the playerStateSubject to emit a ready state post-preparation
        Observable<?> playingObservable = mPlayerStateSubject
                .map(state -> {
                    // concat subscribes to this only after renderer creation completes. The
                    // subject replays its latest state, so a READY reached in between is not
                    // missed. ERROR throws inside map and fails the returned observable; takeFirst
                    // completes on the first ready state.
                    switch (state) {
                        case PLAYING:
                        case PAUSED:
                        case ENDED:
                            return true;
                        case UNINITIALIZED:
                        case PREPARING:
                        case BUFFERING:
                            return false;
                        case ERROR:
                            throw new BaseRuntimeException("ExoVideoPlayer initialization error");
                        default:
                            throw new IllegalArgumentException("Invalid state: " + state);
                    }
                })
                .distinctUntilChanged()
                .takeFirst(playing -> playing);

        // Trigger renderersObservable and wait for it to complete before waiting for the player to start
        return Observable
                .concat(
                        renderersObservable.ignoreElements().map(ignored -> null),
                        playingObservable.map(ignored -> null))
                .map(ignored -> this);
    }

    /**
     * @return the state of the video player if it can be saved, else absent
     */
    public Optional<Bundle> onSaveInstanceState() {
        if (hasLoadedVideo()) {
            Bundle savedState = new Bundle();
            // These keys must match the ones read in loadFromSavedState.
            savedState.putSerializable("videoUri", mVideoUri.get().uri());
            // This is the clamped position from the control, not the raw player position.
            savedState.putInt("position", mPlayerControl.getCurrentPosition());
            savedState.putBoolean("isPlaying", mPlayerControl.isPlaying());
            return Optional.of(savedState);
        }

        return Optional.absent();
    }

    /**
     * Loads the video from saved state and returns when the video can be played
     */
    public Observable<VideoController.VideoPlayer> loadFromSavedState(final Bundle state) {
        assertHasNotLoadedVideo();

        Logger.d(TAG, "Restoring from saved state.");
        // A bundle without "videoUri" throws NullPointerException here.
        URI uri = (URI) Preconditions.checkNotNull(state.getSerializable("videoUri"));
        final int position = state.getInt("position", 0);
        final boolean isPlaying = state.getBoolean("isPlaying", false);

        return loadVideo(VideoUri.create(uri))
                .doOnNext(ignored -> {
                    // Runs only once the player has reached a ready state, which seekTo asserts. A
                    // position of 0 needs no seek.
                    if (position > 0) {
                        mPlayerControl.seekTo(position);
                    }

                    if (isPlaying) {
                        // Playback starts after the seek, so it resumes from the restored
                        // position.
                        mPlayerControl.start();
                    }
                });
    }

    /**
     * Sends the currently bound surface (or null if none) to the video renderer.
     *
     * @param isBlocking true if you want to block until the surface is set
     */
    void pushSurfaceToExoPlayer(boolean isBlocking) {
        // If we haven't prepared the renderer, don't send a message.
        if (!mTrackRenderers.isPresent()) {
            // Without renderers nothing is sent. The surface stays in mBoundVideoSurface and
            // loadVideo pushes it later.
            return;
        }

        if (isBlocking) {
            // Waits until the playback thread has handled the message.
            mExoPlayer.blockingSendMessage(
                    mTrackRenderers.get().videoRenderer(),
                    MediaCodecVideoTrackRenderer.MSG_SET_SURFACE,
                    mBoundVideoSurface.orNull());
        } else {
            // A null surface is sent when none is bound.
            mExoPlayer.sendMessage(
                    mTrackRenderers.get().videoRenderer(),
                    MediaCodecVideoTrackRenderer.MSG_SET_SURFACE,
                    mBoundVideoSurface.orNull());
        }
    }

    /**
     * Sets the playback speed if the player is initialized and otherwise
     * throws an exception.
     */
    public void setPlaybackSpeed(PlaybackSpeed speed) {
        // get() cannot fail here because readiness requires mTrackRenderers to be present.
        assertPlayerReady();
        mTrackRenderers.get().speedController().setPlaybackSpeed(mExoPlayer, speed);
    }

    /**
     * @return An observable that emits the current playing time on the main thread
     *  every 400 milliseconds while the video is playing.
     */
    @Override
    public Observable<Integer> getPlayingTimeObservable() {
        // Readiness is checked only at call time. A later error does not end the returned stream.
        assertPlayerReady();
        return mPlayerStateSubject
                // Map the states to whether the player is playing
                .map(s -> s == VideoPlayerState.PLAYING)
                // And, only emit differences
                .distinctUntilChanged()
                // Set up a clock if we are in the playing state
                .switchMap(playing -> {
                    if (playing) {
                        // The interval starts at 0, so a position is emitted immediately on
                        // entering PLAYING. switchMap cancels the clock when playback leaves that
                        // state. Ticks read the clamped position, and unchanged values are
                        // dropped.
                        return Observable.interval(0, 400, TimeUnit.MILLISECONDS);
                    } else {
                        return Observable.empty();
                    }
                })
                // Switch to a main-thread schedule (for animations)
                .observeOn(AndroidSchedulers.mainThread())
                // And, emit the current playing time
                .map(unused -> getPlayerControl().getCurrentPosition())
                // Now, emit only distinct times, so nothing gets emitted on pause.
                .distinctUntilChanged();
    }

    @Override
    public Observable<Integer> getSeekingTimeObservable() {
        return mSeekingSubject;
    }

    @Override
    public Observable<VideoPlayerState> getStateObservable() {
        // New subscribers get the current state immediately. Repeated emissions of the same state
        // are dropped.
        return mPlayerStateSubject
                .distinctUntilChanged();
    }

    /**
     * Only clears fields. hasLoadedVideo and isPlayerReady turn false, and loadVideo may run
     * again.
     */
    private void releaseVideo() {
        mVideoUri = Optional.absent();
        mTrackRenderers = Optional.absent();
    }

    /**
     * Will release all underlying video components and complete all listeners.
     */
    public void destroy() {
        releaseVideo();
        // The listener is removed before release, so states produced by releasing never reach the
        // subject.
        mExoPlayer.removeListener(mExoPlayerListener);
        mExoPlayer.release();
        // get() throws if destroy has already run, so destroy must be called only once.
        mVideoSurfaceView.get().getHolder().removeCallback(mSurfaceHolderCallback);
        mVideoSurfaceView = Optional.absent();
        mAspectRatioFrameLayout = Optional.absent();
        // Completing the subjects ends every subscriber. Afterwards getPlayerStateBlocking returns
        // absent.
        mPlayerStateSubject.onCompleted();
        mSeekingSubject.onCompleted();
    }

    /**
     * @return A wrapper around the underlying player that will not operate until playerReady.
     */
    @Override
    public MediaController.MediaPlayerControl getPlayerControl() {
        return mPlayerControl;
    }

    /**
     * Blocking accessor for the player state.
     * Returns empty if the subject has been called to onCompleted.
     */
    Optional<VideoPlayerState> getPlayerStateBlocking() {
        try {
            // The BehaviorSubject always holds a value until completion, so first() returns
            // immediately. Once completed, first() throws NoSuchElementException.
            return Optional.of(mPlayerStateSubject.toBlocking().first());
        } catch (NoSuchElementException noOneWasSubscribed) {
            return Optional.absent();
        }
    }

    /**
     * playerReady determiner that blocks to get the state subject value.
     */
    boolean isPlayerReady() {
        Optional<VideoPlayerState> state = getPlayerStateBlocking();
        return state.isPresent() ? isPlayerReady(state.get()) : false;
    }

    /**
     * playerReady determiner for an already fetched player state.
     */
    private boolean isPlayerReady(VideoPlayerState playerState) {
        // BUFFERING, PLAYING, PAUSED and ENDED count as ready, but only while renderers are
        // present.
        return mTrackRenderers.isPresent() &&
                playerState != VideoPlayerState.UNINITIALIZED &&
                playerState != VideoPlayerState.PREPARING &&
                playerState != VideoPlayerState.ERROR;
    }

    void assertPlayerReady() {
        Optional<VideoPlayerState> state = getPlayerStateBlocking();
        // Fails after destroy, since the completed subject has no state.
        Preconditions.checkState(state.isPresent(), "Course for VideoPlayerState has already terminated");
        Preconditions.checkState(
                isPlayerReady(state.get()),
                "Invalid mTrackRenderers=" + mTrackRenderers.orNull() + ", playerState=" + state.get());
    }

    /**
     * Centralizes error handling: logs the error, releases the video and emits the ERROR state.
     *
     * @param e the error to log
     */
    void emitErrorAndReset(Exception e) {
        // Released before ERROR is emitted, so ERROR subscribers already see hasLoadedVideo as
        // false.
        Logger.d(TAG, e, "Error in video");
        releaseVideo();
        mPlayerStateSubject.onNext(VideoPlayerState.ERROR);
    }
}
