/*
 * Builds the request and response thumbnail interceptors around one shared URL cache. The response
 * side records each redirected thumbnail's final URL, and the request side then rewrites later
 * redirect requests straight to it.
 */
package org.alrilix.core.thumbnails;

public abstract class ThumbnailInterceptors {
    private static ThumbnailInterceptors create(ThumbnailRequestInterceptor requestInterceptor, ThumbnailResponseInterceptor responseInterceptor) {
        return new AutoValue_ThumbnailInterceptors(requestInterceptor, responseInterceptor);
    }

    /**
     * Creates a "set" of thumbnail caching interceptors backed by the given cache.
     */
    public static ThumbnailInterceptors forUrlCache(ThumbnailUrlCache thumbnailUrlCache) {
        // Passing one cache instance to both sides is what lets URLs learned from responses be
        // reused for requests.
        return create(new ThumbnailRequestInterceptor(thumbnailUrlCache), new ThumbnailResponseInterceptor(thumbnailUrlCache));
    }

    public abstract ThumbnailRequestInterceptor requestInterceptor();

    public abstract ThumbnailResponseInterceptor responseInterceptor();
}
