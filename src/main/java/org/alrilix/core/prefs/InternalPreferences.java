package org.alrilix.core.prefs;

import java.io.Closeable;

import rx.Observable;

/**
 * Non-user-visible preferences the app keeps for its own use.
 */
public interface InternalPreferences extends Closeable {
  boolean getValue(BooleanPreference booleanPreference);

  String getValue(StringPreference stringPreference);

  float getValue(FloatPreference floatPreference);

  /**
   * Emits the current value on subscription and again after each setValue of this preference.
   */
  Observable<Boolean> observeValue(BooleanPreference booleanPreference);

  /**
   * @return true if the marker had not been set before this call
   */
  boolean markIfUnset(OneTimeMarkerPreference oneTimeMarkerPreference);

  boolean setValueSync(BooleanPreference booleanPreference, boolean isEnabled);

  boolean setValueSync(StringPreference stringPreference, String value);

  void setValue(BooleanPreference booleanPreference, boolean value);

  void setValue(StringPreference stringPreference, String value);

  void setValue(FloatPreference floatPreference, float value);
}
