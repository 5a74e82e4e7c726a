package org.alrilix.core.perseus.models;

import com.google.common.base.Preconditions;
import com.google.gson.JsonDeserializer;

/**
 * Since the Perseus JSON is dynamic and open-ended we just take a plain JSON string. This custom
 * deserializer is used to construct a {@link PerseusProblem} without having the server respond
 * with a JSON string.
 */
public final class PerseusProblemJsonDecoder {

    /**
     * Register this only for PerseusProblem itself. Any other requested type fails the check.
     */
    public static JsonDeserializer<PerseusProblem> getJsonDeserializer() {
        return (json, type, context) -> {
            Preconditions.checkArgument(
                    type == PerseusProblem.class,
                    "PerseusProblemJsonDecoder can only deserialize PerseusProblem instances");
            // toString re-serializes the parsed element, so the stored text is compact JSON rather
            // than the raw response.
            return PerseusProblem.create(json.toString());
        };
    }

}
