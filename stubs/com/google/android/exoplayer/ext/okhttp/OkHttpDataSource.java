// Stand-in for ExoPlayer v1's com.google.android.exoplayer.ext.okhttp.OkHttpDataSource: a GET
// through the given OkHttp client with the given user agent.
package com.google.android.exoplayer.ext.okhttp;

import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.HttpDataSource;
import com.google.common.base.Predicate;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDataSource implements HttpDataSource {
    private final OkHttpClient mClient;
    private final String mUserAgent;
    private final Predicate<String> mContentTypePredicate;

    /** A null predicate accepts every content type. */
    public OkHttpDataSource(OkHttpClient client, String userAgent, Predicate<String> contentTypePredicate,
            BandwidthMeter bandwidthMeter) {
        mClient = client;
        mUserAgent = userAgent;
        mContentTypePredicate = contentTypePredicate;
    }

    @Override
    public InputStream open(String uri) throws IOException {
        Request request = new Request.Builder().url(uri).header("User-Agent", mUserAgent).build();
        Response response = mClient.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new InvalidResponseCodeException(response.code());
        }
        String contentType = response.header("Content-Type");
        if (mContentTypePredicate != null && !mContentTypePredicate.apply(contentType)) {
            response.close();
            // ExoPlayer throws its InvalidContentTypeException here, but this stub throws a plain
            // IOException.
            throw new IOException("Invalid content type: " + contentType);
        }
        return response.body().byteStream();
    }
}
