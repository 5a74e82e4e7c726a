/*
 * Opens the React Native home screen as module "ExploreViewController" with the EXPLORE referrer,
 * passing one boolean prop taken from a debug flag.
 */
package org.alrilix.android.ui.library;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.prefs.DebugFlag;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.tracking.models.ConversionExtras;

public class ReactNativeHomeViewController extends AbstractBaseReactNativeViewController {

  @Inject Locale mLocale;
  @Inject InternalPreferences mInternalPrefs;

  public ReactNativeHomeViewController(
      final MainActivity mainActivity,
      ViewController.OnFinishHandler onFinishHandler,
      ApplicationComponent applicationComponent) {
    super(mainActivity, onFinishHandler, MainActivityScreen.HOME);

    // This must run before the flag is read, because mInternalPrefs is null until injected.
    applicationComponent.inject(this);

    // Fails fast with NullPointerException if the activity has no React instance manager yet,
    // before any prop is built.
    Preconditions.checkNotNull(mainActivity.getReactInstanceManager());

    WritableMap props = Arguments.createMap();
    // The flag is read once here, so a later change to SHOW_WONDERBLOCKS_DEMO is not seen by this
    // controller's props.
    props.putBoolean(
        "showDemosButton",
        mInternalPrefs.getValue(DebugFlag.SHOW_WONDERBLOCKS_DEMO));

    openReactView("ExploreViewController", ConversionExtras.Referrer.EXPLORE, props);
  }
}
