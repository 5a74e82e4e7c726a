package org.alrilix.android.ui.coursespicker;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;

import java.util.Locale;

import javax.inject.Inject;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.net.UserAgent;
import org.alrilix.android.ui.AbstractBaseReactNativeActivity;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.screen.PopoverScreenStack;
import org.alrilix.core.logging.KALogger;

/**
 * Shows the courses picker as a stack of popover screens.
 *
 * Depending on the grade picker navigation status of the intent, the stack
 * starts with the grade selection screen, with the course selection screen, or
 * with the course selection screen on top of the grade selection screen.
 */
public class CoursesPickerActivity extends AbstractBaseReactNativeActivity {
    @Inject Locale mLocale;
    @Inject UserAgent mUserAgent;
    @Inject ReactInstanceManager mReactInstanceManager;
    @Inject KALogger.Factory mLoggerFactory;

    private FrameLayout mRoot;
    private PopoverScreenStack mScreenStack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRoot = new FrameLayout(this);
        mRoot.setId(R.id.popover_screen_testonly);
        setContentView(mRoot);

        // The extra should be "show", "skip" or "hide". A missing extra (null) or any other value
        // goes to the last branch.
        String gradeNavigationStatus =
                getIntent().getStringExtra("gradePickerNavigationStatus");

        // Calling equals on the literal lets a null extra fall through to the error branch instead
        // of throwing.
        if ("show".equals(gradeNavigationStatus)) {
            // This shows the course grade picker normally.
            mScreenStack = new PopoverScreenStack(
                    mRoot,
                    createSelectGradeViewController());
        } else if ("skip".equals(gradeNavigationStatus)) {
            // This skips the course grade step in the wizard, but allows the user to return to that step
            // (from inside the select courses step).
            mScreenStack = new PopoverScreenStack(
                    mRoot,
                    createSelectGradeViewController(),
                    createSelectCoursesViewController());
        } else if ("hide".equals(gradeNavigationStatus)) {
            // This hides the course grade step of the wizard.
            mScreenStack = new PopoverScreenStack(
                    mRoot,
                    createSelectCoursesViewController());
        } else {
            // For an unknown status no screen stack is built, so mScreenStack stays null.
            // onNewIntent, onBackPressed and onDestroy all allow for that. Dismissing the dialog
            // with OK finishes the activity.
            KALogger logger = mLoggerFactory.createForTagClass(getClass());
            logger.nonFatalFailure(
                    new IllegalArgumentException("Unknown GRADE_PICKER_NAVIGATION_STATUS for Courses Picker"));

            new AlertDialog.Builder(this)
                    .setTitle(R.string.oops)
                    .setMessage(R.string.something_went_wrong)
                    .setPositiveButton(
                            R.string.ok,
                            (dialog, which) -> finish())
                    .create()
                    .show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent always adds a course selection screen on top of the existing stack. Nothing
        // is pushed if onCreate built no stack.
        if (mRoot != null && mScreenStack != null) {
            mScreenStack.pushScreen(createSelectCoursesViewController());
        }
    }

    private AbstractBaseReactNativeViewController createSelectGradeViewController() {
        // Both screens get finish as their finish handler, so either one finishing closes the
        // whole activity.
        return new CoursesPickerSelectGradeViewController(
                this,
                mReactInstanceManager,
                this::finish);
    }

    /**
     * This view controller performs course selection from a RN context.
     */
    private AbstractBaseReactNativeViewController createSelectCoursesViewController() {
        return new CoursesPickerSelectCoursesViewController(
                this,
                mReactInstanceManager,
                this::finish);
    }

    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    /**
     * Falls back to the default back button behavior.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls the parent's back handling directly, skipping the screen pop in onBackPressed
        // below.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back first pops a screen. Default back handling runs only when there is no stack or
        // popScreen returns false.
        if (mScreenStack == null || !mScreenStack.popScreen()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The stack is closed before super.onDestroy and then cleared, so later calls never reach
        // a closed stack.
        if (mScreenStack != null) {
            mScreenStack.close();
            mScreenStack = null;
        }

        super.onDestroy();
    }
}
