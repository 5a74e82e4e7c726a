// Stand-in for ExoPlayer v1's com.google.android.exoplayer.util.ManifestFetcher: loads and parses a
// manifest once, off the calling thread, and reports on the given looper.
package com.google.android.exoplayer.util;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.upstream.UriDataSource;

import java.io.IOException;
import java.io.InputStream;

public class ManifestFetcher<T> {
    public interface Parser<T> {
        T parse(String connectionUrl, InputStream inputStream) throws IOException;
    }

    public interface ManifestCallback<T> {
        void onSingleManifest(T manifest);

        void onSingleManifestError(IOException e);
    }

    private final String mManifestUri;
    private final UriDataSource mDataSource;
    private final Parser<T> mParser;

    public ManifestFetcher(String manifestUri, UriDataSource dataSource, Parser<T> parser) {
        mManifestUri = manifestUri;
        mDataSource = dataSource;
        mParser = parser;
    }

    public void singleLoad(Looper callbackLooper, ManifestCallback<T> callback) {
        Handler handler = new Handler(callbackLooper);
        new Thread(() -> {
            // Only an IOException reaches the callback. A runtime exception from the parser ends
            // the thread with no callback, whereas ExoPlayer reports it as a load error.
            try (InputStream in = mDataSource.open(mManifestUri)) {
                T manifest = mParser.parse(mManifestUri, in);
                handler.post(() -> callback.onSingleManifest(manifest));
            } catch (IOException e) {
                handler.post(() -> callback.onSingleManifestError(e));
            }
        }, "ManifestFetcher").start();
    }
}
