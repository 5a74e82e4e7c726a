/*
 * React Native module, registered as "AnalyticsAndroid", that relays each event from
 * AnalyticsManager's static RN event subject to JS as a device event named by the event, with
 * every data entry turned into a string. The subscription opens in initialize and closes in
 * invalidate, so events are relayed only while the module is live. JS learns the conversion event
 * name through getConstants.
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

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.core.tracking.AnalyticsManager;

import rx.Subscription;

/**
 * Forwards the conversions AnalyticsManager marks to JS, which reports them.
 */
@ReactModule(name = AnalyticsModule.MODULE_NAME)
public class AnalyticsModule extends ReactContextBaseJavaModule {

  static final String MODULE_NAME = "AnalyticsAndroid";
  /**
   * The name AnalyticsManager gives its conversion events, which are emitted under it.
   */
  private static final String MARK_MINOR_CONVERSION = "markMinorConversion";

  @Inject AnalyticsManager mAnalyticsManager;

  /**
   * Null until initialize runs, hence the null check in invalidate.
   */
  private Subscription mEventSubscription;

  AnalyticsModule(ReactApplicationContext reactContext, ApplicationComponent applicationComponent) {
    super(reactContext);
    // Fields are injected here, before the bridge can call initialize.
    applicationComponent.inject(this);
  }

  /**
   * Subscribes once the bridge can reach JS. The subject replays the conversions marked before,
   * so those marked during start-up reach JS too.
   */
  @Override
  public void initialize() {
    super.initialize();
    mEventSubscription = AnalyticsManager.getRNEventSubject().subscribe(this::emitEvent);
  }

  @Override
  public void invalidate() {
    if (mEventSubscription != null) {
      mEventSubscription.unsubscribe();
    }
    super.invalidate();
  }

  private void emitEvent(AnalyticsManager.RNEvent event) {
    WritableMap params = new WritableNativeMap();
    // Keys go through toString and values through String.valueOf, so a value of 3 arrives in JS as
    // "3" and a null value as "null".
    for (Object entry : event.getData().entrySet()) {
      Map.Entry<?, ?> data = (Map.Entry<?, ?>) entry;
      params.putString(data.getKey().toString(), String.valueOf(data.getValue()));
    }

    getReactApplicationContext()
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(event.getEventName(), params);
  }

  @Override
  public Map<String, Object> getConstants() {
    return ImmutableMap.of("markMinorConversionEvent", MARK_MINOR_CONVERSION);
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }
}
