// Stand-in for ExoPlayer v1's com.google.android.exoplayer.ExoPlayer (not served): a plain player
// that decodes nothing. It tracks state, play-when-ready, position (a clock while playing) and
// listeners, and hands messages and seeks to its renderers, so its callers run.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ExoPlayer {
    public static final int STATE_IDLE = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_READY = 4;
    public static final int STATE_ENDED = 5;
    public static final long UNKNOWN_TIME = -1;

    public interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    /** Receives the messages sent through the player, on the player's thread. */
    public interface ExoPlayerComponent {
        void handleMessage(int messageType, Object message) throws ExoPlaybackException;
    }

    public static final class Factory {
        private Factory() { }

        /** Nothing is buffered by the stand-in, so the buffer durations are not used. */
        public static ExoPlayer newInstance(int rendererCount, int minBufferMs, int minRebufferMs) {
            return new ExoPlayer(rendererCount);
        }
    }

    private final int mRendererCount;
    private final Handler mHandler;
    private final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();
    private MediaCodecTrackRenderer[] mRenderers = new MediaCodecTrackRenderer[0];
    private int mState = STATE_IDLE;
    private boolean mPlayWhenReady;
    private long mPositionMs;
    private long mClockStartMs;

    private ExoPlayer(int rendererCount) {
        mRendererCount = rendererCount;
        Looper looper = Looper.myLooper();
        mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    /** Starts over with new renderers at position 0; they are ready once PREPARING has been seen. */
    public void prepare(MediaCodecTrackRenderer... renderers) {
        if (renderers.length != mRendererCount) {
            throw new IllegalArgumentException(
                    "Expected " + mRendererCount + " renderers, got " + renderers.length);
        }
        mHandler.removeCallbacksAndMessages(null);
        mRenderers = renderers.clone();
        mPositionMs = 0;
        setState(STATE_PREPARING);
        mHandler.post(() -> {
            if (mState == STATE_PREPARING) {
                setState(STATE_READY);
            }
        });
    }

    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (mPlayWhenReady == playWhenReady) {
            return;
        }
        mPositionMs = getCurrentPosition();
        mClockStartMs = SystemClock.elapsedRealtime();
        mPlayWhenReady = playWhenReady;
        for (Listener listener : mListeners) {
            listener.onPlayerStateChanged(playWhenReady, mState);
        }
        mHandler.post(() -> {
            for (Listener listener : mListeners) {
                listener.onPlayWhenReadyCommitted();
            }
        });
    }

    /** The position runs with the clock only while READY and set to play. */
    public long getCurrentPosition() {
        return mPlayWhenReady && mState == STATE_READY
                ? mPositionMs + SystemClock.elapsedRealtime() - mClockStartMs
                : mPositionMs;
    }

    /** Nothing is read from the media, so the duration stays unknown. */
    public long getDuration() {
        return UNKNOWN_TIME;
    }

    public int getBufferedPercentage() {
        return 0;
    }

    public void seekTo(long positionMs) {
        mPositionMs = Math.max(0, positionMs);
        mClockStartMs = SystemClock.elapsedRealtime();
        try {
            for (MediaCodecTrackRenderer renderer : mRenderers) {
                renderer.seekTo(mPositionMs * 1000);
            }
        } catch (ExoPlaybackException e) {
            fail(e);
        }
    }

    public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
        mHandler.post(() -> deliver(target, messageType, message));
    }

    public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
        deliver(target, messageType, message);
    }

    /** Drops the renderers and pending messages; listeners are not told. */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mPositionMs = getCurrentPosition();
        mState = STATE_IDLE;
        mRenderers = new MediaCodecTrackRenderer[0];
    }

    private void deliver(ExoPlayerComponent target, int messageType, Object message) {
        try {
            target.handleMessage(messageType, message);
        } catch (ExoPlaybackException e) {
            fail(e);
        }
    }

    private void fail(ExoPlaybackException e) {
        setState(STATE_IDLE);
        for (Listener listener : mListeners) {
            listener.onPlayerError(e);
        }
    }

    private void setState(int state) {
        mPositionMs = getCurrentPosition();
        mClockStartMs = SystemClock.elapsedRealtime();
        mState = state;
        for (Listener listener : mListeners) {
            listener.onPlayerStateChanged(mPlayWhenReady, state);
        }
    }
}
