// Stand-in for ExoPlayer v1's com.google.android.exoplayer.util.PlayerControl: MediaPlayerControl
// style calls on an ExoPlayer.
package com.google.android.exoplayer.util;

import com.google.android.exoplayer.ExoPlayer;

public class PlayerControl {
    private final ExoPlayer mPlayer;

    public PlayerControl(ExoPlayer player) {
        mPlayer = player;
    }

    public void start() {
        mPlayer.setPlayWhenReady(true);
    }

    public void pause() {
        mPlayer.setPlayWhenReady(false);
    }

    /** An unknown duration is reported as unbounded, so callers' own caps apply. */
    public int getDuration() {
        long duration = mPlayer.getDuration();
        return duration == ExoPlayer.UNKNOWN_TIME ? Integer.MAX_VALUE : (int) duration;
    }

    public int getCurrentPosition() {
        return (int) mPlayer.getCurrentPosition();
    }

    public void seekTo(int timeMillis) {
        mPlayer.seekTo(timeMillis);
    }

    public int getBufferPercentage() {
        return mPlayer.getBufferedPercentage();
    }

    /** The stand-in opens no audio session. */
    public int getAudioSessionId() {
        return 0;
    }
}
