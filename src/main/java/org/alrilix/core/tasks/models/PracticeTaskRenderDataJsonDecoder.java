/*
 * Decodes render data for a practice task from a JSON object with a one-entry userExercises array
 * and a taskJson object. It also exposes this decoder as a read-only Gson type adapter. The
 * skill-check flag taken from the user exercise decides whether the task history is trimmed before
 * the pair is built.
 */
package org.alrilix.core.tasks.models;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import org.alrilix.core.util.ReadOnlyTypeAdapter;

public final class PracticeTaskRenderDataJsonDecoder {
    public static PracticeTaskRenderData read(JsonReader reader) throws IOException {

        PracticeTask practiceTask = null;
        UserExercise userExercise = null;
        boolean isSkillCheck = false;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "userExercises":
                    reader.beginArray();
                    // endArray expects the array to end right after this first entry, so a second
                    // entry makes it throw.
                    userExercise = UserExerciseJsonDecoder.read(reader);
                    // We don't handle multiple userExercise entries here.
                    reader.endArray();
                    isSkillCheck = userExercise.isSkillCheck();
                    break;
                case "taskJson":
                    practiceTask = PracticeTaskJsonDecoder.read(reader);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        // Trimming waits until after the loop so that taskJson and userExercises may appear in
        // either order. The taskJson key must be present, as practiceTask is dereferenced here.
        return PracticeTaskRenderData.create(
                practiceTask.cloneAndExtendWithRenderData(isSkillCheck),
                userExercise);
    }

    /**
     * Each call returns a new adapter whose reading delegates to read above.
     */
    public static TypeAdapter<PracticeTaskRenderData> getTypeAdapter() {
        return new ReadOnlyTypeAdapter<PracticeTaskRenderData>() {
            @Override
            public PracticeTaskRenderData read(JsonReader reader) throws IOException {
                return PracticeTaskRenderDataJsonDecoder.read(reader);
            }
        };
    }

}
