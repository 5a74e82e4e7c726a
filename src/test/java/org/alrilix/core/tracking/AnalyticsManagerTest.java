/*
 * Checks how AnalyticsManager turns a conversion into an event on its static RN event subject.
 * setUp builds a manager over a conversion database in a temporary folder, a connectivity monitor
 * that is always offline, fixed 1080x1920 display metrics at 480 dpi, an immediate scheduler and a
 * French locale, and it clears the static curriculum. The first test reads the published event and
 * checks the caller's extra next to the default extras derived from those inputs. The second
 * checks that a caller extra reusing a default key throws and publishes nothing. tearDown closes
 * the manager and then the database.
 */
package org.alrilix.core.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.base.Optional;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.Locale;

import org.alrilix.android.database.AndroidDatabase;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.net.api.retrofit.TestApiClients;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.tracking.models.DisplayMetrics;
import org.alrilix.core.tracking.persistence.ConversionDatabase;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    /**
     * TemporaryFolder gives each test a new directory, so conversions.db never carries rows from
     * one test into the next.
     */
    @Rule public TemporaryFolder mFolder = new TemporaryFolder();

    private ConversionDatabase mConversionDatabase;
    private AnalyticsManager mAnalyticsManager;

    @Before
    public void setUp() {
        // Reports OFFLINE from the current value and from both observables, which is what the
        // first test sees as isOffline being true in the extras.
        ConnectivityMonitor offline = new ConnectivityMonitor() {
            @Override public Connectivity getCurrentConnectivity() {
                return Connectivity.OFFLINE;
            }
            @Override public Observable<Connectivity> getConnectivityObservable() {
                return Observable.just(Connectivity.OFFLINE);
            }
            @Override public Observable<ConnectivityType> getConnectivityTypeObservable() {
                return Observable.just(ConnectivityType.OFFLINE);
            }
        };
        mConversionDatabase = new ConversionDatabase(
                new AndroidDatabase(new File(mFolder.getRoot(), "conversions.db").getPath()),
                TestApiClients.LOGGER_FACTORY.createForTag("test"));
        // Schedulers.immediate runs scheduled work on the calling thread, so the event is already
        // on the subject when markConversion returns. The fr_FR locale is the source of
        // deviceLanguage "fr".
        mAnalyticsManager = new AnalyticsManager(
                mConversionDatabase,
                offline,
                TestApiClients.LOGGER_FACTORY.createForTag("test"),
                DisplayMetrics.create(1080, 1920, 480),
                Schedulers.immediate(),
                0,
                new Locale("fr", "FR"));
        // The curriculum is static, so it is shared across managers and tests; resetting it to
        // absent is why curriculumKey reads "NULL" below.
        AnalyticsManager.changeCurriculum(Optional.absent());
    }

    @After
    public void tearDown() throws Exception {
        mAnalyticsManager.close();
        mConversionDatabase.close();
    }

    @Test
    public void markConversionPublishesEventWithCallerAndDefaultExtras() {
        mAnalyticsManager.markConversion(
                ConversionId.LOCALE_CHANGE, ConversionExtras.TARGET_LOCALE.withValue("es"));

        // The subject is static, so its current value is read directly instead of subscribing
        // before the call.
        AnalyticsManager.RNEvent event = AnalyticsManager.getRNEventSubject().getValue();
        assertEquals("markMinorConversion", event.getEventName());
        assertEquals("locale_change", event.getData().get("id"));
        // All extras arrive as one JSON string under "extra", so that string is parsed before any
        // key is checked.
        JsonObject extra = JsonParser.parseString((String) event.getData().get("extra"))
                .getAsJsonObject();
        assertEquals("es", extra.get("targetLocale").getAsString());
        assertTrue(extra.get("isOffline").getAsBoolean());
        // Width, height and dpi come unchanged from DisplayMetrics.create(1080, 1920, 480) in
        // setUp.
        assertEquals(1080, extra.get("width").getAsInt());
        assertEquals(1920, extra.get("height").getAsInt());
        assertEquals(480, extra.get("dpi").getAsInt());
        assertEquals("fr", extra.get("deviceLanguage").getAsString());
        assertEquals("NULL", extra.get("curriculumKey").getAsString());
        // timestamp and appLanguage are only checked for presence, since their values are not
        // fixed by setUp.
        assertTrue(extra.has("timestamp"));
        assertTrue(extra.has("appLanguage"));
    }

    @Test
    public void callerExtraReusingADefaultKeyIsRejected() {
        // The event held before the call is kept so the catch block can prove the rejected call
        // published nothing. Because the subject is static, this may be an event left by an
        // earlier test.
        AnalyticsManager.RNEvent before = AnalyticsManager.getRNEventSubject().getValue();
        try {
            // TIMESTAMP is one of the keys the manager adds itself, as the first test shows, so a
            // caller supplying it must get IllegalArgumentException.
            mAnalyticsManager.markConversion(
                    ConversionId.APP_START, ConversionExtras.TIMESTAMP.withValue(1L));
            fail();
        } catch (IllegalArgumentException expected) {
            assertSame(before, AnalyticsManager.getRNEventSubject().getValue());
        }
    }
}
