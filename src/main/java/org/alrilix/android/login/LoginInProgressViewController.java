/*
 * Builds a view controller whose work all happens in its constructor: it hands the activity, React
 * instance manager and finish handler to the base class, then opens one React view.
 */
package org.alrilix.android.login;

import com.facebook.react.ReactInstanceManager;
import com.google.common.base.Optional;

import org.alrilix.android.ui.AbstractBaseReactNativeActivity;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.tracking.models.ConversionExtras;

/**
 * Shows the React view displayed while the user is logging in.
 */
public class LoginInProgressViewController extends AbstractBaseReactNativeViewController {

    public LoginInProgressViewController(
            AbstractBaseReactNativeActivity activity,
            ReactInstanceManager reactInstanceManager,
            ViewController.OnFinishHandler onFinishHandler) {
        super(activity, reactInstanceManager, onFinishHandler, Optional.absent());

        // The view opens during construction, so creating the controller is enough to show it; the
        // referrer is always EXPLORE.
        openReactView("LoginInProgressViewController", ConversionExtras.Referrer.EXPLORE, null);
    }
}
