/*
 * Wraps the grade level step of the courses picker as a React Native view controller, which the
 * picker activity always places first in its popover stack.
 */
package org.alrilix.android.ui.coursespicker;

import com.facebook.react.ReactInstanceManager;

import org.alrilix.android.ui.AbstractBaseReactNativeActivity;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.tracking.models.ConversionExtras;

/**
 * This view controller performs selection of a user's grade level in a RN context.
 */
public class CoursesPickerSelectGradeViewController extends AbstractBaseReactNativeViewController {
    /**
     * The React component name is "CoursesPickerViewController" rather than this class's name, and
     * the screen is reported as COURSES_PICKER; no props are passed.
     */
    public CoursesPickerSelectGradeViewController(AbstractBaseReactNativeActivity activity, ReactInstanceManager reactInstanceManager, ViewController.OnFinishHandler onFinishHandler) {
        super(activity, reactInstanceManager, onFinishHandler, MainActivityScreen.COURSES_PICKER);
        openReactView("CoursesPickerViewController", ConversionExtras.Referrer.EXPLORE, null);
    }
}
