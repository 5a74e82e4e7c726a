/*
 * Drives AssignmentNotificationActivity with the extras an assignment notification carries. These
 * are a content descriptor of the form kind:id and the lowercase hex SHA-256 of the intended
 * user's kaid. open injects the activity's dependencies before the lifecycle starts, signs in the
 * given user, stores a registration token and records each value pushed to the token subject. Each
 * test then checks which activity starts next. A matching hash opens the content link, or My
 * Classes for a quiz. A mismatch opens Home with one token push. An unknown kind shows an alert
 * and navigates nowhere.
 */
package org.alrilix.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.alrilix.android.Application;
import org.alrilix.android.R;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.core.prefs.FCMRegistrationIdPreference;
import org.alrilix.core.user.models.User;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AssignmentNotificationActivityTest {
    /**
     * The two users have different kaids, so a hash made from kaid_ada matches only ADA.
     */
    private static final User ADA = User.create("kaid_ada", "bingo", false, "Ada", null, false);
    private static final User BO = User.create("kaid_bo", "bingo2", false, "Bo", null, false);

    private final Application mApp = (Application) RuntimeEnvironment.getApplication();
    /**
     * Tokens the activity pushes. A push shows that push registration was reset because a
     * different user is signed in.
     */
    private final List<String> mTokens = new ArrayList<>();

    @Test
    public void forTheSignedInUserOpensTheContent() throws Exception {
        AssignmentNotificationActivity activity = open("Video:v123", sha256("kaid_ada"), ADA);
        Intent next = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The descriptor's kind and id become the link. Video:v123 gives a URI whose host is video
        // and whose path holds v123.
        assertEquals(Uri.parse("khanacademy://video/v123"), next.getData());
        assertTrue(activity.isFinishing());

        // Quizzes cannot be linked to: their assignment opens My Classes.
        open("TopicQuiz:q1", sha256("kaid_ada"), ADA);
        assertEquals(MainActivityScreen.MY_CLASSES,
                shadowOf(mApp).getNextStartedActivity().getSerializableExtra("screen"));
        // Neither case where the hash matches the signed-in user pushes a token.
        assertTrue(mTokens.isEmpty());
    }

    @Test
    public void forAnotherUserResetsPushAndOpensHome() throws Exception {
        AssignmentNotificationActivity activity = open("Video:v123", sha256("kaid_ada"), BO);
        Intent next = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MainActivityScreen.HOME, next.getSerializableExtra("screen"));
        assertNull(next.getData());
        // The user mismatch causes exactly one push.
        assertEquals(1, mTokens.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownContentShowsTheUnavailableAlert() throws Exception {
        open("Podcast:p1", sha256("kaid_ada"), ADA);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(mApp.getString(R.string.assignment_notification_unavailable_content),
                shadowOf(alert).getMessage().toString());
        // The alert takes the place of navigation, so no activity is started.
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    private AssignmentNotificationActivity open(String descriptor, String hashedKaid, User user) {
        Intent intent = new Intent(mApp, AssignmentNotificationActivity.class)
                .putExtra("contentDescriptor", descriptor)
                .putExtra("hashed_kaid", hashedKaid);
        ActivityController<AssignmentNotificationActivity> controller =
                Robolectric.buildActivity(AssignmentNotificationActivity.class, intent);
        AssignmentNotificationActivity activity = controller.get();
        // Injection runs before setup, so the user can be signed in and preferences seeded before
        // creation reads them.
        mApp.getApplicationComponent().inject(activity);
        activity.mUserManager.logInUser(user);
        activity.mInternalPreferences.setValue(FCMRegistrationIdPreference.INSTANCE, "fcm-token");
        // Subscribed before setup, so a push made during creation is recorded.
        activity.mPushNotificationTokenSubject.subscribe(mTokens::add);
        controller.setup();
        // Runs work posted to the main thread, so any navigation done asynchronously has happened
        // when open returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String sha256(String kaid) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(kaid.getBytes(StandardCharsets.UTF_8));
        // Signum 1 makes BigInteger read the digest as non-negative. %064x pads to 64 hex digits,
        // so leading zero bytes are not dropped: a digest starting with byte 0x0a prints as 0a
        // followed by the rest.
        return String.format("%064x", new BigInteger(1, digest));
    }
}
