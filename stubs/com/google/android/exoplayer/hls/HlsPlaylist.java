// Stand-in for ExoPlayer v1's com.google.android.exoplayer.hls.HlsPlaylist; a plain instance is a
// media playlist (its segments are not read by the stand-in).
package com.google.android.exoplayer.hls;

public class HlsPlaylist {
    public final String baseUri;

    public HlsPlaylist(String baseUri) {
        this.baseUri = baseUri;
    }
}
