package org.alrilix.core.tracking.models;

/**
 * Representation of an Extra for a JsonSerializable object.
 *
 * @param <T> The type of the value the extra will represent
 */
public abstract class JsonSerializableExtra<T extends JsonSerializable> {

    public static <T extends JsonSerializable> JsonSerializableExtra<T> withKey(String key) {
        return new AutoValue_JsonSerializableExtra<>(key);
    }

    public abstract String key();

    public ExtraValue withValue(T value) {
        return ExtraValue.create(key(), value.toJsonElement());
    }
}
