/*
 * Builds a VideoUri by matching the lowercased path suffix to a download format, and rejects paths
 * with no recognized suffix.
 */
package org.alrilix.core.videoplayer.models;

import com.google.common.base.Preconditions;

import java.net.URI;
import java.util.Locale;

import org.alrilix.core.topictree.models.Video;

public abstract class VideoUri {
    public abstract Video.DownloadFormat format();
    public abstract URI uri();


    public static VideoUri create(URI uri) {
        Preconditions.checkNotNull(uri);
        // Locale.ROOT keeps the lowercasing independent of the default locale.
        String path = uri.getPath().toLowerCase(Locale.ROOT);
        // The -low.mp4 check must run before the .mp4 check, since such paths also end in .mp4;
        // for example, /v/A-LOW.MP4 gives MP4_LOW.
        if (path.endsWith(".m3u8")) {
            return new AutoValue_VideoUri(Video.DownloadFormat.M3U8, uri);
        } else if (path.endsWith("-low.mp4")) {
            return new AutoValue_VideoUri(Video.DownloadFormat.MP4_LOW, uri);
        } else if (path.endsWith(".mp4")) {
            return new AutoValue_VideoUri(Video.DownloadFormat.MP4, uri);
        } else {
            throw new IllegalArgumentException("Video URI with invalid format: " + uri);
        }
    }
}
