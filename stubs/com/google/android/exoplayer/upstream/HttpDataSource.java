// Stand-in for ExoPlayer v1's com.google.android.exoplayer.upstream.HttpDataSource.
package com.google.android.exoplayer.upstream;

import java.io.IOException;

public interface HttpDataSource extends UriDataSource {
    /** The server answered with a status outside 2xx. */
    final class InvalidResponseCodeException extends IOException {
        public final int responseCode;

        public InvalidResponseCodeException(int responseCode) {
            super("Response code: " + responseCode);
            this.responseCode = responseCode;
        }
    }
}
