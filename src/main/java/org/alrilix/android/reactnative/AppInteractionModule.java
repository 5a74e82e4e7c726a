/*
 * React Native module, registered as "AppInteractionAndroid", through which native code sends JS
 * an "app_interaction" device event whose "type" field is the name of an AppInteractionEvent.
 * getConstants exposes that event name so JS can subscribe to it.
 */
package org.alrilix.android.reactnative;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Emits an event when the user interacts with the app or the app changes between foreground and
 * background.
 */
@ReactModule(name = AppInteractionModule.MODULE_NAME)
public class AppInteractionModule extends ReactContextBaseJavaModule {

  static final String MODULE_NAME = "AppInteractionAndroid";
  private static final String APP_INTERACTION = "app_interaction";

  public enum AppInteractionEvent {
    INTERACTION,
    FOREGROUND,
    BACKGROUND
  }

  AppInteractionModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  public void emitEvent(AppInteractionEvent event) {
    WritableMap params = new WritableNativeMap();
    // The constant's name is sent as is, so FOREGROUND arrives as "FOREGROUND" and renaming a
    // constant changes what JS receives.
    params.putString("type", event.name());

    getReactApplicationContext()
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(APP_INTERACTION, params);
  }

  @Override
  public Map<String, Object> getConstants() {
    return ImmutableMap.of("appInteractionEvent", APP_INTERACTION);
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }
}
