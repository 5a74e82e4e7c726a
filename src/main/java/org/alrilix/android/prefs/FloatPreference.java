package org.alrilix.android.prefs;

/**
 * Instances of this {@code interface} can represent any {@code float}-valued
 * entry in Android's {@link android.content.SharedPreferences}. The
 * key must be stable.
 */
public interface FloatPreference {
  /**
   * Changing the key loses the value already saved.
   */
  public String getKey();

  /**
   * Returned while nothing is stored under the key.
   */
  public float getDefaultValue();
}
