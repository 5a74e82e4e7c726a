/*
 * Checks the modules that hand JS its configuration, strings, user session and analytics, using
 * modules from RecordingReactContext. Fixed values are read from each module's constants. Session
 * tests call the user module's promise methods and read the shared resolved and rejected
 * references, in the order log in, read session, log out, read again. Analytics and push-token
 * changes are pushed into the module's own fields and then read back as the device events whose
 * names the constants publish.
 */
package org.alrilix.android.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.google.common.collect.ImmutableList;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.alrilix.android.R;
import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.tracking.models.ConversionId;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The modules that give JS configuration, strings, the user's session and analytics (job 34).
 */
@RunWith(RobolectricTestRunner.class)
public class SessionModulesTest {
    private final RecordingReactContext mContext = new RecordingReactContext();
    private final AtomicReference<Object> mResolved = new AtomicReference<>();
    private final AtomicReference<Object> mRejected = new AtomicReference<>();

    @Test
    public void configurationAndStringsAreConstants() {
        Map<String, Object> api = mContext.module(ApiBaseUrlModule.class).getConstants();
        // Tests run with the production API base URL, so isProduction is true.
        assertEquals(ApiBaseUrl.PRODUCTION.getUrl().toString(), api.get("apiBaseUrl"));
        assertEquals(true, api.get("isProduction"));
        assertEquals("lifecycleStateName",
                mContext.module(SharedConstantsModule.class).getConstants().get("lifecycleStateName"));
        assertEquals("100448", mContext.module(SentryModule.class).getConstants().get("sentryDist"));

        // The flag is static and outlives the test instance, so it is set back to false once it
        // has been checked.
        GandalfModule.setIsUITesting(true);
        assertEquals(true, mContext.module(GandalfModule.class).getConstants().get("isUITesting"));
        GandalfModule.setIsUITesting(false);

        assertEquals(mContext.getString(R.string.action_about),
                mContext.module(StringsModule.class).getConstants().get("action_about"));
    }

    @Test
    public void markedConversionsReachJs() {
        AnalyticsModule module = mContext.module(AnalyticsModule.class);
        // Marking a conversion on the module's own analytics manager must reach JS as an event;
        // the event name comes from the module's constants, not a literal.
        module.mAnalyticsManager.markConversion(ConversionId.APP_START, ImmutableList.of());

        ReadableMap conversion = (ReadableMap) mContext.lastEventData(
                (String) module.getConstants().get("markMinorConversionEvent"));
        assertEquals("app_start", conversion.getString("id"));
        // extra arrives as one string, and the check only asks that it mention a timestamp.
        assertTrue(conversion.getString("extra"), conversion.getString("extra").contains("timestamp"));
    }

    @Test
    public void jsLogsAUserInAndOut() {
        ReactNativeUserModule module = mContext.module(ReactNativeUserModule.class);
        module.getUserSession(RecordingReactContext.promise(mResolved, mRejected));
        assertNull(mResolved.get());

        // A full set of credentials resolves with "ExistingUserSignedIn" and no rejection.
        module.logIn(JavaOnlyMap.of("kaid", "kaid_1", "nickname", "Ada", "isPhantom", false,
                        "accessToken", "token", "accessTokenSecret", "secret"),
                RecordingReactContext.promise(mResolved, mRejected));
        assertNull(mRejected.get());
        assertEquals("ExistingUserSignedIn", mResolved.get());

        module.getUserSession(RecordingReactContext.promise(mResolved, mRejected));
        // The session map holds the values given at login.
        ReadableMap session = (ReadableMap) mResolved.get();
        assertEquals("kaid_1", session.getString("kaid"));
        assertEquals("Ada", session.getString("nickname"));
        assertEquals("token", session.getString("accessToken"));
        assertFalse(session.getBoolean("isPhantom"));

        module.logOut();
        // After logOut the session promise resolves with null, replacing the map held from the
        // previous read.
        module.getUserSession(RecordingReactContext.promise(mResolved, mRejected));
        assertNull(mResolved.get());

        // Without a kaid the login is rejected; mRejected was still null up to here.
        module.logIn(JavaOnlyMap.of("nickname", "No kaid"), RecordingReactContext.promise(mResolved, mRejected));
        assertNotNull(mRejected.get());
    }

    @Test
    public void jsGetsTheClientValuesAndPushTokens() {
        ReactNativeUserModule module = mContext.module(ReactNativeUserModule.class);
        Map<String, Object> constants = module.getConstants();
        // The constants mirror the module's user-agent and OAuth consumer fields.
        assertEquals(module.mUserAgent.value, constants.get("userAgent"));
        assertEquals(module.mOAuthConsumerValues.key(), constants.get("oauthConsumerKey"));

        module.getPushNotificationToken(RecordingReactContext.promise(mResolved, mRejected));
        assertNull(mResolved.get());
        // A token pushed into the module's subject goes to JS as an event named by the
        // pushNotificationTokenEvent constant.
        module.mPushNotificationTokenSubject.onNext("fcm-token");
        assertEquals("fcm-token", ((ReadableMap) mContext.lastEventData(
                (String) constants.get("pushNotificationTokenEvent"))).getString("token"));
    }
}
