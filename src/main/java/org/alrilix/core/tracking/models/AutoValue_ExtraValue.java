/*
 * Immutable pair of a key and a JSON value that rejects null for either in its constructor.
 * Equality accepts any ExtraValue whose key() and value() are equal, not only this class.
 */
package org.alrilix.core.tracking.models;

import com.google.gson.JsonElement;

/* package private */ final class AutoValue_ExtraValue extends ExtraValue {

    private final String key;
    private final JsonElement value;

    /* package private */ AutoValue_ExtraValue(
            String key,
            JsonElement value) {
        if (key == null) {
            throw new NullPointerException("Null key");
        }
        this.key = key;
        if (value == null) {
            throw new NullPointerException("Null value");
        }
        this.value = value;
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public JsonElement value() {
        return value;
    }

    @Override
    public String toString() {
        return "ExtraValue{key=" + key + ", value=" + value + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ExtraValue) {
            ExtraValue that = (ExtraValue) o;
            return key.equals(that.key()) && value.equals(that.value());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in turn, multiplies by 1000003 and then XORs in that
        // field's hash, so equal key and value always give equal hashes.
        int h = 1;
        h *= 1000003;
        h ^= key.hashCode();
        h *= 1000003;
        h ^= value.hashCode();
        return h;
    }
}
