/*
 * Starts the React application "StorybookViewController" directly on the controller's root view,
 * with the base class's instance manager and an empty Bundle. It does this instead of going
 * through openReactView, so no referrer is passed.
 */
package org.alrilix.android.ui.storybook;

import android.os.Bundle;

import com.facebook.react.ReactRootView;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;

public class StorybookViewController extends AbstractBaseReactNativeViewController {
    public StorybookViewController(MainActivity mainActivity, ViewController.OnFinishHandler onFinishHandler) {
        super(mainActivity, onFinishHandler, MainActivityScreen.STORYBOOK);

        // This relies on mView being a ReactRootView. If it is anything else, the cast throws
        // ClassCastException during construction.
        Bundle props = new Bundle();
        ((ReactRootView) mView).startReactApplication(
                mReactInstanceManager,
                "StorybookViewController",
                props);
    }
}
