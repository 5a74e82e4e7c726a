/*
 * Shows the home demo screen by starting a React Native application inside the view inherited from
 * the base controller.
 */
package org.alrilix.android.ui.library;

import android.os.Bundle;

import com.facebook.react.ReactRootView;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.screen.ViewController;

public class HomeDemoViewController extends AbstractBaseReactNativeViewController {

    public HomeDemoViewController(MainActivity context, ViewController.OnFinishHandler finishHandler) {
        super(context, finishHandler, MainActivityScreen.HOME_DEMO);
        // The bundle stays empty, so the React component starts with no initial props; the cast
        // fails at runtime if the inherited view is not a ReactRootView.
        Bundle initialPropss = new Bundle();
        ((ReactRootView) mView)
                .startReactApplication(mReactInstanceManager, "HomeDemoViewController", initialPropss);
    }
}
