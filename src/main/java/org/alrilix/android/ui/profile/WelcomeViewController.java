/*
 * Opens the React component named WelcomeViewController as soon as it is constructed, tagged with
 * the WELCOME referrer and the WELCOME main-activity screen. It is the base screen that
 * WelcomeActivity places on its stack.
 */
package org.alrilix.android.ui.profile;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import org.alrilix.android.ui.AbstractBaseReactNativeActivity;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.tracking.models.ConversionExtras;

public class WelcomeViewController extends AbstractBaseReactNativeViewController {

    public WelcomeViewController(
            AbstractBaseReactNativeActivity activity,
            ReactInstanceManager reactInstanceManager,
            ViewController.OnFinishHandler onFinishHandler) {
        super(activity, reactInstanceManager, onFinishHandler, MainActivityScreen.WELCOME);
        // Props start as an empty map, and nothing is added before the view opens.
        WritableMap props = Arguments.createMap();
        openReactView("WelcomeViewController", ConversionExtras.Referrer.WELCOME, props);
    }
}
