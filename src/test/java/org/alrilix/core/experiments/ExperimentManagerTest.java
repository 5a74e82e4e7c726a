/*
 * Checks that the experiment manager fetches alternatives from the server only when none are
 * stored, keeps them in its database, and fetches again after removeInactiveRemoteExperiments
 * reports a removal. The request count on the server is what proves whether each call hit the
 * network.
 */
package org.alrilix.core.experiments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.alrilix.android.dependencies.modules.ExperimentsModule;
import org.alrilix.android.logging.AndroidKALogger;
import org.alrilix.core.net.api.retrofit.TestApiClients;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExperimentManagerTest {
    private static final List<String> EXPERIMENTS = ImmutableList.of("exp1", "exp2");

    /**
     * The rule gives each test a fresh server with an empty response queue and a zero request
     * count.
     */
    @Rule public final MockWebServer mServer = new MockWebServer();

    @Test
    public void alternativesAreFetchedOnceAndStored() throws Exception {
        ExperimentsModule module = new ExperimentsModule();
        ExperimentManager manager = module.experimentManager(
                module.experimentDatabase(RuntimeEnvironment.getApplication()),
                TestApiClients.forServer(mServer, Locale.ENGLISH).experimentApi,
                AndroidKALogger.createFactory());
        // Two responses are queued, but only the third call should use the second one.
        mServer.enqueue(new MockResponse().setBody("{\"exp1\": \"control\", \"exp2\": \"treatment\"}"));
        mServer.enqueue(new MockResponse().setBody("{\"exp1\": \"control\", \"exp2\": \"control\"}"));

        // lastOrDefault(null) waits for completion and does not throw when the call completes
        // without emitting.
        manager.maybeFetchAlternatives(EXPERIMENTS, "kaid_1").toBlocking().lastOrDefault(null);
        // The ids are joined with a comma, sent percent-encoded as %2C, and lang comes from the
        // English locale.
        assertEquals("/api/internal/mobile/predicted-alternatives?experiment_ids=exp1%2Cexp2&lang=en",
                mServer.takeRequest().getPath());
        // The stored alternatives answer the second call.
        manager.maybeFetchAlternatives(EXPERIMENTS, "kaid_1").toBlocking().lastOrDefault(null);
        // Still one request: the second call was answered from storage.
        assertEquals(1, mServer.getRequestCount());

        assertTrue(manager.removeInactiveRemoteExperiments().toBlocking().single());
        manager.maybeFetchAlternatives(EXPERIMENTS, "kaid_1").toBlocking().lastOrDefault(null);
        // After the removal reports true, the next call goes back to the server.
        assertEquals(2, mServer.getRequestCount());
    }
}
