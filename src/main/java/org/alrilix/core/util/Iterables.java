package org.alrilix.core.util;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Holds utility methods for working with iterables.
 */
public final class Iterables {
    /**
     * This is similar to {@link ImmutableList#copyOf(Iterable)}, but a type-casted (downcast)
     * version that is useful when you can safely assume the types.
     */
    public static <From, To extends From> List<To> downcastElements(
           Iterable<? extends From> items,
           Class<To> clazz) {
        // Each element is cast while copying, so a wrong-typed element throws ClassCastException
        // here. A null element makes copyOf throw NullPointerException.
        return ImmutableList.copyOf(com.google.common.collect.Iterables.transform(items, clazz::cast));
    }
}
