/*
 * Converts Conversion values to and from Gson objects shaped as {"id": ..., "extra": {...}},
 * singly or as a JSON array. Writing uses the ConversionId text when present and otherwise the
 * React Native id; reading tries ConversionId.fromString first and falls back to an android_
 * prefix check.
 */
package org.alrilix.core.tracking;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.alrilix.core.tracking.models.Conversion;
import org.alrilix.core.tracking.models.ConversionId;

public class ConversionJsonConverter {

    /**
     * The ConversionId wins when both are present; Conversion.create and createFromReactNative
     * each set exactly one id, so conversions built through them never reach the exception.
     */
    public JsonObject conversionToJson(Conversion conversion) {
        Preconditions.checkNotNull(conversion);

        JsonObject object = new JsonObject();
        String identifier;

        if (conversion.id().isPresent()) {
            identifier = conversion.id().get().toString();
        } else if (conversion.reactNativeId().isPresent()) {
            identifier = conversion.reactNativeId().get();
        } else {
            throw new IllegalStateException("Conversion must have either id or reactNativeId");
        }

        object.addProperty("id", identifier);
        object.add("extra", conversion.extra());
        return object;
    }

    /**
     * Keeps list order; one conversion with no id aborts the whole array with
     * IllegalStateException.
     */
    public JsonArray conversionsToJson(List<Conversion> conversions) {
        JsonArray array = new JsonArray();
        for (Conversion conversion : conversions) {
            array.add(conversionToJson(conversion));
        }
        return array;
    }

    public Optional<Conversion> jsonToConversion(JsonObject object) {
        Preconditions.checkNotNull(object);

        // A missing "id" member makes get return null and this line throw NullPointerException; a
        // missing or non-object "extra" likewise throws further down.
        String id = object.get("id").getAsString();
        Optional<ConversionId> conversionId = ConversionId.fromString(id);

        // An id that is neither a known conversion id nor a React Native one yields an absent value.
        if (conversionId.isPresent()) {
            return Optional.of(Conversion.create(conversionId.get(), object.get("extra").getAsJsonObject()));
        } else if (id.startsWith("android_")) {
            return Optional.of(Conversion.createFromReactNative(id, object.get("extra").getAsJsonObject()));
        }

        return Optional.absent();
    }
}
