/*
 * Builds JS string constants by copying the app's current resource configuration, setting the
 * copy's locale to the one given at construction, and asking GeneratedStringsMapping for the
 * strings of resources from a context built on that copy.
 */
package org.alrilix.android.reactnative;

import android.content.res.Configuration;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

import java.util.Locale;
import java.util.Map;

/**
 * Gives JS the app's localized strings as constants, keyed by resource name, in the effective
 * locale.
 */
@ReactModule(name = StringsModule.MODULE_NAME)
public class StringsModule extends ReactContextBaseJavaModule {

  static final String MODULE_NAME = "StringsAndroid";

  private final Locale mCurrentEffectiveLocale;

  StringsModule(ReactApplicationContext reactContext, Locale currentEffectiveLocale) {
    super(reactContext);
    mCurrentEffectiveLocale = currentEffectiveLocale;
  }

  @Override
  public Map<String, Object> getConstants() {
    ReactApplicationContext context = getReactApplicationContext();
    // Copied so that setting the locale leaves the application's own configuration untouched.
    Configuration configuration = new Configuration(context.getResources().getConfiguration());
    configuration.setLocale(mCurrentEffectiveLocale);
    // createConfigurationContext returns a new context whose resources resolve in the chosen
    // locale.
    return GeneratedStringsMapping.getMapping(
        context.createConfigurationContext(configuration).getResources());
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }
}
