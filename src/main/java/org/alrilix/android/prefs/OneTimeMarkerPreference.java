package org.alrilix.android.prefs;

/**
 * Instances of this {@code interface} can represent any boolean-valued,
 * whose value starts at {@code false} and flips *once* to {@code true}.
 * Afterwards, it is impossible to mark it as becoming {@code false} again.
 */
public interface OneTimeMarkerPreference {
  /**
   * Names the stored boolean. Once true, no InternalPreferences call that takes a marker resets
   * it.
   */
  public String getKey();
}
