/*
 * Opens the React Native search screen and passes the current locale as its only prop.
 */
package org.alrilix.android.ui.search;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.Locale;

import org.alrilix.android.reactnative.ReactNativeUtils;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.tracking.models.ConversionExtras;

public class ReactNativeSearchViewController extends AbstractBaseReactNativeViewController {
    public ReactNativeSearchViewController(
            MainActivity activity,
            ViewController.OnFinishHandler onFinishHandler,
            Locale currentLocale) {
        super(activity, onFinishHandler, MainActivityScreen.SEARCH);
        WritableMap props = Arguments.createMap();
        // ReactNativeUtils converts the Java Locale into the form the React side reads under the
        // key "locale".
        props.putString("locale", ReactNativeUtils.toRNLocale(currentLocale));

        // The React view is opened under the name SearchViewController and tagged with the SEARCH
        // referrer.
        openReactView("SearchViewController", ConversionExtras.Referrer.SEARCH, props);
    }
}
