/*
 * Only hands out a new ImmutableNullableMapBuilder; the private constructor leaves no instances.
 */
package org.alrilix.core.util;

public final class ImmutableNullableMap {
    private ImmutableNullableMap() {
    }

    public static <K, V> ImmutableNullableMapBuilder<K, V> builder() {
        return new ImmutableNullableMapBuilder<>();
    }
}
