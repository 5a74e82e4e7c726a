/*
 * Shows the course challenge screen as a React Native view by starting the
 * "CourseChallengeViewController" component in the root view the base class supplies, and hides
 * the host's navigation chrome while the screen is attached.
 */
package org.alrilix.android.ui.settings;

import android.os.Bundle;

import com.facebook.react.ReactRootView;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.NavigationChromeHost;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;

public class ReactNativeCourseChallengeViewController
        extends AbstractBaseReactNativeViewController {
    private final NavigationChromeHost mNavigationChromeHost;

    public ReactNativeCourseChallengeViewController(
            MainActivity hostActivity, ViewController.OnFinishHandler onFinishHandler) {
        super(hostActivity, onFinishHandler, MainActivityScreen.COURSE_CHALLENGE);
        // The host activity also serves as the chrome host, so chrome requests go back to the
        // activity that owns this screen.
        mNavigationChromeHost = hostActivity;
        // An empty bundle passes no initial props to the React component.
        Bundle initBundle = new Bundle();
        ((ReactRootView) mView).startReactApplication(
                mReactInstanceManager,
                "CourseChallengeViewController",
                initBundle);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Chrome is hidden only after the base attach finishes, and onDetach restores it before
        // the base detach runs, mirroring this order.
        mNavigationChromeHost.requestHideChrome();
    }

    @Override
    protected void onDetach() {
        mNavigationChromeHost.requestRestoreChrome();
        super.onDetach();
    }
}
