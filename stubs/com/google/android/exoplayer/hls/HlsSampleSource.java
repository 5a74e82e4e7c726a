// Stand-in for ExoPlayer v1's com.google.android.exoplayer.hls.HlsSampleSource.
package com.google.android.exoplayer.hls;

import android.os.Handler;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.SampleSource;

public class HlsSampleSource implements SampleSource {
    final HlsChunkSource chunkSource;

    /** The stand-in reports no load events, so the handler, listener and id go unused. */
    public HlsSampleSource(HlsChunkSource chunkSource, DefaultLoadControl loadControl,
            int bufferSizeContribution, Handler eventHandler, Object eventListener, int eventSourceId) {
        this.chunkSource = chunkSource;
    }
}
