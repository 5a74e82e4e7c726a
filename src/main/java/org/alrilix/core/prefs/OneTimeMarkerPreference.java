package org.alrilix.core.prefs;

/**
 * A boolean that starts false and flips once to true; getKey() names the stored value.
 */
public interface OneTimeMarkerPreference {
  String getKey();
}
