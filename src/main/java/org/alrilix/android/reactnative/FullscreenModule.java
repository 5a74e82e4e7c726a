/*
 * Switches an activity in and out of a forced landscape fullscreen mode. Native code calls the
 * static methods with an activity; script code calls the instance methods, which look up the
 * current activity. Each transition runs on the UI thread. If the activity implements
 * NavigationChromeHost, it is asked to hide or restore its chrome. The system UI fullscreen flags
 * are then toggled and the requested orientation is set.
 */
package org.alrilix.android.reactnative;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.VisibleForTesting;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.google.common.base.Preconditions;

import org.alrilix.android.ui.NavigationChromeHost;

@ReactModule(name = FullscreenModule.NAME)
@Keep
public class FullscreenModule extends ReactContextBaseJavaModule {
    @VisibleForTesting static final String NAME = "FullscreenModuleAndroid";

    /**
     * Combining the three flags lets enter OR them in and exit clear exactly these bits. Sticky
     * immersive mode keeps the bars hidden, and a swipe reveals them only briefly.
     */
    private static final int FULLSCREEN_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    FullscreenModule(final ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public static void enterForcedFullscreen(Activity activity) {
        Preconditions.checkArgument(activity != null);

        // Hide the navigation chrome and system bars, and lock the screen to landscape.
        activity.runOnUiThread(() -> {
            if (activity instanceof NavigationChromeHost) {
                ((NavigationChromeHost) activity).requestHideChrome();
            }
            View decorView = activity.getWindow().getDecorView();
            // OR-ing keeps any visibility flags already set elsewhere instead of overwriting them.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | FULLSCREEN_FLAGS);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        });
    }

    @ReactMethod
    public void enterForcedFullscreen() {
        Activity currentActivity = getCurrentActivity();
        // With no current activity the request is skipped, so the static method's precondition is
        // never hit from script.
        if (currentActivity != null) {
            enterForcedFullscreen(currentActivity);
        }
    }

    public static void exitForcedFullscreen(Activity activity) {
        Preconditions.checkArgument(activity != null);

        // Restore the navigation chrome and system bars, and return to portrait.
        activity.runOnUiThread(() -> {
            if (activity instanceof NavigationChromeHost) {
                ((NavigationChromeHost) activity).requestRestoreChrome();
            }
            View decorView = activity.getWindow().getDecorView();
            // Masking with the complement clears only the fullscreen bits and leaves every other
            // flag as it was.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~FULLSCREEN_FLAGS);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        });
    }

    @ReactMethod
    public void exitForcedFullscreen() {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            exitForcedFullscreen(currentActivity);
        }
    }

    @Override
    public String getName() {
        return NAME;
    }
}
