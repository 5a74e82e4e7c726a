/*
 * Sends a boot-completed broadcast to the application and checks that the receiver reports this
 * app's network traffic as two analytics events. ShadowUidTrafficStats replaces the TrafficStats
 * per-uid counters with fixed values, so the reported numbers are known in advance. Events are
 * read from the analytics manager's React Native event subject while the broadcast is delivered on
 * the main looper.
 */
package org.alrilix.android.net;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.TrafficStats;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import org.alrilix.android.Application;
import org.alrilix.core.tracking.AnalyticsManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = DeviceBootReceiverTest.ShadowUidTrafficStats.class)
public class DeviceBootReceiverTest {

    @Test
    public void bootSendsTrafficStats() {
        List<String> sent = new ArrayList<>();
        // The subject replays earlier events to new subscribers, so skipping getValues().length
        // drops those and keeps only events caused by this broadcast. Each event is flattened to
        // its id and extra fields, and only traffic events are kept.
        Subscription subscription = AnalyticsManager.getRNEventSubject()
                .skip(AnalyticsManager.getRNEventSubject().getValues().length)
                .map(event -> event.getData().get("id") + " " + event.getData().get("extra"))
                .filter(event -> event.contains("network_traffic"))
                .subscribe(sent::add);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcast receivers run on the main looper, so it is idled before the events are
        // checked.
        ShadowLooper.idleMainLooper();
        subscription.unsubscribe();

        // Received bytes come first and transmitted second: 2048 and 512 from the shadow.
        assertEquals(2, sent.size());
        assertContains(sent.get(0), "\"networkTrafficBytesReceivedSinceLastSession\":2048");
        assertContains(sent.get(1), "\"networkTrafficBytesTransmittedSinceLastSession\":512");
    }

    private static void assertContains(String text, String part) {
        // The whole event text is the failure message, so a mismatch shows what was actually sent.
        assertEquals(text, true, text.contains(part));
    }

    /**
     * This app's uid has received 2 KiB and sent 512 bytes since boot.
     */
    @Implements(TrafficStats.class)
    public static class ShadowUidTrafficStats {
        @Implementation
        protected static long getUidRxBytes(int uid) {
            return 2048;
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            return 512;
        }
    }
}
