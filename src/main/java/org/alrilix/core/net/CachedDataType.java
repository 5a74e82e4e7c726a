package org.alrilix.core.net;

/**
 * A type of data that the application caches.
 */
public interface CachedDataType {
    String cacheDirectoryName();
    /**
     * Used as the size limit of the OkHttp Cache built for this type.
     */
    int cacheSizeBytes();
}
