// Stand-in for ExoPlayer v1's com.google.android.exoplayer.audio.AudioTrack: the stand-in writes no
// audio, so a discontinuity has no start time to re-sync.
package com.google.android.exoplayer.audio;

public final class AudioTrack {
    public static final class InitializationException extends Exception {
        public InitializationException(String message) {
            super(message);
        }
    }

    public static final class WriteException extends Exception {
        public WriteException(String message) {
            super(message);
        }
    }

    public void handleDiscontinuity() {
    }
}
