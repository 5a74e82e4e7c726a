/*
 * React Native module that exposes one constant, isUITesting, taken from a static flag. Native
 * test setup sets the flag through setIsUITesting. The module gets its logger factory and
 * preferences from the application component.
 */
package org.alrilix.android.reactnative;

import androidx.annotation.VisibleForTesting;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.prefs.InternalPreferences;

@ReactModule(name = GandalfModule.NAME)
public class GandalfModule extends ReactContextBaseJavaModule {

  @Inject KALogger.Factory mLoggerFactory;
  @Inject InternalPreferences mInternalPreferences;

  @VisibleForTesting static final String NAME = "GandalfAndroid";

  private final KALogger mLogger;
  /**
   * Static, so it is shared by every instance. getConstants copies it when the bridge asks for
   * constants, so script sees the value held at that moment.
   */
  private static boolean isUITesting = false;

  GandalfModule(
      final ReactApplicationContext reactContext,
      ApplicationComponent applicationComponent) {
    super(reactContext);
    applicationComponent.inject(this);
    // Must come after inject, because mLoggerFactory stays null until the component fills it.
    mLogger = mLoggerFactory.createForTagClass(GandalfModule.class);
  }

  @Override
  public Map<String, Object> getConstants() {
    ImmutableMap.Builder<String, Object> builder =
        ImmutableMap.builder();

    return builder
        .put("isUITesting", isUITesting)
        .build();
  }

  public static void setIsUITesting(boolean _isUITesting) {
    isUITesting = _isUITesting;
  }

  @Override
  public String getName() {
    return NAME;
  }
}
