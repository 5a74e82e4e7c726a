/*
 * Shows the WONDERBLOCKS_CELLS screen through React Native. The superclass constructor prepares
 * the inherited mView and mReactInstanceManager, and this constructor then starts the JavaScript
 * application registered under the name "WonderblocksCellsViewController" inside that view.
 */
package org.alrilix.android.ui.wonderblocks;

import android.os.Bundle;

import com.facebook.react.ReactRootView;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;

public class WonderblocksCellsViewController extends AbstractBaseReactNativeViewController {

    /**
     * Constructs the React Native view controller.
     */
    public WonderblocksCellsViewController(MainActivity activity, ViewController.OnFinishHandler onFinishHandler) {
        super(activity, onFinishHandler, MainActivityScreen.WONDERBLOCKS_CELLS);
        // The props bundle is empty, so the React side starts with no initial values. Starting has
        // to come after super(), because it uses the view and instance manager that the base class
        // supplies. The cast throws ClassCastException if mView is not a ReactRootView.
        Bundle initialProps = new Bundle();
         ((ReactRootView) mView).startReactApplication(mReactInstanceManager,
                                                       "WonderblocksCellsViewController",
                                                       initialProps);
    }

}
