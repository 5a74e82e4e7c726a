package org.alrilix.android.ui.videos;

/**
 * Playback states of the video player. ERROR describes this view, the others the media player.
 */
public enum VideoPlayerState {

    /**
     * Nothing has been set
     */
    UNINITIALIZED,

    /**
     * MediaPlayer is preparing for playback.
     */
    PREPARING,

    /**
     * MediaPlayer is paused.
     */
    PAUSED,

    /**
     * MediaPlayer is buffering.
     */
    BUFFERING,

    /**
     * MediaPlayer is playing.
     */
    PLAYING,

    /**
     * Playback has reached the end.
     */
    ENDED,

    /**
     * This view is in an error state.
     */
    ERROR,
}
