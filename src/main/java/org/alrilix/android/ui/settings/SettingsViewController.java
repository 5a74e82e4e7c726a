/*
 * Builds the settings React Native screen for any AbstractBaseReactNativeActivity, using a
 * ReactInstanceManager supplied by the caller. Chrome hiding and restoring happen only when the
 * host is a MainActivity. Any other host shows the screen with its chrome untouched. The props
 * tell the screen that alternate icons are not supported.
 */
package org.alrilix.android.ui.settings;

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

public class SettingsViewController extends AbstractBaseReactNativeViewController {
    /**
     * This is present only when the host activity is a MainActivity. Otherwise it is absent, and
     * attach and detach skip every chrome call.
     */
    private final Optional<NavigationChromeHost> mNavigationChromeHost;

    public SettingsViewController(AbstractBaseReactNativeActivity baseActivity,
                                  ReactInstanceManager reactInstanceManager,
                                  ViewController.OnFinishHandler onFinishHandler) {
        super(baseActivity, reactInstanceManager, onFinishHandler, MainActivityScreen.SETTINGS);
        // The check is made once in the constructor, so the same presence decision governs both
        // onAttach and onDetach, and a hide is never left without its restore.
        mNavigationChromeHost = baseActivity instanceof MainActivity
                ? Optional.of((MainActivity)baseActivity) : Optional.absent();

        WritableMap props = Arguments.createMap();
        // The value is a fixed false, and no code path in this controller sets it to true.
        props.putBoolean("supportsAlternateIcons", false);

        openReactView("Settings", ConversionExtras.Referrer.SETTINGS, props);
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
        if (mNavigationChromeHost.isPresent()) {
            mNavigationChromeHost.get().requestRestoreChrome();
        }
        super.onDetach();
    }
}
