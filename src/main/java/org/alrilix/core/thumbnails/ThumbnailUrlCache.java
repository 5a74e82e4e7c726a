package org.alrilix.core.thumbnails;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Optional;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

/**
 * Two tiers: an in-memory cache of at most 200 entries that expire 5 days after write, backed by a
 * disk store whose entries last 10 days.
 */
public class ThumbnailUrlCache implements Closeable {
    static final TimeUnit CACHE_DURATION_UNIT = TimeUnit.DAYS;

    private final TimedEvictionKeyValueStore mKeyValueStore;
    private final Cache<ContentItemIdentifier, HttpUrl> mCache;
    private final KALogger mLogger;

    public ThumbnailUrlCache(File dir, KALogger.Factory loggerFactory) {
        this(
                new TimedEvictionKeyValueStore(dir, loggerFactory.createForTagClass(TimedEvictionKeyValueStore.class)),
                CacheBuilder.newBuilder()
                        .maximumSize(200L)
                        .expireAfterWrite(5L, CACHE_DURATION_UNIT)
                        .build(),
                loggerFactory.createForTagClass(ThumbnailUrlCache.class));
    }

    ThumbnailUrlCache(TimedEvictionKeyValueStore keyValueStore,
                      Cache<ContentItemIdentifier, HttpUrl> cache,
                      KALogger logger) {
        mKeyValueStore = checkNotNull(keyValueStore);
        mCache = checkNotNull(cache);
        mLogger = checkNotNull(logger);
    }

    /**
     * Add content URL to the cache along with it's corresponding thumbnail URL.
     *
     * @param contentItemIdentifier The identifier for the content item.
     * @param thumbnailUrl          The content items' thumbnail URL.
     */
    public void addThumbnailUrl(ContentItemIdentifier contentItemIdentifier, HttpUrl thumbnailUrl) throws IOException {
        mLogger.v("Writing to cache with key: " + contentItemIdentifier + ", value: " + thumbnailUrl);
        mCache.put(contentItemIdentifier, thumbnailUrl);
        // The disk entry outlives the in-memory one (10 days against 5), so a later in-memory miss
        // can still be filled from disk.
        mKeyValueStore.set(
                toKey(contentItemIdentifier), thumbnailUrl.toString(), 10L, CACHE_DURATION_UNIT);
    }

    /**
     * Retrieves the thumbnail URL for a giver content URL, if one is cached. Note that cache
     * entries do expire.
     *
     * @param contentItemIdentifier The content item identifier to check the cache for.
     * @return A GCS URL for the thumbnail image, if one is cached.
     */
    public Optional<HttpUrl> getThumbnailUrl(ContentItemIdentifier contentItemIdentifier) throws IOException {
        // Checks memory first, then disk. A disk hit is copied into memory, which restarts its
        // 5-day timer there.
        HttpUrl thumbnailUrl = mCache.getIfPresent(contentItemIdentifier);

        if (thumbnailUrl == null) {
            // Guava's transform throws NullPointerException if a stored string does not parse with
            // HttpUrl.parse.
            Optional<HttpUrl> inMemoryCacheValue = mKeyValueStore
                    .get(toKey(contentItemIdentifier))
                    .transform(HttpUrl::parse);

            if (inMemoryCacheValue.isPresent()) {
                mLogger.v("Cache hit for key: " + contentItemIdentifier + ", value: " + inMemoryCacheValue.get());
                mCache.put(contentItemIdentifier, inMemoryCacheValue.get());
            } else {
                mLogger.v("Cache miss for key: " + contentItemIdentifier);
            }

            return inMemoryCacheValue;
        } else {
            mLogger.v("In-memory cache for key: " + contentItemIdentifier + ", value: " + thumbnailUrl);
            return Optional.of(thumbnailUrl);
        }
    }

    /**
     * The disk key is the decimal hashCode, such as "-42". Changing ContentItemIdentifier.hashCode
     * leaves existing disk entries unreachable.
     */
    static String toKey(ContentItemIdentifier itemIdentifier) {
        return String.valueOf(itemIdentifier.hashCode());
    }

    @Override
    public void close() throws IOException {
        mKeyValueStore.close();
    }
}
