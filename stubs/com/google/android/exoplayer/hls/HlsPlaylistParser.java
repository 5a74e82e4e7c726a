// Stand-in for ExoPlayer v1's com.google.android.exoplayer.hls.HlsPlaylistParser: tells a master
// playlist (its variants with bandwidth and resolution) from a media playlist.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsPlaylistParser implements ManifestFetcher.Parser<HlsPlaylist> {
    private static final String STREAM_INF_TAG = "#EXT-X-STREAM-INF";
    private static final Pattern BANDWIDTH = Pattern.compile("[:,]BANDWIDTH=(\\d+)");
    private static final Pattern RESOLUTION = Pattern.compile("[:,]RESOLUTION=(\\d+)x(\\d+)");

    @Override
    public HlsPlaylist parse(String connectionUrl, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line = reader.readLine();
        if (line == null || !line.trim().startsWith("#EXTM3U")) {
            throw new IOException("Input does not start with the #EXTM3U header");
        }
        List<HlsMasterPlaylist.Variant> variants = new ArrayList<>();
        boolean master = false;
        String streamInf = null;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.startsWith(STREAM_INF_TAG)) {
                master = true;
                streamInf = line;
            } else if (streamInf != null && !line.isEmpty() && !line.startsWith("#")) {
                Matcher bandwidth = BANDWIDTH.matcher(streamInf);
                Matcher resolution = RESOLUTION.matcher(streamInf);
                boolean hasResolution = resolution.find();
                variants.add(new HlsMasterPlaylist.Variant(
                        URI.create(connectionUrl).resolve(line).toString(),
                        bandwidth.find() ? Integer.parseInt(bandwidth.group(1)) : -1,
                        hasResolution ? Integer.parseInt(resolution.group(1)) : -1,
                        hasResolution ? Integer.parseInt(resolution.group(2)) : -1));
                streamInf = null;
            }
        }
        // For a media playlist, this stub returns a bare HlsPlaylist with no segments. ExoPlayer
        // returns an HlsMediaPlaylist that holds its parsed segments.
        return master ? new HlsMasterPlaylist(connectionUrl, variants) : new HlsPlaylist(connectionUrl);
    }
}
