package org.alrilix.core.prefs;

/**
 * The last registration id received from Firebase Cloud Messaging; null until one arrives.
 */
public final class FCMRegistrationIdPreference implements StringPreference {
  public static final FCMRegistrationIdPreference INSTANCE = new FCMRegistrationIdPreference();

  private FCMRegistrationIdPreference() {
  }

  @Override
  public String getKey() {
    return "fcm_registration_id";
  }

  @Override
  public String getDefaultValue() {
    return null;
  }
}
