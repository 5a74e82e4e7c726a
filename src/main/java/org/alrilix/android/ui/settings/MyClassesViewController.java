/*
 * Opens the React Native screen "MyClassesViewController" with the MY_CLASSES referrer as soon as
 * the controller is constructed. It passes an empty props map.
 */
package org.alrilix.android.ui.settings;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.tracking.models.ConversionExtras;

public class MyClassesViewController extends AbstractBaseReactNativeViewController {
    public MyClassesViewController(MainActivity mainActivity, ViewController.OnFinishHandler onFinishHandler) {
        super(mainActivity, onFinishHandler, MainActivityScreen.MY_CLASSES);

        // No keys are put in this map, so the screen gets no initial values from here.
        WritableMap props = Arguments.createMap();

        openReactView("MyClassesViewController", ConversionExtras.Referrer.MY_CLASSES, props);
    }
}
