/*
 * Shows the settings screen as a React Native view and, when hosted inside MainActivity, hides the
 * surrounding navigation chrome while attached and restores it on detach. The host is looked up
 * once at construction, so any other activity gets an absent host and the chrome calls are
 * skipped.
 */
package org.alrilix.android.ui.profile;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.common.base.Optional;

import org.alrilix.android.ui.AbstractBaseReactNativeActivity;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.NavigationChromeHost;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.tracking.models.ConversionExtras;

/**
 * View controller for the settings screen.
 */
public class SettingsViewController
        extends AbstractBaseReactNativeViewController {

    private final Optional<NavigationChromeHost> mNavigationChromeHost;

    public SettingsViewController(final AbstractBaseReactNativeActivity activity,
                                  final ReactInstanceManager reactInstanceManager,
                                  final ViewController.OnFinishHandler onFinishHandler) {
        super(activity,
                reactInstanceManager,
                onFinishHandler,
                MainActivityScreen.SETTINGS);
        // The instanceof check decides once whether chrome handling applies: a MainActivity is
        // cast to NavigationChromeHost, and any other activity leaves it absent.
        mNavigationChromeHost = activity instanceof MainActivity ?
                Optional.of((NavigationChromeHost) ((MainActivity) activity)) :
                Optional.absent();
        // The settings React view takes no initial properties, so an empty map is passed.
        WritableMap map = Arguments.createMap();
        openReactView("Settings",
                ConversionExtras.Referrer.SETTINGS,
                map);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        if (mNavigationChromeHost.isPresent()) {
            mNavigationChromeHost.get().requestHideChrome();
        }
    }

    @Override
    protected void onDetach() {
        // Chrome is restored before the base detach runs, the reverse of onAttach, which hides it
        // after the base attach.
        if (mNavigationChromeHost.isPresent()) {
            mNavigationChromeHost.get().requestRestoreChrome();
        }
        super.onDetach();
    }
}
