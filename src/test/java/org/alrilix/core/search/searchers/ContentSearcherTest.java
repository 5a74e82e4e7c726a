/*
 * Tests the ContentSearcher that ContentModule builds. The searcher combines an API searcher aimed
 * at a MockWebServer with the content database from ObservableContentDatabaseTest, which holds
 * only "v1" and "a1". One test checks that API results are kept only when the database holds the
 * item, in the API's order, with the server's total count. The other checks that a server error
 * still yields matches, taken from the database.
 */
package org.alrilix.core.search.searchers;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.alrilix.android.dependencies.modules.ContentModule;
import org.alrilix.android.logging.AndroidKALogger;
import org.alrilix.core.net.api.retrofit.TestApiClients;
import org.alrilix.core.search.models.ContentSearchQuery;
import org.alrilix.core.search.models.ContentSearchResults;
import org.alrilix.core.topictree.models.Domain;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.topictree.persistence.ObservableContentDatabaseTest;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentSearcherTest {
    /**
     * "slopes" appears in the titles of both stored items ("Slopes" and "Reading slopes"), so the
     * database fallback can find them.
     */
    private static final ContentSearchQuery QUERY =
            ContentSearchQuery.create("slopes", ImmutableSet.of(Domain.MATH), 10, 0);

    @Rule public final MockWebServer mServer = new MockWebServer();
    private ContentSearcher mSearcher;

    @Before
    public void setUp() {
        ContentModule module = new ContentModule();
        ObservableContentDatabase database =
                ObservableContentDatabase.withDatabase(ObservableContentDatabaseTest.openContentDatabase());
        // The same database instance is given to both the searcher and the API searcher.
        mSearcher = module.contentSearcher(database, module.apiContentSearcher(
                TestApiClients.forServer(mServer, Locale.ENGLISH).contentSearchApi, database),
                AndroidKALogger.createFactory());
    }

    @Test
    public void apiResultsAreResolvedAgainstTheDatabase() {
        // "v9" is not in the database and is expected to be dropped. The metadata count of 7 is
        // expected to be reported unchanged even though only two items come back.
        mServer.enqueue(new MockResponse().setBody("{\"metadata\": {\"resultCount\": 7}, \"results\": ["
                + "{\"contentId\": \"a1\", \"kind\": \"Article\"},"
                + "{\"contentId\": \"v9\", \"kind\": \"Video\"},"
                + "{\"contentId\": \"v1\", \"kind\": \"Video\"}]}"));
        ContentSearchResults results = mSearcher.fetchContentItemsMatchingSearchQuery(QUERY).toBlocking().single();
        assertEquals(ImmutableList.of("a1", "v1"), ids(results));
        assertEquals(7, results.totalResultCount());
    }

    @Test
    public void failedApiSearchFallsBackToTheDatabase() {
        // A 500 makes the API search fail. The results are compared as a set because the order of
        // the fallback's results is not asserted.
        mServer.enqueue(new MockResponse().setResponseCode(500));
        ContentSearchResults results = mSearcher.fetchContentItemsMatchingSearchQuery(QUERY).toBlocking().single();
        assertEquals(ImmutableSet.of("a1", "v1"), ImmutableSet.copyOf(ids(results)));
    }

    /**
     * Content ids of the results in the order the searcher returned them.
     */
    private static List<String> ids(ContentSearchResults results) {
        return FluentIterable.from(results.resultList())
                .transform(result -> result.contentItem().getIdentifier().contentId())
                .toList();
    }
}
