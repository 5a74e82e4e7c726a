/*
 * Checks that UserMonitor reacts to sign-in and sign-out on a real UserManager built from
 * UserModule. On sign-in, the Sentry scope's user id becomes the user's kaid. On sign-out, that id
 * becomes "unknown_user", the persistent cookie store is emptied, and the stored FCM token has
 * been pushed into the token subject twice over the two changes. The monitor receives the context,
 * the user manager, the token subject, the internal preferences, the cookie store and the
 * crash-report user info, and must begin monitoring before any user change.
 */
package org.alrilix.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.github.gist.franmontiel.PersistentCookieStore;
import com.google.common.collect.ImmutableList;

import io.sentry.NoOpTransportFactory;
import io.sentry.Sentry;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.alrilix.android.Application;
import org.alrilix.android.dependencies.modules.UserModule;
import org.alrilix.android.logging.AndroidKALogger;
import org.alrilix.android.prefs.AndroidInternalPreferences;
import org.alrilix.core.prefs.FCMRegistrationIdPreference;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.User;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.Observable;
import rx.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserMonitorTest {
    @After
    public void tearDown() {
        // Sentry is process-wide, so closing it keeps this test's scope and options from leaking
        // into later tests.
        Sentry.close();
    }

    @Test
    public void signInAndOutTagCrashReportsClearCookiesAndResendToken() throws Exception {
        // A DSN is set so the SDK is enabled, and the no-op transport keeps any event from being
        // sent anywhere.
        Sentry.init(options -> {
            options.setDsn("https://key@localhost/1");
            options.setTransportFactory(NoOpTransportFactory.getInstance());
        });
        Context context = RuntimeEnvironment.getApplication();
        UserModule userModule = new UserModule();
        UserManager userManager = userModule.userManager(
                context, userModule.userDatabase(context), AndroidKALogger.createFactory());
        InternalPreferences preferences = new AndroidInternalPreferences(
                context.getSharedPreferences("khanacademy", Context.MODE_PRIVATE));
        // Seeds the stored token that the monitor is expected to resend.
        preferences.setValue(FCMRegistrationIdPreference.INSTANCE, "fcm-1");
        CookieStore cookies = new PersistentCookieStore(context);
        PublishSubject<String> tokens = PublishSubject.create();
        // replay().autoConnect(0) subscribes at once, so tokens emitted during the sign-in and
        // sign-out below are kept until the blocking read. take(2).toList() completes after the
        // second token, and the five-second timeout turns a missing token into an error instead of
        // a hang.
        Observable<List<String>> resent = tokens.take(2).toList().timeout(5, TimeUnit.SECONDS).replay().autoConnect(0);

        new UserMonitor(context, userManager, tokens, preferences, cookies, new CrashReportingUserInfo(),
                Locale.ENGLISH, AndroidKALogger.createFactory().createForTagClass(getClass())).beginMonitoring();

        userManager.logInUser(User.create("kaid_1", "bingo", false, "Ada", null, false));
        assertEquals("kaid_1", sentryUserId());
        // The cookie is added while signed in so that clearing on sign-out can be observed.
        cookies.add(URI.create("https://www.api-host.example/"), new HttpCookie("session", "s1"));

        userManager.logOutActiveUser();
        assertEquals("unknown_user", sentryUserId());
        assertEquals(ImmutableList.of("fcm-1", "fcm-1"), resent.toBlocking().single());
        assertTrue(cookies.getCookies().isEmpty());
        // Releases the user database opened through UserModule.
        userManager.close();
    }

    /**
     * configureScope runs its callback before returning, so the AtomicReference already holds the
     * id when it is read.
     */
    private static String sentryUserId() {
        AtomicReference<String> id = new AtomicReference<>();
        Sentry.configureScope(scope -> id.set(scope.getUser().getId()));
        return id.get();
    }
}
