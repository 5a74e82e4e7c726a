package org.alrilix.core.prefs;

/**
 * A boolean setting stored under getKey(); getDefaultValue() is read while nothing is stored.
 */
public interface BooleanPreference {
  String getKey();

  boolean getDefaultValue();
}
