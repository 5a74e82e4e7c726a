/*
 * Typed key for a conversion extra; withValue serializes any value of that type through one shared
 * Gson instance into an ExtraValue.
 */
package org.alrilix.core.tracking.models;

import com.google.gson.Gson;

public abstract class Extra<T> {

    public static <T> Extra<T> withKey(String key) {
        return new AutoValue_Extra<>(key);
    }

    private static final Gson GSON = new Gson();

    public abstract String key();

    /**
     * For example 42L becomes the JSON number 42, and a null value becomes JsonNull.
     */
    public ExtraValue withValue(T value) {
        return ExtraValue.create(key(), GSON.toJsonTree(value));
    }

}
