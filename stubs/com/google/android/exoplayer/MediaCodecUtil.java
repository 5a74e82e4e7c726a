// Stand-in for ExoPlayer v1's com.google.android.exoplayer.MediaCodecUtil (its query exception only).
package com.google.android.exoplayer;

public final class MediaCodecUtil {
    private MediaCodecUtil() { }

    public static class DecoderQueryException extends Exception {
        public DecoderQueryException(Throwable cause) {
            super("Failed to query underlying media codecs", cause);
        }
    }
}
