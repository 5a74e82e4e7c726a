package org.alrilix.core.prefs;

/**
 * A preference definition that wraps an int value, a key into the
 * preferences, and a default value.
 */
public interface IntPreference {
    String getKey();

    /**
     * Used when no value is stored under the key.
     */
    int getDefaultValue();
}
