// Stand-in for ExoPlayer v1's com.google.android.exoplayer.upstream.DefaultUriDataSource: reads
// file, asset and content URIs itself and hands any other URI to the given HTTP source.
package com.google.android.exoplayer.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultUriDataSource implements UriDataSource {
    private static final String ASSET_PATH_PREFIX = "/android_asset/";

    private final Context mContext;
    private final UriDataSource mHttpDataSource;

    /**
     * The bandwidth meter is ignored, whereas ExoPlayer passes it on as the listener of its file,
     * asset and content sources.
     */
    public DefaultUriDataSource(Context context, BandwidthMeter bandwidthMeter, UriDataSource httpDataSource) {
        mContext = context;
        mHttpDataSource = httpDataSource;
    }

    @Override
    public InputStream open(String uri) throws IOException {
        Uri parsed = Uri.parse(uri);
        String scheme = parsed.getScheme();
        String path = parsed.getPath();
        if (scheme == null || "file".equals(scheme)) {
            return path.startsWith(ASSET_PATH_PREFIX)
                    ? mContext.getAssets().open(path.substring(ASSET_PATH_PREFIX.length()))
                    : new FileInputStream(path);
        } else if ("asset".equals(scheme)) {
            return mContext.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
        } else if ("content".equals(scheme)) {
            InputStream stream = mContext.getContentResolver().openInputStream(parsed);
            if (stream == null) {
                throw new IOException("Could not open " + uri);
            }
            return stream;
        }
        return mHttpDataSource.open(uri);
    }
}
