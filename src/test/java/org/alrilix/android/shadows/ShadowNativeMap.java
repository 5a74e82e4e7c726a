package org.alrilix.android.shadows;

import com.facebook.react.bridge.NativeMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Keeps a NativeMap's entries in Java; no ReactBridge.staticInit() (no .so loaded). */
@Implements(NativeMap.class)
public class ShadowNativeMap {
    /** numbers are stored as Double, nested values as ReadableNativeMap/ReadableNativeArray, as in RN */
    final Map<String, Object> values = new LinkedHashMap<>();

    @Implementation
    protected static void __staticInitializer__() {}

    @Implementation
    @Override
    public String toString() {
        return values.toString();
    }
}
