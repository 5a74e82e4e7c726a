/*
 * Tests the thumbnail URL cache and the OkHttp interceptors that NetworkingModule builds, against
 * a MockWebServer. The first fetch goes to a redirect path. The server answers with a 302 to a
 * storage URL that the client follows, and the cache is then expected to hold that URL for the
 * video "slopes" without its "=s200" size suffix. A second fetch asking for size 100 is expected
 * to go straight to the cached URL as "=s100". A fresh cache from the same context is expected to
 * read the stored URL back.
 */
package org.alrilix.core.thumbnails;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.google.common.base.Optional;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.alrilix.android.dependencies.modules.NetworkingModule;
import org.alrilix.android.logging.AndroidKALogger;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThumbnailUrlCacheTest {
    private static final ContentItemIdentifier VIDEO = ContentItemIdentifier.create(ContentItemKind.VIDEO, "slopes");

    @Rule public final MockWebServer mServer = new MockWebServer();

    @Test
    public void redirectedThumbnailUrlIsCachedAndServed() throws Exception {
        // Redirect paths get a 302 with a relative Location; every other path returns the body
        // "image" that fetch asserts on.
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/thumbnail_redirect")
                        ? new MockResponse().setResponseCode(302).setHeader("Location", "/gcs/slopes=s200")
                        : new MockResponse().setBody("image");
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        NetworkingModule module = new NetworkingModule();
        Optional<ThumbnailUrlCache> cache = module.thumbnailUrlCache(context, AndroidKALogger.createFactory());
        // The interceptors are created from the same cache instance that the assertions read.
        ThumbnailInterceptors interceptors = module.thumbnailInterceptors(cache).get();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptors.requestInterceptor())
                .addInterceptor(interceptors.responseInterceptor())
                .build();
        // The path ends in "slopes", the id of VIDEO.
        HttpUrl redirectUrl = mServer.url("/thumbnail_redirect/v/slopes");

        fetch(client, redirectUrl);
        // The expected cached URL is the Location with its "=s200" size suffix removed.
        HttpUrl cached = mServer.url("/gcs/slopes");
        // The cache entry appears after the response returns, so this polls up to 50 times at 100
        // ms until the URL is present.
        for (int wait = 0; wait < 50 && !cache.get().getThumbnailUrl(VIDEO).isPresent(); wait++) {
            Thread.sleep(100);
        }
        assertEquals(Optional.of(cached), cache.get().getThumbnailUrl(VIDEO));

        // The cached URL is fetched directly, in the size asked for.
        fetch(client, redirectUrl.newBuilder().addQueryParameter("s", "100").build());
        // Three requests in total: the redirect, the followed Location, and the direct sized
        // fetch; the first two are discarded so the third can be checked.
        assertEquals(3, mServer.getRequestCount());
        mServer.takeRequest();
        mServer.takeRequest();
        assertEquals("/gcs/slopes=s100", mServer.takeRequest().getPath());
        // A new cache over the same directory serves the stored URL.
        assertEquals(Optional.of(cached),
                module.thumbnailUrlCache(context, AndroidKALogger.createFactory()).get().getThumbnailUrl(VIDEO));
    }

    /**
     * Try-with-resources closes each response after its body is read and checked.
     */
    private static void fetch(OkHttpClient client, HttpUrl url) throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals("image", response.body().string());
        }
    }
}
