package org.alrilix.core.thumbnails;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Optional;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.util.ResizableImageUrl;

/**
 * Interceptor for image requests that changes URLs of the form
 * https://webapp.example/thumbnail_redirect/v/content-slug
 * into a cached Google Cloud Storage URL.
 */
public final class ThumbnailRequestInterceptor implements Interceptor {
    private final ThumbnailUrlCache mThumbnailUrlCache;

    public ThumbnailRequestInterceptor(ThumbnailUrlCache thumbnailUrlCache) {
        mThumbnailUrlCache = checkNotNull(thumbnailUrlCache);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();

        // Check if the url looks like a thumbnail redirect URL and if so, fetch its
        // corresponding gcs url from the cache.
        if (request.url().encodedPath().startsWith("/thumbnail_redirect")) {
            // An unknown kind letter or a path that is too short throws here, which fails the
            // whole request.
            ContentItemIdentifier contentItemIdentifier = extractContentItemId(request.url());
            // On a cache miss the request goes out unchanged, so the server redirect still happens
            // and the response interceptor can record its target.
            Optional<HttpUrl> thumbnailUrl = mThumbnailUrlCache.getThumbnailUrl(contentItemIdentifier);
            if (thumbnailUrl.isPresent()) {
                // The cache holds URLs with the size stripped, so the size from the webapp URL is
                // applied again here.
                Optional<Integer> sizeInPixels = ResizableImageUrl.extractSizeFromWebappUrl(request.url());
                HttpUrl actualUrlToFetch = sizeInPixels.isPresent()
                        ? ResizableImageUrl.forGcsUrl(thumbnailUrl.get()).getResizedUrl(sizeInPixels.get())
                        : thumbnailUrl.get();
                return chain.proceed(request.newBuilder().url(actualUrlToFetch).build());
            }
        }

        return chain.proceed(request);
    }

    /**
     * Extracts the ContentItemId from a Thumbnail redirect URL.
     *
     * @param url The thumbnail redirect URL.
     * @return The corresponding content item ID.
     */
    static ContentItemIdentifier extractContentItemId(HttpUrl url) {
        // Uses the last two path segments: /thumbnail_redirect/v/content-slug gives kind VIDEO and
        // id content-slug. Fewer than two segments throw IndexOutOfBoundsException.
        checkArgument(url.encodedPath().startsWith("/thumbnail_redirect"),
                "Attempted to extract content item ID from invalid URL: " + url);
        List<String> pathSegments = url.pathSegments();
        return ContentItemIdentifier.create(
                extractContentItemKind(pathSegments.get(pathSegments.size() - 2)),
                pathSegments.get(pathSegments.size() - 1));
    }

    private static ContentItemKind extractContentItemKind(String contentItemKindIndicator) {
        // Only "a", "e" and "v" are recognized. Anything else throws IllegalArgumentException.
        switch (contentItemKindIndicator) {
            case "a":
                return ContentItemKind.ARTICLE;
            case "e":
                return ContentItemKind.EXERCISE;
            case "v":
                return ContentItemKind.VIDEO;
        }
        throw new IllegalArgumentException("Invalid content item kind indicator: " + contentItemKindIndicator);
    }
}
