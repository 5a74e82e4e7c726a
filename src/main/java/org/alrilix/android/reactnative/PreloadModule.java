package org.alrilix.android.reactnative;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.google.common.collect.ImmutableMap;

import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;

/**
 * Tells JS which locale to preload content for, and reports the preloads that fail.
 */
@ReactModule(name = PreloadModule.MODULE_NAME)
public class PreloadModule extends ReactContextBaseJavaModule {

  static final String MODULE_NAME = "PreloadAndroid";

  @Inject Locale mCurrentEffectiveLocale;
  @Inject KALogger.Factory mLoggerFactory;

  private final KALogger mLogger;

  PreloadModule(ReactApplicationContext reactContext, ApplicationComponent applicationComponent) {
    super(reactContext);
    applicationComponent.inject(this);
    mLogger = mLoggerFactory.createForTagClass(PreloadModule.class);
  }

  /**
   * A failed preload is not an error for the user, who loads the content when opening it; it is
   * reported as a non-fatal failure.
   */
  @ReactMethod
  public void reportPreloadFailure(String description) {
    mLogger.nonFatalFailure(new BaseRuntimeException(
        "Preload failed for locale " + mCurrentEffectiveLocale + ": " + description));
  }

  @Override
  public Map<String, Object> getConstants() {
    return ImmutableMap.of("locale", ReactNativeUtils.toRNLocale(mCurrentEffectiveLocale));
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }
}
