/*
 * Starts module "FixtureDemosViewController" on the base controller's React root view with an
 * empty Bundle. It calls neither inject nor openReactView, so no referrer is passed.
 */
package org.alrilix.android.ui.library;

import android.os.Bundle;

import com.facebook.react.ReactRootView;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.screen.ViewController;

public class FixtureDemosViewController extends AbstractBaseReactNativeViewController {
  public FixtureDemosViewController(
      MainActivity mainActivity,
      ViewController.OnFinishHandler onFinishHandler) {
    super(mainActivity, onFinishHandler, MainActivityScreen.FIXTURE_DEMOS);

    // An empty Bundle means the module starts with no initial props.
    Bundle props = new Bundle();
    ((ReactRootView) mView).startReactApplication(
        mReactInstanceManager,
        "FixtureDemosViewController",
        props);
  }
}
