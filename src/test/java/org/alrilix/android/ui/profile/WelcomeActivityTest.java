/*
 * Tests the React screens of WelcomeActivity and AppUpdateActivity. New intents carrying isSignUp
 * or isLogIn push sign-up or log-in over the welcome screen, and back pops to it. visibleScreen
 * finds the screen through the first child of the content frame, which must hold exactly one
 * ReactRootView.
 */
package org.alrilix.android.ui.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Test
    public void welcomePushesSignUpOrLogInAndBackReturns() {
        ActivityController<WelcomeActivity> controller =
                Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity activity = controller.get();
        assertEquals("WelcomeViewController", visibleScreen(activity).getJSModuleName());

        // Each intent carries only its own flag, which decides the pushed screen.
        controller.newIntent(new Intent().putExtra("isSignUp", true));
        assertEquals("SignUp", visibleScreen(activity).getJSModuleName());
        // Back pops sign-up and leaves the activity open on the welcome screen.
        activity.onBackPressed();
        assertEquals("WelcomeViewController", visibleScreen(activity).getJSModuleName());

        controller.newIntent(new Intent().putExtra("isLogIn", true));
        assertEquals("LogInViewController", visibleScreen(activity).getJSModuleName());
    }

    @Test
    public void appUpdateShowsItsComponent() {
        AppUpdateActivity activity = Robolectric.buildActivity(AppUpdateActivity.class).setup().get();
        assertEquals("AppUpdateViewController", visibleScreen(activity).getJSModuleName());
    }

    /**
     * Takes any Activity, so it serves both activities here as long as their content frame's first
     * child wraps the screen.
     */
    static ReactRootView visibleScreen(Activity activity) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, root.getChildCount());
        return (ReactRootView) root.getChildAt(0);
    }
}
