/*
 * Shows a demo React Native screen by starting module "ExploreDemoViewController" directly on the
 * base class's root view, with an empty props bundle and no referrer.
 */
package org.alrilix.android.ui.library;

import android.os.Bundle;

import com.facebook.react.ReactRootView;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.screen.ViewController;

public class ExploreDemoViewController extends AbstractBaseReactNativeViewController {
  public ExploreDemoViewController(
      MainActivity mainActivity,
      ViewController.OnFinishHandler onFinishHandler) {
    super(mainActivity, onFinishHandler, MainActivityScreen.HOME_DEMO);

    // mView is cast to ReactRootView, so this constructor throws ClassCastException if the base
    // class holds another view type.
    Bundle props = new Bundle();
    ((ReactRootView) mView).startReactApplication(
        mReactInstanceManager,
        "ExploreDemoViewController",
        props);
  }
}
