package org.alrilix.core.thumbnails;

import static com.google.common.base.Preconditions.checkNotNull;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.util.ObservableUtils;
import org.alrilix.core.util.ResizableImageUrl;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Intercepts a network response for an image to see if we can extract an image URL. This logic
 * mimics what the webapp does for its thumbnail redirect URLs of the form
 * https://webapp.example/thumbnail_redirect/v/content-slug.
 */
public final class ThumbnailResponseInterceptor implements Interceptor {
    private final ThumbnailUrlCache mThumbnailUrlCache;
    private final Scheduler mScheduler;

    public ThumbnailResponseInterceptor(ThumbnailUrlCache thumbnailUrlCache) {
        // By default, cache writes run on the io scheduler so disk access stays off the network
        // thread.
        this(thumbnailUrlCache, Schedulers.io());
    }

    ThumbnailResponseInterceptor(ThumbnailUrlCache thumbnailUrlCache, Scheduler scheduler) {
        mThumbnailUrlCache = checkNotNull(thumbnailUrlCache);
        mScheduler = checkNotNull(scheduler);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Response response = chain.proceed(chain.request());

        // The cache write runs on the scheduler. The response is returned without waiting for it.
        ObservableUtils.makeObservable(() -> {
            if (response.isSuccessful()) {
                final Response priorResponse = response.priorResponse();
                // Only a successful response reached through a redirect is recorded. A direct
                // response has no redirect target to learn.
                if (priorResponse != null && priorResponse.isRedirect()) {
                    final HttpUrl initialUrl = priorResponse.request().url();

                    if (initialUrl.encodedPath()
                            .startsWith("/thumbnail_redirect")) {
                        // This was a thumbnail redirect URL that has been redirected, therefore the
                        // current URL for these responses should be of the form
                        // https://<GCS URL>/<Optional size URL param>. Store that in the URL cache
                        // so we can potentially use it to redirect future thumbnail requests locally.
                        ContentItemIdentifier contentItemIdentifier = ThumbnailRequestInterceptor
                                .extractContentItemId(initialUrl);
                        // The final request URL is the redirect target. Its size is stripped so
                        // that one entry serves every requested size.
                        HttpUrl actualThumbnailUrl = response.request().url();
                        mThumbnailUrlCache.addThumbnailUrl(
                                contentItemIdentifier,
                                ResizableImageUrl.stripSizeFromGcsUrl(actualThumbnailUrl));
                    }
                }
            }
        }).subscribeOn(mScheduler).subscribe(ignored -> { }, throwable -> { });

        return response;
    }
}
