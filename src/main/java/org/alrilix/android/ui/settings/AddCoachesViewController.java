/*
 * Shows the React Native add-coaches screen with no props and hides the host's navigation chrome
 * while the view is attached to the window.
 */
package org.alrilix.android.ui.settings;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.NavigationChromeHost;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.tracking.models.ConversionExtras;

public class AddCoachesViewController extends AbstractBaseReactNativeViewController {
    private final NavigationChromeHost mNavigationChromeHost;

    public AddCoachesViewController(MainActivity activity, ViewController.OnFinishHandler onFinishHandler) {
        super(activity, onFinishHandler, MainActivityScreen.ADD_COACHES);

        // The MainActivity passed in also serves as the chrome host.
        mNavigationChromeHost = activity;

        openReactView("AddCoachesViewController", ConversionExtras.Referrer.SETTINGS, null);
    }

    @Override
    public void onAttach() {
        super.onAttach();

        mNavigationChromeHost.requestHideChrome();
    }

    @Override
    protected void onDetach() {
        // Chrome is restored before super.onDetach, mirroring onAttach, which hides it after
        // super.onAttach.
        mNavigationChromeHost.requestRestoreChrome();

        super.onDetach();
    }
}
