// Stand-in for ExoPlayer v1's com.google.android.exoplayer.MediaCodecAudioTrackRenderer: keeps the
// playback params it is sent and drops decoded buffers (it has no audio output).
package com.google.android.exoplayer;

import android.media.MediaCodec;
import android.media.PlaybackParams;
import android.os.Handler;

import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.drm.DrmSessionManager;

import java.nio.ByteBuffer;

public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {
    public static final int MSG_SET_PLAYBACK_PARAMS = 2;

    public interface EventListener extends MediaCodecTrackRenderer.EventListener {
        void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

        void onAudioTrackInitializationError(AudioTrack.InitializationException e);

        void onAudioTrackWriteError(AudioTrack.WriteException e);
    }

    protected final AudioTrack audioTrack;
    private PlaybackParams mPlaybackParams;

    public MediaCodecAudioTrackRenderer(SampleSource source, DrmSessionManager drmSessionManager,
            boolean playClearSamplesWithoutKeys, Handler eventHandler, EventListener eventListener,
            AudioCapabilities audioCapabilities) {
        super(source, drmSessionManager, playClearSamplesWithoutKeys, eventHandler, eventListener);
        audioTrack = new AudioTrack();
    }

    @Override
    protected boolean processOutputBuffer(long positionUs, long elapsedRealtimeUs, MediaCodec codec,
            ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, int bufferIndex, boolean shouldSkip)
            throws ExoPlaybackException {
        // ExoPlayer writes the buffer to its AudioTrack and returns false until the track has
        // taken all of it; this stub releases each buffer at once and always returns true.
        codec.releaseOutputBuffer(bufferIndex, false);
        return true;
    }

    @Override
    protected void seekTo(long positionUs) throws ExoPlaybackException {
        super.seekTo(positionUs);
        audioTrack.handleDiscontinuity();
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_PLAYBACK_PARAMS) {
            // The params are only stored here, while ExoPlayer passes them on to its AudioTrack to
            // change playback speed.
            mPlaybackParams = (PlaybackParams) message;
        } else {
            super.handleMessage(messageType, message);
        }
    }
}
