/*
 * Between initialize and invalidate, every URI from the injected stream is sent to JS as a
 * "deep_link" device event carrying its string under "url"; the event name also goes to JS as the
 * constant deepLinkEvent, so both sides use the same string. openScreen works in the other
 * direction. It matches a name against the raw values of MainActivityScreen and hands
 * startActivity a function that builds the MainActivity intent and copies the JS extras onto it by
 * type. Dependencies are injected in the constructor, so every injected field is set before the
 * logger is made or any bridge call runs.
 */
package org.alrilix.android.reactnative;

import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.common.collect.ImmutableMap;

import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.tracking.models.ConversionExtras.Referrer;

import rx.Observable;
import rx.Subscription;

/**
 * Forwards the deep links the app receives to JS, which resolves them, and lets JS open the app's
 * screens.
 */
@ReactModule(name = NavigationModule.MODULE_NAME)
public class NavigationModule extends AbstractBaseReactNativeModule {

  static final String MODULE_NAME = "NavigationAndroid";
  /**
   * Exported through getConstants, so JS listens on this exact string rather than a copy of it.
   */
  private static final String DEEP_LINK = "deep_link";
  /**
   * A string extra under this key is turned into a Referrer instead of being stored as plain text.
   */
  private static final String EXTRA_REFERRER = "referrer";

  @Inject KALogger.Factory mLoggerFactory;
  @Inject Observable<Uri> mDeepLinkUris;
  @Inject InternalPreferences mInternalPreferences;
  @Inject Locale mCurrentEffectiveLocale;

  private final KALogger mLogger;
  /**
   * Stays null if invalidate runs before initialize, which is why invalidate checks it.
   */
  private Subscription mDeepLinkSubscription;

  NavigationModule(ReactApplicationContext reactContext, ApplicationComponent applicationComponent) {
    super(reactContext);
    // Must come before the logger line, because mLoggerFactory is null until injection fills it.
    applicationComponent.inject(this);
    mLogger = mLoggerFactory.createForTagClass(NavigationModule.class);
  }

  /**
   * Subscribes once the bridge can reach JS; links received before are not replayed.
   */
  @Override
  public void initialize() {
    super.initialize();
    // Only URIs emitted after this call reach JS, since the subscription starts here.
    mDeepLinkSubscription = mDeepLinkUris.subscribe(this::emitDeepLink);
  }

  @Override
  public void invalidate() {
    if (mDeepLinkSubscription != null) {
      mDeepLinkSubscription.unsubscribe();
    }
    super.invalidate();
  }

  /**
   * A URI becomes a map with one entry, "url", holding uri.toString(), emitted under DEEP_LINK.
   */
  private void emitDeepLink(Uri uri) {
    WritableMap params = new WritableNativeMap();
    params.putString("url", uri.toString());

    getReactApplicationContext()
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(DEEP_LINK, params);
  }

  /**
   * Opens the screen whose rawValue is screenName, in MainActivity. The string and boolean
   * entries of extras become the screen's intent extras, except "referrer", which names a
   * Referrer. An unknown screen is reported and nothing opens.
   */
  @ReactMethod
  public void openScreen(String screenName, ReadableMap extras) {
    // The first screen whose rawValue equals screenName wins; a null screenName matches nothing,
    // because rawValue.equals(null) is false, so it ends as "Unknown screen: null".
    for (MainActivityScreen screen : MainActivityScreen.values()) {
      if (screen.rawValue.equals(screenName)) {
        // The intent is built inside the function startActivity receives, so it uses whatever
        // context that call supplies, and the extras are copied onto it there.
        startActivity(context -> putExtras(MainActivity.createOpenScreenIntent(context, screen), extras));
        return;
      }
    }
    // Only logged: JS gets no error back and no screen opens.
    mLogger.nonFatalFailure(new BaseRuntimeException("Unknown screen: " + screenName));
  }

  private Intent putExtras(Intent intent, ReadableMap extras) {
    ReadableMapKeySetIterator keys = extras.keySetIterator();
    while (keys.hasNextKey()) {
      String key = keys.nextKey();
      // Only Boolean and String values are copied. For example, {"fromSearch": true, "count": 3}
      // puts fromSearch and logs count as ignored, and nested maps, arrays and nulls are skipped
      // the same way.
      switch (extras.getType(key)) {
        case Boolean:
          intent.putExtra(key, extras.getBoolean(key));
          break;
        case String:
          if (key.equals(EXTRA_REFERRER)) {
            // Referrer.fromReffererName converts the JS string, and its result is stored in place
            // of the string.
            intent.putExtra(key, Referrer.fromReffererName(extras.getString(key)));
          } else {
            intent.putExtra(key, extras.getString(key));
          }
          break;
        default:
          mLogger.w("Ignoring the extra %s of type %s", key, extras.getType(key));
          break;
      }
    }
    // The same intent is changed in place and returned, so the builder function can return it
    // directly.
    return intent;
  }

  @Override
  public Map<String, Object> getConstants() {
    return ImmutableMap.of("deepLinkEvent", DEEP_LINK);
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }
}
