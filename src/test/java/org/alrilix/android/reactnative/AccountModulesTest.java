/*
 * Drives three React Native modules through a RecordingReactContext. ProfileModule.signOut clears
 * the active user that ProgressModulesTest.logIn set. ManageCoachesModule.openAddCoaches starts
 * MainActivity with an intent that shows the add-coaches React screen. TrueTimeModule.now resolves
 * a time taken from the device clock.
 */
package org.alrilix.android.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;

import java.util.concurrent.atomic.AtomicReference;

import org.alrilix.android.R;
import org.alrilix.android.ui.library.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The profile, coaches and true-time modules of the older JS screens (job 36).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountModulesTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets its own recording
     * context.
     */
    private final RecordingReactContext mContext = new RecordingReactContext();

    @Test
    public void signOutLogsTheUserOut() {
        ProgressModulesTest.logIn(mContext);
        ProfileModule profile = mContext.module(ProfileModule.class);
        assertTrue(profile.mUserManager.getActiveUser().toBlocking().first().isPresent());

        profile.signOut();
        assertFalse(profile.mUserManager.getActiveUser().toBlocking().first().isPresent());
    }

    @Test
    public void addCoachesOpensItsScreen() {
        mContext.module(ManageCoachesModule.class).openAddCoaches();

        // The module only records the started intent on the shadow application, so MainActivity is
        // built from that intent by hand to see what it shows.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        ViewGroup container = activity.findViewById(R.id.main_screen_container);
        assertEquals("AddCoachesViewController",
                ((ReactRootView) container.getChildAt(container.getChildCount() - 1)).getJSModuleName());
    }

    @Test
    public void nowFallsBackToTheDeviceClock() {
        AtomicReference<Object> now = new AtomicReference<>();
        long before = System.currentTimeMillis();
        // The promise writes its resolved value into now; rejections go to the second, unused
        // reference.
        mContext.module(TrueTimeModule.class).now(RecordingReactContext.promise(now, new AtomicReference<>()));
        double millis = (Double) now.get();
        // The result must lie between two device clock reads taken around the call, which is what
        // a device clock fallback gives.
        assertTrue(millis >= before && millis <= System.currentTimeMillis());
    }
}
