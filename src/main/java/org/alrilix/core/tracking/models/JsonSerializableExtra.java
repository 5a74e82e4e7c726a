package org.alrilix.core.tracking.models;

/**
 * Representation of an Extra for a JsonSerializable object.
 *
 * @param <T> The type of the value the extra will represent
 */
public abstract class JsonSerializableExtra<T extends Object> {

    public static <T extends Object> JsonSerializableExtra<T> withKey(String key) {
        return new AutoValue_JsonSerializableExtra<>(key);
    }

    public abstract String key();
}
