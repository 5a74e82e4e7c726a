/*
 * Opens the React component named AppUpdateViewController as soon as the controller is built,
 * tagged with the EXPLORE referrer and given no initial props.
 */
package org.alrilix.android.ui.profile;

import com.facebook.react.ReactInstanceManager;
import com.google.common.base.Optional;

import org.alrilix.android.ui.AbstractBaseReactNativeActivity;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.tracking.models.ConversionExtras;

public class AppUpdateViewController extends AbstractBaseReactNativeViewController {

    public AppUpdateViewController(
            AbstractBaseReactNativeActivity activity,
            ReactInstanceManager reactInstanceManager,
            ViewController.OnFinishHandler onFinishHandler) {
        // Optional.absent() goes where the log-in and sign-up controllers pass a
        // MainActivityScreen, so this controller is tied to no such screen.
        super(activity, reactInstanceManager, onFinishHandler, Optional.absent());
        openReactView(
                "AppUpdateViewController",
                ConversionExtras.Referrer.EXPLORE,
                null);
    }

}
