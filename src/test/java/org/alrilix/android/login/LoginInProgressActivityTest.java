/*
 * Checks that the login-in-progress screen hosts a React Native root view and ignores the back
 * button until setLoginInProgressDone is called, after which back finishes the activity.
 */
package org.alrilix.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginInProgressActivityTest {
    @Test
    public void backIsIgnoredUntilTheLogInIsDone() {
        LoginInProgressActivity activity =
                Robolectric.buildActivity(LoginInProgressActivity.class).setup().get();
        // The React root is the first child of the view placed in android.R.id.content, so this
        // lookup depends on that nesting.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("LoginInProgressViewController",
                ((ReactRootView) root.getChildAt(0)).getJSModuleName());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // After this flag is set, the same back press finishes the activity.
        activity.setLoginInProgressDone();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
