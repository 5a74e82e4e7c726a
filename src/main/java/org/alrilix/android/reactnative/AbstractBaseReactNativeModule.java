/*
 * Base for React Native bridge modules that use the current Activity for resources and for
 * launching screens, and fall back to the application context when no Activity is attached.
 * Subclasses in this package, such as LogInModule, call these package-private helpers instead of
 * picking a Context themselves.
 */
package org.alrilix.android.reactnative;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import rx.functions.Func1;

public abstract class AbstractBaseReactNativeModule extends ReactContextBaseJavaModule {

  public AbstractBaseReactNativeModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  Resources getResources() {
    Activity currentActivity = getCurrentActivity();
    return currentActivity != null ?
           currentActivity.getResources() :
           getReactApplicationContext().getResources();
  }

  /**
   * The Context passed to intentGetter is the same one that then starts the Intent, so the Intent
   * is always built against the context that launches it.
   */
  void startActivity(Func1<Context, Intent> intentGetter) {
    Activity currentActivity = getCurrentActivity();

    if (currentActivity != null) {
      currentActivity.startActivity(intentGetter.call(currentActivity));
    } else {
      // If there is not currently an Activity, start the Activity from the application
      // context in a new task.
      Intent intent = intentGetter.call(getReactApplicationContext());
      // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a non-Activity
      // context; without it startActivity throws.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      getReactApplicationContext().startActivity(intent);
    }
  }
}
