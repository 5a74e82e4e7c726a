/*
 * Tests DeepLinkActivity, which forwards a viewed link to a URI subject and then starts
 * MainActivity without the link's data. open builds the view intent and injects dependencies so
 * the test can reach mDeepLinkUriSubject. It subscribes only when jsListening is true, which is
 * how JS counts as listening here, and then runs the lifecycle. The three cases cover a forwarded
 * link, a blocked link that falls back to a browser and then Home, and a link left waiting while
 * nothing listens.
 */
package org.alrilix.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.alrilix.android.Application;
import org.alrilix.android.R;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.widget.LoadingRetrySpinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {
    private final Application mApp = (Application) RuntimeEnvironment.getApplication();
    /**
     * Links that reached the subject, in arrival order.
     */
    private final List<Uri> mReceived = new ArrayList<>();

    @Test
    public void linkReachesTheSubjectAndMainActivityOpensWithoutIt() {
        Uri uri = Uri.parse("https://www.api-host.example/math/algebra/v/intro-to-algebra");
        DeepLinkActivity activity = open(uri, true);

        // The layout contains a LoadingRetrySpinner while the link is handled.
        assertTrue(activity.findViewById(R.id.loading_retry_spinner) instanceof LoadingRetrySpinner);
        assertEquals(1, mReceived.size());
        assertEquals(uri, mReceived.get(0));
        Intent next = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The link is not repeated on the MainActivity intent, because it already went through the
        // subject.
        assertNull(next.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blockedLinkDoesNotReachTheSubject() {
        DeepLinkActivity activity = open(
                Uri.parse("https://www.api-host.example/computing/computer-programming"), true);

        // This path is not forwarded even though the subject has a subscriber.
        assertTrue(mReceived.isEmpty());
        // No browser is installed here, so the user lands on Home.
        assertEquals(mApp.getString(R.string.no_browser_installed), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkWaitsWhileJsIsNotListening() {
        DeepLinkActivity activity = open(Uri.parse("khanacademy://video/v1"), false);

        assertTrue(mReceived.isEmpty());
        // With no subscriber, the activity neither starts another activity nor finishes, so it
        // stays open with the link pending.
        assertNull(shadowOf(mApp).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    private DeepLinkActivity open(Uri uri, boolean jsListening) {
        ActivityController<DeepLinkActivity> controller = Robolectric.buildActivity(
                DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, uri, mApp, DeepLinkActivity.class));
        // The subject is scoped to the app's component, as NavigationModule receives it.
        mApp.getApplicationComponent().inject(controller.get());
        if (jsListening) {
            // Subscribing before setup means a link emitted during creation is seen.
            controller.get().mDeepLinkUriSubject.subscribe(mReceived::add);
        }
        // setup runs create, start and resume, which is when the link is handled.
        return controller.setup().get();
    }
}
