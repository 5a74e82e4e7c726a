package org.alrilix.core.tracking.models;

import com.google.gson.JsonElement;

/*
    A key, value pair.
    The value can be any kind of JsonElement. (Primitive, Object, Array, etc.)
 */
public abstract class ExtraValue {

    /**
     * The key becomes a property name in the extra object and must be unique within one
     * conversion.
     */
    public static ExtraValue create(String key, JsonElement element) {
        return new AutoValue_ExtraValue(key, element);
    }

    public abstract String key();

    public abstract JsonElement value();
}
