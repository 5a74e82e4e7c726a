/*
 * Opens the exercise settings React Native view and hides the navigation chrome of the hosting
 * MainActivity while it is attached. The same activity serves as both the React host and the
 * chrome host.
 */
package org.alrilix.android.ui.settings;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.NavigationChromeHost;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.tracking.models.ConversionExtras;

public class ExerciseSettingsViewController extends AbstractBaseReactNativeViewController {
  private final NavigationChromeHost mNavigationChromeHost;

  public ExerciseSettingsViewController(
      MainActivity activity,
      boolean isFullScreenExercise,
      ViewController.OnFinishHandler onFinishHandler) {
    super(activity, onFinishHandler, MainActivityScreen.SETTINGS);
    mNavigationChromeHost = activity;
    final WritableMap params = Arguments.createMap();
    // Full-screen exercises ask the React view to show itself as a modal.
    params.putBoolean("displayModal", isFullScreenExercise);
    openReactView("ExerciseSettingsViewController", ConversionExtras.Referrer.SETTINGS, params);
  }

  @Override
  public void onAttach() {
    super.onAttach();
    // Hiding happens after the base attach and is undone in onDetach, so every attach is paired
    // with one restore.
    mNavigationChromeHost.requestHideChrome();
  }

  @Override
  protected void onDetach() {
    // Restoring before the base detach means the chrome is visible again by the time the
    // controller finishes detaching.
    mNavigationChromeHost.requestRestoreChrome();
    super.onDetach();
  }
}
