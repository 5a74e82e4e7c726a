package org.alrilix.core.util;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Builds Maps where the value type may be null - standard ImmutableMap.Builder doesn't
 * allow null values.
 */
public final class ImmutableNullableMapBuilder<K, V> {
    /**
     * Values are wrapped in Optional because ImmutableMap rejects nulls. Keys must still be
     * non-null and unique.
     */
    private final ImmutableMap.Builder<K, Optional<V>> mBuilder = new ImmutableMap.Builder<>();

    /**
     * Adds a value to the map that may or may not be null.
     */
    public ImmutableNullableMapBuilder<K, V> put(K key, V value) {
        mBuilder.put(key, Optional.fromNullable(value));
        return this;
    }

    public ImmutableNullableMapBuilder<K, V> putAll(Map<? extends K, ? extends V> map) {
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /**
     * Builds a Map with values, allowing for null values.
     */
    public Map<K, V> build() {
        // Returns a read-only view that unwraps the Optional on every read. Duplicate keys make
        // build() throw IllegalArgumentException.
        return Maps.transformValues(mBuilder.build(), Optional::orNull);
    }
}
