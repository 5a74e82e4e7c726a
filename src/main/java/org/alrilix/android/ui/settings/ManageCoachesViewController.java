/*
 * Shows the React Native screen registered as "ManageCoachesViewController" inside the main
 * activity, with the settings referrer and no props. The navigation chrome is hidden while the
 * screen is attached and restored when it detaches.
 */
package org.alrilix.android.ui.settings;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.NavigationChromeHost;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.tracking.models.ConversionExtras;

public class ManageCoachesViewController extends AbstractBaseReactNativeViewController {
    private final NavigationChromeHost mNavigationChromeHost;

    public ManageCoachesViewController(MainActivity mainActivity, ViewController.OnFinishHandler onFinishHandler) {
        super(mainActivity, onFinishHandler, MainActivityScreen.MANAGE_COACHES);

        // The activity is kept as its NavigationChromeHost role, so attach and detach can toggle
        // the chrome without casting.
        mNavigationChromeHost = mainActivity;

        openReactView("ManageCoachesViewController", ConversionExtras.Referrer.SETTINGS, null);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // The chrome is hidden only after the base attach has run, and every hide here is paired
        // with the restore in onDetach.
        mNavigationChromeHost.requestHideChrome();
    }

    @Override
    protected void onDetach() {
        // The chrome is restored before the base detach, the reverse of the order in onAttach.
        mNavigationChromeHost.requestRestoreChrome();
        super.onDetach();
    }
}
