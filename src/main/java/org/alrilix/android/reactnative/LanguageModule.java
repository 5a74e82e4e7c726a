/*
 * React Native module, registered as "LanguageAndroid", that gives JS the selectable locales and
 * the current choice as constants and lets it change the app language. A change is saved through
 * LocaleManager and the process is then restarted with ProcessPhoenix onto the main activity's
 * language screen.
 */
package org.alrilix.android.reactnative;

import android.content.Context;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.jakewharton.processphoenix.ProcessPhoenix;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.localization.LocaleManager;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.util.Locales;

/**
 * Lets JS show the languages the user can pick and change the app language. Locales are passed
 * as locale strings (Locales.getLocaleString); null means the device language.
 */
@ReactModule(name = LanguageModule.MODULE_NAME)
public class LanguageModule extends ReactContextBaseJavaModule {

  static final String MODULE_NAME = "LanguageAndroid";

  @Inject KALogger.Factory mLoggerFactory;
  @Inject Context mContext;

  private final KALogger mLogger;

  LanguageModule(ReactApplicationContext reactContext, ApplicationComponent applicationComponent) {
    super(reactContext);
    applicationComponent.inject(this);
    // The logger can only be created after injection, since it needs the injected factory.
    mLogger = mLoggerFactory.createForTagClass(LanguageModule.class);
  }

  /**
   * Saves the language and restarts the app on the language screen, since the resources and the
   * injected locale are only read at start-up.
   */
  @ReactMethod
  public void setSelectedLocale(@Nullable String localeString) {
    // A null string becomes an absent Optional, which LocaleManager receives as is; any other
    // string is parsed with Locales.fromLocaleString.
    Optional<Locale> locale = Optional.fromNullable(localeString).transform(Locales::fromLocaleString);
    // For null this logs "Changing the app language to the device's"; otherwise the raw string is
    // logged.
    mLogger.i("Changing the app language to %s", locale.isPresent() ? localeString : "the device's");
    LocaleManager.setSelectedLocale(mContext, locale);
    // The choice is saved before the restart is triggered, since the restart replaces this
    // process.
    ProcessPhoenix.triggerRebirth(
        mContext, MainActivity.createOpenScreenIntent(mContext, MainActivityScreen.LANGUAGE));
  }

  @Override
  public Map<String, Object> getConstants() {
    Map<String, Object> constants = new HashMap<>();
    // Sent as a list of locale strings in the order of USER_SELECTABLE_LOCALES.
    constants.put("selectableLocales", FluentIterable.from(Locales.USER_SELECTABLE_LOCALES)
        .transform(Locales::getLocaleString)
        .toList());
    // Null when the default is kept, matching the null setSelectedLocale accepts; otherwise the
    // stored locale's string.
    constants.put("selectedLocale", LocaleManager.isSelectedLocaleDefault(mContext)
        ? null
        : Locales.getLocaleString(LocaleManager.getSelectedLocale(mContext, true)));
    return constants;
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }
}
