/*
 * Sends "visible_screen_change" device events to JavaScript when native code reports a screen
 * shown or hidden. It also exposes that event name as the constant "visibleScreenEvent" so
 * listeners can subscribe by it. emitShowScreen and emitHideScreen each build a map holding the
 * screen's rawValue, the instance id and an isVisible flag, then emit it through
 * RCTDeviceEventEmitter.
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

import org.alrilix.android.ui.MainActivityScreen;

/**
 * Emits an event when a screen becomes visible or hidden.
 */
@ReactModule(name = VisibleScreenModule.MODULE_NAME)
public class VisibleScreenModule extends ReactContextBaseJavaModule {

  static final java.lang.String MODULE_NAME = "VisibleScreenAndroid";
  private static final String VISIBLE_SCREEN_CHANGE = "visible_screen_change";

  VisibleScreenModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  public void emitShowScreen(MainActivityScreen screen, String instanceId, boolean isInitialAppearance) {

    // With no context there is no bridge to emit on, so the call returns without sending anything.
    if (getReactApplicationContext() == null) {
      return;
    }

    WritableMap params = new WritableNativeMap();
    params.putString("type", screen.rawValue);
    params.putString("instanceId", instanceId);
    // Show events also carry isInitialAppearance, which tells JavaScript whether this is the first
    // time that screen instance appears.
    params.putBoolean("isVisible", true);
    params.putBoolean("isInitialAppearance", isInitialAppearance);

    getReactApplicationContext()
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(VISIBLE_SCREEN_CHANGE, params);

  }

  public void emitHideScreen(MainActivityScreen screen, String instanceId) {

    if (getReactApplicationContext() == null) {
      return;
    }

    WritableMap params = new WritableNativeMap();
    params.putString("type", screen.rawValue);
    params.putString("instanceId", instanceId);
    // Hide events use the same type and instanceId keys as show events, but set isVisible to false
    // and leave out isInitialAppearance entirely.
    params.putBoolean("isVisible", false);

    getReactApplicationContext()
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(VISIBLE_SCREEN_CHANGE, params);
  }

  @Override
  public Map<String, Object> getConstants() {
    ImmutableMap.Builder<String, Object> builder = ImmutableMap.builder();
    // Only the event name is exported. The payload key names are fixed strings in the two emit
    // methods.
    builder.put("visibleScreenEvent", VISIBLE_SCREEN_CHANGE);
    return builder.build();
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }
}
