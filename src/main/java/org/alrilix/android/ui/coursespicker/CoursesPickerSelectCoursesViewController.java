/*
 * Wraps the course selection step of the courses picker as a React Native view controller, which
 * the picker activity places on its popover screen stack.
 */
package org.alrilix.android.ui.coursespicker;

import com.facebook.react.ReactInstanceManager;

import org.alrilix.android.ui.AbstractBaseReactNativeActivity;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.tracking.models.ConversionExtras;

public class CoursesPickerSelectCoursesViewController extends AbstractBaseReactNativeViewController {
    /**
     * The React view opens during construction, under the component name
     * "CoursesPickerSelectCoursesViewController" with the EXPLORE referrer and no props.
     */
    public CoursesPickerSelectCoursesViewController(AbstractBaseReactNativeActivity activity, ReactInstanceManager reactInstanceManager, ViewController.OnFinishHandler onFinishHandler) {
        super(activity, reactInstanceManager, onFinishHandler, MainActivityScreen.COURSES_PICKER_SELECT_COURSES);
        openReactView("CoursesPickerSelectCoursesViewController", ConversionExtras.Referrer.EXPLORE, null);
    }
}
