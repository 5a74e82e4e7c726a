/*
 * Makes WritableNativeArray's push methods append to the shared element list that the readable
 * shadow reads, so arrays built in Java can be read back without native code.
 */
package org.alrilix.android.shadows;

import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableNativeArray;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WritableNativeArray.class)
public class ShadowWritableNativeArray extends ShadowReadableNativeArray {

    @Implementation
    protected static void __staticInitializer__() {}

    @Implementation
    protected void pushNull() {
        values.add(null);
    }

    @Implementation
    protected void pushBoolean(boolean value) {
        values.add(value);
    }

    @Implementation
    protected void pushDouble(double value) {
        values.add(value);
    }

    @Implementation
    protected void pushInt(int value) {
        // Ints are stored as Double, the way numbers are stored in React Native, so every number
        // read back has the same class.
        values.add((double) value);
    }

    @Implementation
    protected void pushString(String value) {
        values.add(value);
    }

    @Implementation
    protected void pushNativeArray(ReadableNativeArray value) {
        // A nested array is stored by reference, so later changes to it also show up in this
        // array.
        values.add(value);
    }

    @Implementation
    protected void pushNativeMap(ReadableNativeMap value) {
        values.add(value);
    }
}
