/*
 * Describes a float-valued preference by its storage key and default value.
 */
package org.alrilix.core.prefs;

public interface FloatPreference {
  float getDefaultValue();

  String getKey();
}
