/*
 * Holds only the key of a typed Extra; the type parameter is not stored, so equality and hashing
 * depend on the key alone and two constants with different value types but the same key string
 * compare equal.
 */
package org.alrilix.core.tracking.models;

/* package private */ final class AutoValue_Extra<T> extends Extra<T> {

    private final String key;

    /* package private */ AutoValue_Extra(
            String key) {
        if (key == null) {
            throw new NullPointerException("Null key");
        }
        this.key = key;
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public String toString() {
        return "Extra{key=" + key + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The constructor rejects a null key, so key.equals here cannot throw.
        if (o instanceof Extra) {
            Extra<?> that = (Extra<?>) o;
            return key.equals(that.key());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= key.hashCode();
        return h;
    }
}
