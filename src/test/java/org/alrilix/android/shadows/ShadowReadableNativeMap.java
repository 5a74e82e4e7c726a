/*
 * Serves ReadableNativeMap's import calls from the entries in the shared LinkedHashMap, giving
 * keys, values and their types as parallel arrays.
 */
package org.alrilix.android.shadows;

import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Feeds ReadableNativeMap's own Java getters (getString, getInt, toHashMap, ...) from the shadow's entries. */
@Implements(ReadableNativeMap.class)
public class ShadowReadableNativeMap extends ShadowNativeMap {

    @Implementation
    protected static void __staticInitializer__() {}

    @Implementation
    protected String[] importKeys() {
        // Keys and values come from the same LinkedHashMap in insertion order, so index i of each
        // array describes the same entry.
        return values.keySet().toArray(new String[0]);
    }

    @Implementation
    protected Object[] importValues() {
        return values.values().toArray();
    }

    @Implementation
    protected Object[] importTypes() {
        return values.values().stream().map(ShadowReadableNativeMap::typeOf).toArray(ReadableType[]::new);
    }

    /**
     * Maps a stored value to the bridge type the getters expect: null becomes Null, and any
     * Number, including ints stored as Double, becomes Number; a value of any other class throws.
     */
    static ReadableType typeOf(Object value) {
        if (value == null) return ReadableType.Null;
        if (value instanceof Boolean) return ReadableType.Boolean;
        if (value instanceof Number) return ReadableType.Number;
        if (value instanceof String) return ReadableType.String;
        if (value instanceof com.facebook.react.bridge.ReadableMap) return ReadableType.Map;
        if (value instanceof com.facebook.react.bridge.ReadableArray) return ReadableType.Array;
        throw new IllegalArgumentException("unsupported value " + value.getClass());
    }
}
