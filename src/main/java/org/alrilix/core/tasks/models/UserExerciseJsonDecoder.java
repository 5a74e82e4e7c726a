/*
 * Builds a UserExercise from a user-exercise JSON object, either read whole from a stream with a
 * shared Gson instance or given as an already parsed JsonObject. Most fields come from the nested
 * exerciseModel object, while the done count comes from the top level.
 */
package org.alrilix.core.tasks.models;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

public final class UserExerciseJsonDecoder {
    private static final Gson GSON = new Gson();

    public static UserExercise read(JsonReader reader) throws IOException {
        // Consumes one JSON value from the reader, which must be an object.
        JsonObject object = GSON.fromJson(reader, JsonObject.class);
        return fromJson(object);
    }

    public static UserExercise fromJson(JsonObject json) {
        JsonObject exerciseModel = json.getAsJsonObject("exerciseModel");
        // Each entry of curatedRelatedVideos must be a string, and becomes a VIDEO content
        // identifier in array order.
        ImmutableList<ContentItemIdentifier> relatedVideos = FluentIterable.from(
                exerciseModel.getAsJsonArray("curatedRelatedVideos"))
                .transform(JsonElement::getAsString)
                .transform(s -> ContentItemIdentifier.create(ContentItemKind.VIDEO, s))
                .toList();

        boolean isSkillCheck = exerciseModel.get("isSkillCheck").getAsBoolean();
        String name = exerciseModel.get(("name")).getAsString();

        return UserExercise.create(
                json.toString(),
                name,
                relatedVideos,
                json.get("totalDone").getAsInt(),
                isSkillCheck);
    }
}
