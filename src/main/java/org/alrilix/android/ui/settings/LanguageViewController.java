/*
 * Opens the React Native language screen and hides the navigation chrome while the view is
 * attached to the window. It passes a flag saying whether to show the screen as a modal, and a
 * referrer resolved from its name.
 */
package org.alrilix.android.ui.settings;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.NavigationChromeHost;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.tracking.models.ConversionExtras;

public class LanguageViewController extends AbstractBaseReactNativeViewController {
    private final NavigationChromeHost mNavigationChromeHost;

    public LanguageViewController(
        MainActivity activity,
        ViewController.OnFinishHandler onFinishHandler,
        boolean displayModal,
        String referrerName) {
        super(activity, onFinishHandler, MainActivityScreen.LANGUAGE);

        // The MainActivity passed in also serves as the chrome host.
        mNavigationChromeHost = activity;

        WritableMap props = Arguments.createMap();
        // The React side reads this flag under the key "displayModal".
        props.putBoolean("displayModal", displayModal);

        ConversionExtras.Referrer referrer = ConversionExtras.Referrer.fromReffererName(referrerName);
        openReactView("LanguageViewController", referrer, props);
    }

    @Override
    public void onAttach() {
        super.onAttach();

        mNavigationChromeHost.requestHideChrome();
    }

    @Override
    protected void onDetach() {
        // The chrome is restored before super.onDetach, the reverse of the order in onAttach.
        mNavigationChromeHost.requestRestoreChrome();

        super.onDetach();
    }
}
