/*
 * Streams a task JSON object into a PracticeTask, reading id, completion criteria, attempt
 * history, task type and an optional promotionCriteria object, and skipping every other key. Keys
 * may come in any order, because values are gathered into locals and only assembled after
 * endObject.
 */
package org.alrilix.core.tasks.models;

import com.google.common.base.Optional;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.List;

import org.alrilix.core.exercises.models.ProblemResult;
import org.alrilix.core.exercises.models.ProblemResultHistoryJsonDecoder;

public final class PracticeTaskJsonDecoder {
    /**
     * A "value" integer, if present, becomes a minimum promotion score; without it the result is
     * PromotionCriteria.NONE. Other keys are skipped, and a repeated value keeps the last one.
     */
    private static PromotionCriteria getPromotionCriteria(JsonReader reader) throws IOException {
        Optional<Integer> value = Optional.absent();
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "value":
                    value = Optional.of(reader.nextInt());
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        return value.isPresent()
                ? PromotionCriteria.withMinimumScore(value.get())
                : PromotionCriteria.NONE;
    }

    public static PracticeTask read(JsonReader reader) throws IOException {
        //promotion criteria default to NONE for tasks that don't define it
        PromotionCriteria criteria = PromotionCriteria.NONE;
        List<ProblemResult> results = null;
        String key = null;
        boolean isSkillCheck = false;
        ExerciseTaskCompletionCriteria completionCriteria = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "id":
                    key = reader.nextString();
                    break;
                case "promotionCriteria":
                    criteria = getPromotionCriteria(reader);
                    break;
                case "completionCriteria":
                    completionCriteria = ExerciseTaskCompletionCriteriaJsonDecoder.read(reader);
                    break;
                case "taskAttemptHistory":
                    results = ProblemResultHistoryJsonDecoder.read(reader);
                    break;
                case "taskType":
                    // Only a task type of exactly "topic_quiz" marks the task as topic based; any
                    // other string, or a missing key, leaves false.
                    isSkillCheck = "topic_quiz".equals(reader.nextString());
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        // create copies the history with ImmutableList.copyOf, which rejects null, so the JSON
        // must carry taskAttemptHistory.
        return PracticeTask.create(key, completionCriteria, results, criteria, isSkillCheck);
    }
}
