// Stand-in for ExoPlayer v1's com.google.android.exoplayer.upstream.UriDataSource, reduced to one
// call: open a stream on a URI.
package com.google.android.exoplayer.upstream;

import java.io.IOException;
import java.io.InputStream;

public interface UriDataSource {
    InputStream open(String uri) throws IOException;
}
