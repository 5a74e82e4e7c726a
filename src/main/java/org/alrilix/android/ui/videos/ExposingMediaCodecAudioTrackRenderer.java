package org.alrilix.android.ui.videos;

import android.os.Handler;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.drm.DrmSessionManager;

/**
 * A {@link MediaCodecAudioTrackRenderer} whose audio track is reachable by subclasses, so they can
 * report discontinuities in the audio they rewrite.
 */
public class ExposingMediaCodecAudioTrackRenderer extends MediaCodecAudioTrackRenderer {

    public ExposingMediaCodecAudioTrackRenderer(
            SampleSource source,
            DrmSessionManager drmSessionManager,
            boolean playClearSamplesWithoutKeys,
            Handler eventHandler,
            MediaCodecAudioTrackRenderer.EventListener eventListener,
            AudioCapabilities audioCapabilities) {
        super(source, drmSessionManager, playClearSamplesWithoutKeys, eventHandler, eventListener,
                audioCapabilities);
    }
}
