/*
 * Tests how the gradePickerNavigationStatus extra picks the first React screens of
 * CoursesPickerActivity. show starts on grade picking and hide on course selection. skip starts on
 * course selection with grade picking below it. Any other value shows an error alert whose
 * positive button finishes the activity. launch builds and runs the activity with the extra, and
 * visibleScreen returns the module name of the single screen in the popover container.
 */
package org.alrilix.android.ui.coursespicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;

import org.alrilix.android.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CoursesPickerActivityTest {
    /**
     * Module names of the two screens, compared with ReactRootView.getJSModuleName.
     */
    private static final String GRADE = "CoursesPickerViewController";
    private static final String COURSES = "CoursesPickerSelectCoursesViewController";

    @Test
    public void statusChoosesTheFirstScreens() {
        assertEquals(GRADE, visibleScreen(launch("show").get()));
        assertEquals(COURSES, visibleScreen(launch("hide").get()));

        // "skip" shows the courses with the grade step below it.
        CoursesPickerActivity skipped = launch("skip").get();
        assertEquals(COURSES, visibleScreen(skipped));
        skipped.onBackPressed();
        assertEquals(GRADE, visibleScreen(skipped));
    }

    @Test
    public void newIntentPushesCourses() {
        ActivityController<CoursesPickerActivity> controller = launch("show");
        // A new intent pushes course selection over the grade screen.
        controller.newIntent(new Intent());
        assertEquals(COURSES, visibleScreen(controller.get()));
    }

    @Test
    public void unknownStatusShowsAlertThatFinishes() {
        CoursesPickerActivity activity = launch("sideways").get();
        // No screen is added for an unknown status.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.popover_screen_testonly)).getChildCount());

        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.something_went_wrong),
                shadowOf(alert).getMessage().toString());
        // The click runs the dialog's listener. Idling the main looper lets the resulting finish
        // take effect before the check.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private static ActivityController<CoursesPickerActivity> launch(String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursesPickerActivity.class)
                .putExtra("gradePickerNavigationStatus", status);
        // setup runs the full creation lifecycle, so the first screens are in place when launch
        // returns.
        return Robolectric.buildActivity(CoursesPickerActivity.class, intent).setup();
    }

    private static String visibleScreen(CoursesPickerActivity activity) {
        ViewGroup root = activity.findViewById(R.id.popover_screen_testonly);
        // Only the top screen's view is attached, so there must be exactly one child.
        assertEquals(1, root.getChildCount());
        return ((ReactRootView) root.getChildAt(0)).getJSModuleName();
    }
}
