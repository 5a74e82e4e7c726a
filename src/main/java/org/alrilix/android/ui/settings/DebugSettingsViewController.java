/*
 * Opens the React Native debug settings screen and hides the navigation chrome between window
 * attach and detach, then restores it.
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

public class DebugSettingsViewController extends AbstractBaseReactNativeViewController {
    private final NavigationChromeHost mNavigationChromeHost;

    public DebugSettingsViewController(
        MainActivity activity,
        ViewController.OnFinishHandler onFinishHandler,
        String refererName
    ) {
        super(activity, onFinishHandler, MainActivityScreen.DEBUG);

        mNavigationChromeHost = activity;

        // The referrer is looked up from the caller-supplied name through
        // Referrer.fromReffererName.
        ConversionExtras.Referrer referrer = ConversionExtras.Referrer.fromReffererName(refererName);
        // An empty map, not null, is passed as props.
        WritableMap props = Arguments.createMap();
        openReactView("DebugSettingsViewController", referrer, props);
    }

    @Override
    public void onAttach() {
        super.onAttach();

        mNavigationChromeHost.requestHideChrome();
    }

    @Override
    protected void onDetach() {
        // Restoring the chrome before super.onDetach keeps this order the reverse of onAttach.
        mNavigationChromeHost.requestRestoreChrome();

        super.onDetach();
    }
}
