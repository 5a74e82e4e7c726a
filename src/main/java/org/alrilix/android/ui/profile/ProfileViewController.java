/*
 * Opens the "ProfileViewController" React Native view with no parameters and uses the PROFILE
 * referrer.
 */
package org.alrilix.android.ui.profile;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import org.alrilix.android.ui.AbstractBaseReactNativeActivity;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.tracking.models.ConversionExtras;

public class ProfileViewController extends AbstractBaseReactNativeViewController {

  public ProfileViewController(AbstractBaseReactNativeActivity activity,
      ReactInstanceManager reactInstanceManager, ViewController.OnFinishHandler onFinishHandler) {
    super(activity, reactInstanceManager, onFinishHandler, MainActivityScreen.SETTINGS);
    // An empty parameter map is sent, so the React view receives no initial properties.
    final WritableMap params = Arguments.createMap();
    openReactView("ProfileViewController", ConversionExtras.Referrer.PROFILE, params);
  }
}
