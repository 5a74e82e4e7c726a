/*
 * Checks that the caching client stores a cacheable response in a temporary disk cache and answers
 * a repeat request from that cache. The server is asked only once, the first response comes from
 * the network, and the second comes from the cache alone.
 */
package org.alrilix.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.common.base.Optional;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.net.api.retrofit.TestApiClients;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CachingOkHttpClientTest {
    /**
     * Gives each test a new, empty cache directory, so no entry survives from an earlier run.
     */
    @Rule public final TemporaryFolder mCacheDirectory = new TemporaryFolder();
    private final MockWebServer mServer = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
    }

    @Test
    public void secondRequestIsServedFromCache() throws Exception {
        // max-age=60 keeps the response fresh for 60 s, long enough for the second call to skip
        // the network.
        mServer.enqueue(new MockResponse().setHeader("Cache-Control", "max-age=60").setBody("cached"));
        CachingOkHttpClient<CachedDataTypes.DefaultData> cachingClient = CachingOkHttpClient.create(
                new OkHttpClient(),
                Optional.of(mCacheDirectory.getRoot()),
                CachedDataTypes.DefaultData.INSTANCE,
                TestApiClients.LOGGER_FACTORY);
        // Resolving an absolute path against ApiBaseUrl's URL replaces any base path, so the
        // request goes to that path on the local server.
        Request request = new Request.Builder()
                .url(new ApiBaseUrl(mServer.url("/").toString()).getUrl().resolve("/api/internal/inferred_country"))
                .build();

        // The body is read in full inside try-with-resources; OkHttp writes the cache entry as the
        // body is read and completes it when the body ends.
        try (Response first = cachingClient.client.newCall(request).execute()) {
            assertEquals("cached", first.body().string());
            // A null cacheResponse shows the first answer came from the network.
            assertNull(first.cacheResponse());
        }
        try (Response second = cachingClient.client.newCall(request).execute()) {
            assertEquals("cached", second.body().string());
            assertNotNull(second.cacheResponse());
            // A null networkResponse shows the second answer never reached the server.
            assertNull(second.networkResponse());
        }
        assertEquals(1, mServer.getRequestCount());
    }
}
