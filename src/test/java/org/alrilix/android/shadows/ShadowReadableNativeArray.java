/*
 * Serves ReadableNativeArray's import calls from the elements in the shared list, so the class's
 * own Java getters work without native code.
 */
package org.alrilix.android.shadows;

import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableType;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ReadableNativeArray.class)
public class ShadowReadableNativeArray extends ShadowNativeArray {

    @Implementation
    protected static void __staticInitializer__() {}

    @Implementation
    protected Object[] importArray() {
        return values.toArray();
    }

    @Implementation
    protected Object[] importTypeArray() {
        // Each element's type comes from ShadowReadableNativeMap.typeOf, so an element of an
        // unsupported class makes the call throw.
        return values.stream().map(ShadowReadableNativeMap::typeOf).toArray(ReadableType[]::new);
    }
}
