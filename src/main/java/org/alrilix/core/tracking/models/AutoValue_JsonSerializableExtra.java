/*
 * Key-only value behind JsonSerializableExtra.withKey, with equality and hashing on the key
 * string. It matches only other JsonSerializableExtra instances, so it never equals a plain Extra
 * with the same key, since JsonSerializableExtra does not extend Extra.
 */
package org.alrilix.core.tracking.models;

/* package private */ final class AutoValue_JsonSerializableExtra<T extends JsonSerializable> extends JsonSerializableExtra<T> {

    private final String key;

    /* package private */ AutoValue_JsonSerializableExtra(
            String key) {
        // Failing here means key() and equals can rely on a non-null key.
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
        return "JsonSerializableExtra{key=" + key + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof JsonSerializableExtra) {
            JsonSerializableExtra<?> that = (JsonSerializableExtra<?>) o;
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
