/*
 * Shows the React component named SignUp with an empty props map. When hosted by a MainActivity,
 * it hides that activity's navigation chrome while attached and restores it on detach. The host
 * check is made once in the constructor, and with any other AbstractBaseReactNativeActivity the
 * chrome calls are skipped.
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
 * Presents the sign-up React view, hiding the navigation chrome of a
 * {@link MainActivity} host while attached.
 */
public class SignUpViewController extends AbstractBaseReactNativeViewController {
    private final Optional<NavigationChromeHost> mNavigationChromeHost;

    public SignUpViewController(
            MainActivity activity,
            ViewController.OnFinishHandler onFinishHandler) {
        // Public entry point for a MainActivity host that takes the React instance manager from
        // it. The three-argument form is package-private and is used by WelcomeActivity.
        this(activity, activity.getReactInstanceManager(), onFinishHandler);
    }

    SignUpViewController(
            AbstractBaseReactNativeActivity activity,
            ReactInstanceManager reactInstanceManager,
            ViewController.OnFinishHandler onFinishHandler) {
        super(activity, reactInstanceManager, onFinishHandler, MainActivityScreen.SIGN_UP);
        mNavigationChromeHost = activity instanceof MainActivity ?
                Optional.of((MainActivity) activity) :
                Optional.<NavigationChromeHost>absent();
        // An empty map is passed as props, where LogInViewController passes null.
        WritableMap props = Arguments.createMap();
        openReactView("SignUp", ConversionExtras.Referrer.SIGN_UP, props);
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
        // Restore happens before the base detach, the reverse of the order in onAttach.
        if (mNavigationChromeHost.isPresent()) {
            mNavigationChromeHost.get().requestRestoreChrome();
        }
        super.onDetach();
    }
}
