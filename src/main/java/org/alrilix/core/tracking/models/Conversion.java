/*
 * Describes one tracked conversion: either a known ConversionId or an android_-prefixed React
 * Native id, plus a JSON object of extras. The factories build the AutoValue implementation, and
 * the Set overload first folds the ExtraValues into that object.
 */
package org.alrilix.core.tracking.models;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.gson.JsonObject;

import java.util.Set;

public abstract class Conversion {

    public abstract Optional<ConversionId> id();

    public abstract Optional<String> reactNativeId();

    public abstract JsonObject extra();

    /**
     * Optional.of throws NullPointerException for a null id, so this factory needs a non-null
     * ConversionId.
     */
    public static Conversion create(ConversionId id, JsonObject object) {
        return new AutoValue_Conversion(Optional.of(id), Optional.absent(), object);
    }

    public static Conversion createFromReactNative(String reactNativeId, JsonObject object) {
        // A null id throws NullPointerException and an id such as "ios_tap" throws
        // IllegalArgumentException, while "android_tap" passes.
        Preconditions.checkArgument(Preconditions.checkNotNull(reactNativeId).startsWith("android_"),
                      "All conversions must start with android_");

        return new AutoValue_Conversion(Optional.absent(), Optional.of(reactNativeId), object);
    }

    public static Conversion create(ConversionId id, Set<ExtraValue> extraValues) {
        return create(id, createExtraObject(extraValues));
    }

    /**
     * Keys go in by the set's iteration order; a second value for a key already present, such as
     * two different timestamps, throws IllegalArgumentException naming the key and the object
     * built so far.
     */
    private static JsonObject createExtraObject(Set<ExtraValue> extraValues) {
        JsonObject object = new JsonObject();
        for (ExtraValue extra : extraValues) {
            String key = extra.key();
            Preconditions.checkArgument(!object.has(key),
                          "Invalid key=" + key + ", extraObject=" + object);
            object.add(key, extra.value());
        }
        return object;
    }
}
