// Stand-in for ExoPlayer v1's com.google.android.exoplayer.hls.HlsMasterPlaylist: the variant
// streams of an HLS master playlist.
package com.google.android.exoplayer.hls;

import java.util.Collections;
import java.util.List;

public final class HlsMasterPlaylist extends HlsPlaylist {
    /** One #EXT-X-STREAM-INF entry; width and height are -1 when it names no RESOLUTION. */
    public static final class Variant {
        public final String url;
        public final int bitrate;
        public final int width;
        public final int height;

        public Variant(String url, int bitrate, int width, int height) {
            this.url = url;
            this.bitrate = bitrate;
            this.width = width;
            this.height = height;
        }
    }

    public final List<Variant> variants;

    public HlsMasterPlaylist(String baseUri, List<Variant> variants) {
        super(baseUri);
        this.variants = Collections.unmodifiableList(variants);
    }
}
