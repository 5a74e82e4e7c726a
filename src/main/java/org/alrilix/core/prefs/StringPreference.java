package org.alrilix.core.prefs;

/**
 * A string setting stored under getKey(); getDefaultValue(), which may be null, is read while
 * nothing is stored.
 */
public interface StringPreference {
  String getKey();

  String getDefaultValue();
}
