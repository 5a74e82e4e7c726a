/*
 * Immutable value implementation of Conversion holding an optional ConversionId, an optional React
 * Native id and the extra JSON object. The constructor rejects null for any field, though absent
 * Optionals are accepted. Equality and hashing cover all three fields, so two conversions with the
 * same id but a different timestamp inside extra are unequal.
 */
package org.alrilix.core.tracking.models;

import com.google.common.base.Optional;
import com.google.gson.JsonObject;

final class AutoValue_Conversion extends Conversion {

    private final Optional<ConversionId> id;
    private final Optional<String> reactNativeId;
    private final JsonObject extra;

    AutoValue_Conversion(
            Optional<ConversionId> id,
            Optional<String> reactNativeId,
            JsonObject extra) {
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        if (reactNativeId == null) {
            throw new NullPointerException("Null reactNativeId");
        }
        this.reactNativeId = reactNativeId;
        if (extra == null) {
            throw new NullPointerException("Null extra");
        }
        // Stores the caller's JsonObject reference, so later changes to that object also change
        // this conversion's extra, equals and hashCode.
        this.extra = extra;
    }

    @Override
    public Optional<ConversionId> id() {
        return id;
    }

    @Override
    public Optional<String> reactNativeId() {
        return reactNativeId;
    }

    @Override
    public JsonObject extra() {
        return extra;
    }

    @Override
    public String toString() {
        return "Conversion{id=" + id + ", reactNativeId=" + reactNativeId + ", extra=" + extra + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the accessors, so it also matches any other Conversion subclass holding
        // equal values.
        if (o instanceof Conversion) {
            Conversion that = (Conversion) o;
            return id.equals(that.id())
                    && reactNativeId.equals(that.reactNativeId())
                    && extra.equals(that.extra());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        // Multiply-then-XOR per field, with int overflow wrapping; multiplying by 1000003 spreads
        // the running hash before each next field is mixed in.
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= reactNativeId.hashCode();
        h *= 1000003;
        h ^= extra.hashCode();
        return h;
    }

}
