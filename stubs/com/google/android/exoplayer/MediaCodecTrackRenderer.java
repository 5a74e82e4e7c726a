// Stand-in for ExoPlayer v1's com.google.android.exoplayer.MediaCodecTrackRenderer: the renderer
// base with the decoder hooks subclasses override. The stand-in player decodes nothing, so only
// seeks and messages reach it.
package com.google.android.exoplayer;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;

import com.google.android.exoplayer.drm.DrmSessionManager;

import java.nio.ByteBuffer;

public abstract class MediaCodecTrackRenderer implements ExoPlayer.ExoPlayerComponent {
    public static class DecoderInitializationException extends Exception {
        public DecoderInitializationException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public interface EventListener {
        void onDecoderInitializationError(DecoderInitializationException e);

        void onCryptoError(MediaCodec.CryptoException e);

        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);
    }

    protected final SampleSource source;

    public MediaCodecTrackRenderer(SampleSource source, DrmSessionManager drmSessionManager,
            boolean playClearSamplesWithoutKeys, Handler eventHandler, EventListener eventListener) {
        this.source = source;
    }

    /** Takes one decoded buffer; true when it has been consumed and released. */
    protected abstract boolean processOutputBuffer(long positionUs, long elapsedRealtimeUs,
            MediaCodec codec, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, int bufferIndex,
            boolean shouldSkip) throws ExoPlaybackException;

    protected void seekTo(long positionUs) throws ExoPlaybackException {
    }

    protected void onOutputFormatChanged(MediaFormat format) {
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }
}
