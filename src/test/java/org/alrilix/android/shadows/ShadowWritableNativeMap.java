/*
 * Makes WritableNativeMap's put methods write into the shared entries that ShadowReadableNativeMap
 * serves to the getters, so maps built in Java read back without native code.
 */
package org.alrilix.android.shadows;

import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableNativeMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/** WritableNativeMap's native put* methods write into the shadow's entries. */
@Implements(WritableNativeMap.class)
public class ShadowWritableNativeMap extends ShadowReadableNativeMap {

    @Implementation
    protected static void __staticInitializer__() {}

    @Implementation
    protected void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    @Implementation
    protected void putDouble(String key, double value) {
        values.put(key, value);
    }

    @Implementation
    protected void putInt(String key, int value) {
        // The int is widened to Double, so getInt and getDouble read the same stored number.
        values.put(key, (double) value);
    }

    @Implementation
    protected void putNull(String key) {
        // The key stays present with a null value, which typeOf reports as Null.
        values.put(key, null);
    }

    @Implementation
    protected void putString(String key, String value) {
        values.put(key, value);
    }

    @Implementation
    protected void putNativeMap(String key, ReadableNativeMap value) {
        values.put(key, value);
    }

    @Implementation
    protected void putNativeArray(String key, ReadableNativeArray value) {
        values.put(key, value);
    }

    @Implementation
    protected void mergeNativeMap(ReadableNativeMap source) {
        // Shadow.extract returns the source map's shadow, and putAll copies its entries in their
        // order, replacing values for keys already present; nested maps and arrays are shared by
        // reference, not copied.
        ShadowNativeMap other = Shadow.extract(source);
        values.putAll(other.values);
    }
}
