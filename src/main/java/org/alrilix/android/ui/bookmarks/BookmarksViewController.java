/*
 * Opens the "BookmarksViewController" React Native view with the BOOKMARKS referrer, using a
 * ReactInstanceManager supplied by the caller instead of one injected into the controller.
 */
package org.alrilix.android.ui.bookmarks;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import org.alrilix.android.ui.AbstractBaseReactNativeActivity;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.tracking.models.ConversionExtras;

/**
 * BookmarksViewController shows the React Native view listing all bookmarked content.
 */
public class BookmarksViewController extends AbstractBaseReactNativeViewController {

    public BookmarksViewController(
            AbstractBaseReactNativeActivity activity,
            ReactInstanceManager reactInstanceManager,
            ViewController.OnFinishHandler onFinishHandler) {
        super(activity, reactInstanceManager, onFinishHandler, MainActivityScreen.BOOKMARKS);
        // The props map is empty, so the React view starts with no initial values.
        WritableMap map = Arguments.createMap();
        openReactView("BookmarksViewController", ConversionExtras.Referrer.BOOKMARKS, map);
    }

}
