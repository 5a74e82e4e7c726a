/*
 * Lets JavaScript open a fixed sign-up web page in the device browser through
 * redirectUnderageLearners, on the module registered as "SignUpModule". The constructor has the
 * application component inject this module right after the base class is set up.
 */
package org.alrilix.android.reactnative;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.Keep;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.BrowserUtils;

@ReactModule(name = SignUpModule.MODULE_NAME)
@Keep
public class SignUpModule extends ReactContextBaseJavaModule {

  static final String MODULE_NAME = "SignUpModule";

  /**
   * Parsed once when the class loads and reused for every call.
   */
  private static final Uri SIGN_UP_URI =
      Uri.parse("https://www.learning-site.example/signup");

  SignUpModule(ReactApplicationContext reactContext, ApplicationComponent applicationComponent) {
    super(reactContext);
    applicationComponent.inject(this);

  }

  /**
   * Opens the sign-up page in a browser.
   */
  @ReactMethod
  public void redirectUnderageLearners() {

    Activity currentActivity = getCurrentActivity();
    // Without a current Activity there is nothing to launch the browser from. The call then does
    // nothing, and JavaScript receives no error.
    if (currentActivity == null) {
      return;
    }

    BrowserUtils.openInBrowser(SIGN_UP_URI, currentActivity);
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }
}
