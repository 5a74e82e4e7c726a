// Stand-in for ExoPlayer v1's com.google.android.exoplayer.hls.HlsChunkSource: the playlist and the
// variants chosen for playback (the stand-in loads no chunks).
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.UriDataSource;

public class HlsChunkSource {
    public static final int ADAPTIVE_MODE_NONE = 0;
    public static final int ADAPTIVE_MODE_SPLICE = 1;

    final HlsPlaylist playlist;
    /** Null for a media playlist, which has no variants to choose among. */
    final int[] variantIndices;

    public HlsChunkSource(UriDataSource dataSource, String playlistUrl, HlsPlaylist playlist,
            BandwidthMeter bandwidthMeter, int[] variantIndices, int adaptiveMode) {
        this.playlist = playlist;
        this.variantIndices = variantIndices;
    }
}
