/*
 * Produces an optional thumbnail URL cache kept in a subdirectory of the app's cache directory.
 * The context and logger factory are checked at construction and are only used when createCache is
 * called.
 */
package org.alrilix.android.database;

import android.content.Context;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.io.File;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.thumbnails.ThumbnailUrlCache;

public final class ThumbnailUrlCacheFactory {
    private final Context mContext;
    private final KALogger.Factory mLoggerFactory;

    public ThumbnailUrlCacheFactory(Context context, KALogger.Factory loggerFactory) {
        // Fail fast on null, so createCache never works with a null context or logger factory.
        mContext = Preconditions.checkNotNull(context);
        mLoggerFactory = Preconditions.checkNotNull(loggerFactory);
    }

    /**
     * Context.getCacheDir can return null. Optional.fromNullable turns that into absent, so no
     * File is built on a null parent.
     */
    private Optional<File> getCacheDirectory() {
        return Optional.fromNullable(mContext.getCacheDir())
                .transform(cacheDir -> new File(cacheDir, "thumbnail_url_cache"));
    }

    /**
     * Absent when there is no cache directory; otherwise a cache rooted at
     * <cacheDir>/thumbnail_url_cache that logs through the stored factory.
     */
    public Optional<ThumbnailUrlCache> createCache() {
        return getCacheDirectory().transform(dir -> new ThumbnailUrlCache(dir, mLoggerFactory));
    }
}
