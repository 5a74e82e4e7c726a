/*
 * Boolean settings identified by a storage key and a fallback value.
 */
package org.alrilix.android.prefs;

public interface BooleanPreference {
  public String getKey();

  public boolean getDefaultValue();
}
