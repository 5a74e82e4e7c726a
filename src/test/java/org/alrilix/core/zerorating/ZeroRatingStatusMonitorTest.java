/*
 * Runs ZeroRatingStatusMonitor against a MockWebServer with a single zero-rated answer queued, and
 * against a connectivity monitor fed from a BehaviorSubject that starts at CELLULAR, so the test
 * can switch networks. It checks that the status starts false, turns true once monitoring begins
 * and the server answers, and turns false again after going offline, with no second request. The
 * last argument to create is a TestScheduler, whose clock moves only when the test calls
 * advanceTimeBy.
 */
package org.alrilix.core.zerorating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.alrilix.android.prefs.AndroidInternalPreferences;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.net.ConnectivityMonitor.ConnectivityType;
import org.alrilix.core.net.api.retrofit.TestApiClients;
import org.alrilix.core.zerorating.models.ZeroRatingStatus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import rx.schedulers.TestScheduler;
import rx.subjects.BehaviorSubject;

@RunWith(RobolectricTestRunner.class)
public class ZeroRatingStatusMonitorTest {
    private final MockWebServer mServer = new MockWebServer();
    /**
     * A BehaviorSubject hands its latest value to each new subscriber, so getCurrentConnectivity
     * and both observables agree on the current network type.
     */
    private final BehaviorSubject<ConnectivityType> mConnectivityTypes =
            BehaviorSubject.create(ConnectivityType.CELLULAR);
    private final ConnectivityMonitor mConnectivityMonitor = new ConnectivityMonitor() {
        @Override public Connectivity getCurrentConnectivity() {
            return mConnectivityTypes.getValue().toConnectivity();
        }
        @Override public Observable<Connectivity> getConnectivityObservable() {
            return mConnectivityTypes.map(ConnectivityType::toConnectivity);
        }
        @Override public Observable<ConnectivityType> getConnectivityTypeObservable() {
            return mConnectivityTypes;
        }
    };

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
    }

    @Test
    public void reportsZeroRatedNetworkFromServerUntilOffline() throws Exception {
        // Only one response is queued; the request count at the end shows that going offline does
        // not ask the server again.
        mServer.enqueue(new MockResponse().setBody("{\"isOnZeroRatedNetwork\": true}"));
        TestScheduler throttleScheduler = new TestScheduler();
        ZeroRatingStatusMonitor monitor = ZeroRatingStatusMonitor.create(
                TestApiClients.forServer(mServer, Locale.ENGLISH).contentApi,
                mConnectivityMonitor,
                new AndroidInternalPreferences(
                        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0)),
                TestApiClients.LOGGER_FACTORY.createForTag("test"),
                throttleScheduler);
        // Before beginMonitoring nothing has been fetched, and the status reads not zero-rated.
        assertFalse(currentStatus(monitor));

        monitor.beginMonitoring();

        // first with a predicate skips statuses until one is zero-rated, and timeout turns a
        // missing answer into a failure after five seconds instead of a hang.
        assertTrue(monitor.getStatusObservable()
                .first(ZeroRatingStatus::isOnZeroRatedNetwork)
                .timeout(5, TimeUnit.SECONDS)
                .toBlocking()
                .single()
                .isOnZeroRatedNetwork());
        // The request goes to the internal zero-rating path, with lang taken from Locale.ENGLISH.
        assertEquals("/api/internal/mobile/zero_rating_status?lang=en", mServer.takeRequest().getPath());

        mConnectivityTypes.onNext(ConnectivityType.OFFLINE);
        // Advancing the TestScheduler lets any work delayed on it run after the switch to OFFLINE.
        throttleScheduler.advanceTimeBy(5, TimeUnit.SECONDS);
        // Waits for the offline status: the thread that delivered the server's answer may
        // still be the one that delivers it.
        monitor.getStatusObservable()
                .first(status -> !status.isOnZeroRatedNetwork())
                .timeout(5, TimeUnit.SECONDS)
                .toBlocking()
                .single();
        // One request in total: the offline status came without a new call to the server.
        assertEquals(1, mServer.getRequestCount());
    }

    /**
     * Blocks until the status observable emits its first status and reports whether that status is
     * zero-rated.
     */
    private static boolean currentStatus(ZeroRatingStatusMonitor monitor) {
        return monitor.getStatusObservable().toBlocking().first().isOnZeroRatedNetwork();
    }
}
