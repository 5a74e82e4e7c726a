/*
 * Opens the React Native download settings screen inside any React Native host activity, using a
 * ReactInstanceManager and referrer supplied by the caller. The chrome is hidden and restored only
 * when the host is a MainActivity, because only that type is cast to a chrome host.
 */
package org.alrilix.android.ui.settings;

import com.facebook.react.ReactInstanceManager;
import com.google.common.base.Optional;

import org.alrilix.android.ui.AbstractBaseReactNativeActivity;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.NavigationChromeHost;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.tracking.models.ConversionExtras;

public class DownloadSettingsViewController extends AbstractBaseReactNativeViewController {
    private final Optional<NavigationChromeHost> mNavigationChromeHost;

    public DownloadSettingsViewController(
        AbstractBaseReactNativeActivity activity,
        ReactInstanceManager reactInstanceManager,
        ViewController.OnFinishHandler onFinishHandler,
        ConversionExtras.Referrer referrer
    ) {
        super(activity, reactInstanceManager, onFinishHandler, MainActivityScreen.DOWNLOAD_SETTINGS);

        // Absent for any other activity type. In that case onAttach and onDetach do nothing beyond
        // calling super.
        mNavigationChromeHost = activity instanceof MainActivity
            ? Optional.of((MainActivity) activity)
            : Optional.absent();

        // No props map is built here; null is passed instead.
        openReactView("DownloadSettingsViewController", referrer, null);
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
        // Restore runs before super.onDetach, the reverse of the order used in onAttach.
        if (mNavigationChromeHost.isPresent()) {
            mNavigationChromeHost.get().requestRestoreChrome();
        }

        super.onDetach();
    }
}
