/*
 * Reads a JSON object into exercise-task completion criteria using only its name field, which is
 * offered to each known parser in turn.
 */
package org.alrilix.core.tasks.models;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.List;

final class ExerciseTaskCompletionCriteriaJsonDecoder {
    /**
     * The list order is the order of attempts; a name matched by an earlier parser never reaches
     * later ones.
     */
    private static final List<CompletionCriteriaParser<? extends ExerciseTaskCompletionCriteria>> PARSERS =
            ImmutableList.of(
                    NProblemsDoneCompletionCriteriaParser.INSTANCE,
                    NInARowCompletionCriteriaParser.INSTANCE,
                    NOfTheLastMCompletionCriteriaParser.INSTANCE,
                    FirstNOrMCorrectInARowCompletionCriteriaParser.INSTANCE);

    public static ExerciseTaskCompletionCriteria read(JsonReader jsonReader)
            throws IOException {
        Preconditions.checkNotNull(jsonReader);
        // Stays null if the object has no name field, which then fails the null check; a repeated
        // name field keeps its last value.
        String completionCriteriaName = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            switch (jsonReader.nextName()) {
                case "name":
                    completionCriteriaName = jsonReader.nextString();
                    break;
                default:
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return parseCompletionCriteriaName(completionCriteriaName);
    }

    private static ExerciseTaskCompletionCriteria parseCompletionCriteriaName(String name) {
        Preconditions.checkNotNull(name);
        for (CompletionCriteriaParser parser : PARSERS) {
            Optional<? extends ExerciseTaskCompletionCriteria> result = parser.parseName(name);
            if (result.isPresent()) {
                return result.get();
            }
        }
        // Reached only when no parser matched; a parser that matches but gets invalid numbers
        // throws its own exception instead.
        throw new IllegalArgumentException("Unrecognized criteria name: " + name);
    }
}
