/*
 * Checks one content search call against a MockWebServer: the request path and query parameters,
 * and how the results are decoded. The queued reply mixes known kinds with an unknown one to check
 * which results survive decoding.
 */
package org.alrilix.core.net.api.retrofit;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.ImmutableSet;

import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.alrilix.core.search.models.ContentApiSearchResults;
import org.alrilix.core.search.models.ContentSearchQuery;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentSearchApiTest {
    private final MockWebServer mServer = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
    }

    @Test
    public void searchSendsLangAndDecodesResults() throws Exception {
        // resultCount is 7 although only three results are listed, so the total must come from
        // metadata, not from the array size.
        mServer.enqueue(new MockResponse().setBody("{\"metadata\": {\"resultCount\": 7}, \"results\": ["
                + "{\"contentId\": \"v1\", \"kind\": \"Video\"},"
                + "{\"contentId\": \"x1\", \"kind\": \"Unknown\"},"
                + "{\"contentId\": \"e1\", \"kind\": \"Exercise\"}]}"));

        // The Spanish locale should become lang=es; the query passes an empty filter set, 10 and
        // page 2, and only the page number is asserted.
        ContentApiSearchResults results = TestApiClients.forServer(mServer, new Locale("es"))
                .contentSearchApi
                .searchContentItemsWithQuery(ContentSearchQuery.create("fractions", ImmutableSet.of(), 10, 2))
                .toBlocking()
                .single();

        HttpUrl url = mServer.takeRequest().getRequestUrl();
        assertEquals("/api/internal/search/query", url.encodedPath());
        assertEquals("es", url.queryParameter("lang"));
        assertEquals("fractions", url.queryParameter("q"));
        assertEquals("2", url.queryParameter("page_num"));
        assertEquals(7, results.totalResultCount());
        // Three results are decoded into two: the Unknown-kind entry is dropped and the order of
        // the rest is kept.
        assertEquals(2, results.resultList().size());
        assertEquals(ContentItemIdentifier.create(ContentItemKind.VIDEO, "v1"),
                results.resultList().get(0).contentItemId());
        assertEquals(ContentItemIdentifier.create(ContentItemKind.EXERCISE, "e1"),
                results.resultList().get(1).contentItemId());
    }
}
