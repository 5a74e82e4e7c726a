package org.alrilix.core.prefs;

/**
 * A boolean preference that can be switched on and off from the settings screens.
 */
public interface PreferenceFlag extends BooleanPreference {
}
