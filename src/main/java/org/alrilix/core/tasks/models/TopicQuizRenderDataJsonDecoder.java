/*
 * Decodes topic quiz render data from a JSON object holding a userExercises array and a taskJson
 * object, and also offers this as a read-only Gson type adapter. Unlike the practice task decoder,
 * it keeps every user exercise and passes the task on as decoded, without trimming its history.
 */
package org.alrilix.core.tasks.models;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import org.alrilix.core.util.ReadOnlyTypeAdapter;

public final class TopicQuizRenderDataJsonDecoder {
    public static TopicQuizRenderData read(JsonReader reader) throws IOException {
        PracticeTask exerciseTask = null;
        ImmutableList<UserExercise> userExercises = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "userExercises":
                    // The whole array is first parsed into a tree. Each element, which must be an
                    // object, is then decoded by fromJson, giving an immutable list in array
                    // order.
                    userExercises = FluentIterable.from(new JsonParser().parse(reader).getAsJsonArray())
                            .transform(JsonElement::getAsJsonObject)
                            .transform(UserExerciseJsonDecoder::fromJson)
                            .toList();
                    break;
                case "taskJson":
                    exerciseTask = PracticeTaskJsonDecoder.read(reader);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        // Both keys must be present, since AutoValue's generated constructor rejects null
        // properties.
        return TopicQuizRenderData.create(exerciseTask, userExercises);
    }

    public static TypeAdapter<TopicQuizRenderData> getTypeAdapter() {
        return new ReadOnlyTypeAdapter<TopicQuizRenderData>() {
            @Override
            public TopicQuizRenderData read(JsonReader reader) throws IOException {
                return TopicQuizRenderDataJsonDecoder.read(reader);
            }
        };
    }
}
