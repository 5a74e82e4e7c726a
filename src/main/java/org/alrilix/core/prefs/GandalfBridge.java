/*
 * Lists boolean preferences whose keys are the given flag names, each with a description and an
 * ON/OFF default. The constructor refuses null arguments, and getDefaultValue turns the private
 * Default enum into a boolean.
 */
package org.alrilix.core.prefs;

import com.google.common.base.Preconditions;

/**
 * Boolean preferences backed by gandalf flag names.
 */
public enum GandalfBridge implements BooleanPreference {
  FALLBACK_PERSEUS(
      "Use the bundled perseus file",
      "mobile_fallback_perseus",
      Default.OFF),
  SHOW_AUTOFILL_BUTTON(
      "Show subject-level mastery features",
      "mobile_show_autofill_button",
      Default.OFF),
  REACT_NATIVE_ARTICLES(
      "React Native Articles",
      "mobile_react_native_articles",
      Default.OFF),
  SHOW_CONVERSION_POPUP(
      "Show a pop up every time an analytics event is logged",
      "mobile_show_conversion_popup",
      Default.OFF),
  SPIRAL_REVIEW(
      "Add spiral review (mastery challenges).",
      "mobile_spiral_review",
      Default.OFF),
  SIGN_OUT_USERS_401(
      "Sign out users if a network call returns status 401 in RN",
      "mobile_sign_out_users_401",
      Default.OFF),
  TRUE_TIME_FALLBACK(
      "Fallback to using 3rd party true time module",
      "mobile_true_time_fallback",
      Default.OFF),
  /**
   * The lone semicolon ends the constant list, so a new constant can be added with a trailing
   * comma and no other edit.
   */
  ;

  private enum Default {
    ON,
    OFF
  }

  private final String mDescription;
  private final String mKey;
  private final Default mDefaultValue;

  GandalfBridge(String description, String key, Default defaultValue) {
    this.mDescription = Preconditions.checkNotNull(description);
    this.mKey = Preconditions.checkNotNull(key);
    this.mDefaultValue = Preconditions.checkNotNull(defaultValue);
  }

  @Override
  public String getKey() {
    return mKey;
  }

  @Override
  public boolean getDefaultValue() {
    // Only ON maps to true; every constant declared here uses OFF, so each default here is false.
    return mDefaultValue == Default.ON;
  }
}
