// Stand-in for ExoPlayer v1's com.google.android.exoplayer.extractor.ExtractorSampleSource: a
// container file (e.g. MP4) at a URI; the stand-in extracts nothing from it.
package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.UriDataSource;

public final class ExtractorSampleSource implements SampleSource {
    final Uri uri;

    public ExtractorSampleSource(Uri uri, UriDataSource dataSource, Allocator allocator, int requestedBufferSize) {
        this.uri = uri;
    }
}
