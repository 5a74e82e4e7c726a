/*
 * Pairs an OkHttpClient with the CachedDataType whose size limit configured its disk cache. create
 * starts from a base client that must have no cache. Given a directory, it derives a cached client
 * from that base; otherwise it logs a non-fatal failure and keeps the base client uncached. Either
 * way the caller gets a usable client back.
 */
package org.alrilix.core.net;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;

/**
 * A {@link OkHttpClient} including its configured {@link Cache}.
 */
public final class CachingOkHttpClient<T extends CachedDataType> {
    public final OkHttpClient client;
    public final T dataType;

    private CachingOkHttpClient(T dataType, OkHttpClient client) {
        this.dataType = Preconditions.checkNotNull(dataType);
        this.client = Preconditions.checkNotNull(client);
    }

    public static <T extends CachedDataType> CachingOkHttpClient create(
            OkHttpClient baseOkHttpClient,
            Optional<File> cacheDirectory,
            T dataType,
            KALogger.Factory loggerFactory) {
        Preconditions.checkNotNull(baseOkHttpClient);
        // Rejecting a client that already has a cache keeps each client to one cache. A failed
        // check throws IllegalArgumentException.
        Preconditions.checkArgument(
                baseOkHttpClient.cache() == null,
                "OkHttpClient already has a cache: " + baseOkHttpClient.cache());
        Preconditions.checkNotNull(cacheDirectory);
        Preconditions.checkNotNull(dataType);
        Preconditions.checkNotNull(loggerFactory);

        OkHttpClient okHttpClient = baseOkHttpClient;
        if (cacheDirectory.isPresent()) {
            // Example: ImageData.INSTANCE gives a 20 MiB (20,971,520-byte) cache in the given
            // directory. The base client itself is left unchanged; only the newly built client has
            // the cache.
            Cache cache = new Cache(cacheDirectory.get(), dataType.cacheSizeBytes());
            okHttpClient = baseOkHttpClient.newBuilder().cache(cache).build();
        } else {
            KALogger logger = loggerFactory.createForTagClass(CachingOkHttpClient.class);
            logger.nonFatalFailure(new BaseRuntimeException(
                    "Could not create cache directory for data type " + dataType));
        }

        return new CachingOkHttpClient<>(dataType, okHttpClient);
    }
}
