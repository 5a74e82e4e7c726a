/*
 * Checks that KAFirebaseInstanceIdService stores a refreshed push token in internal preferences
 * and emits it once. It also checks that a device language change re-emits the stored token only
 * once. setUp fills a DependencyContainer from the application component and records every value
 * on its push token subject. The first test starts the service with an instance-id event that
 * carries a token. The second test stores a token, changes the default locale and sends two locale
 * broadcasts.
 */
package org.alrilix.android.notifications;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.common.collect.ImmutableList;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.alrilix.android.Application;
import org.alrilix.core.prefs.FCMRegistrationIdPreference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KAFirebaseInstanceIdServiceTest {
    private final List<String> mEmitted = new ArrayList<>();
    private KAFirebaseInstanceIdService.DependencyContainer mDependencies;

    @Before
    public void setUp() {
        mDependencies = new KAFirebaseInstanceIdService.DependencyContainer();
        // The assertions rely on the container getting the same preferences and token subject that
        // the service and the locale receiver use.
        application().getApplicationComponent().inject(mDependencies);
        // Subscribing before any event is sent means no emission from the test's actions is
        // missed.
        mDependencies.mPushNotificationTokenSubject.subscribe(mEmitted::add);
    }

    @Test
    public void tokenRefreshStoresAndEmitsToken() {
        Intent event = new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT)
                .putExtra("token", "fcm-1");
        // create() and then startCommand delivers the event intent to the service the way the
        // platform starts it.
        Robolectric.buildService(KAFirebaseInstanceIdService.class, event).create().startCommand(0, 1);

        assertEquals("fcm-1", mDependencies.mInternalPreferences.getValue(FCMRegistrationIdPreference.INSTANCE));
        assertEquals(ImmutableList.of("fcm-1"), mEmitted);
    }

    @Test
    public void deviceLanguageChangeResendsStoredToken() {
        mDependencies.mInternalPreferences.setValue(FCMRegistrationIdPreference.INSTANCE, "fcm-2");
        // The default locale is changed first, so the first broadcast sees a new language and the
        // second sees none.
        Locale.setDefault(Locale.FRENCH);
        sendLocaleChanged();
        // A second broadcast without a new language sends nothing more.
        sendLocaleChanged();

        assertEquals(ImmutableList.of("fcm-2"), mEmitted);
    }

    private static void sendLocaleChanged() {
        application().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // Idling the main looper lets the receiver run before this method returns.
        ShadowLooper.idleMainLooper();
    }

    private static Application application() {
        return (Application) RuntimeEnvironment.getApplication();
    }
}
