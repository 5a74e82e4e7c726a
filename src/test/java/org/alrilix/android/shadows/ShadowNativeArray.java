/*
 * Shadows NativeArray with a Java list of elements that the readable and writable array shadows
 * fill and read, replaces the static initializer that would load the bridge's native code, and
 * prints the list from toString.
 */
package org.alrilix.android.shadows;

import com.facebook.react.bridge.NativeArray;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeArray.class)
public class ShadowNativeArray {
    final List<Object> values = new ArrayList<>();

    @Implementation
    protected static void __staticInitializer__() {}

    @Implementation
    @Override
    public String toString() {
        return values.toString();
    }
}
