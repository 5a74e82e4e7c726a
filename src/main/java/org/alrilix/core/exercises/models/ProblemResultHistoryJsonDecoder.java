package org.alrilix.core.exercises.models;

import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.List;

/**
 * Handles conversion of an {@link com.google.gson.stream.JsonReader} to an
 * {@link com.google.common.collect.ImmutableList} of {@link ProblemResult problem result} instances.
 */
public final class ProblemResultHistoryJsonDecoder {

    /**
     * Maps json to a list of problem results seen by the user for a given assessment or problem.
     *
     * @param reader Json to be read
     * @return List of problem results
     * @throws IOException Thrown when the json can't be read.
     */
    public static List<ProblemResult> read(JsonReader reader) throws IOException {
        // The top-level JSON must be an array of objects, or Gson's getAs calls throw
        // IllegalStateException. An empty array yields an empty immutable list.
        Preconditions.checkNotNull(reader);
        return FluentIterable.from(new JsonParser().parse(reader).getAsJsonArray())
                .transform(JsonElement::getAsJsonObject)
                .transform(ProblemResultHistoryJsonDecoder::createProblemResult)
                .toList();
    }

    /**
     * A missing seenHint or correct field makes json.get return null, so the getAsBoolean call
     * throws NullPointerException.
     */
    private static ProblemResult createProblemResult(JsonObject json) {
        Preconditions.checkNotNull(json);
        boolean seenHint = json.get("seenHint").getAsBoolean();
        boolean correct = json.get("correct").getAsBoolean();
        // seenHint and correct both true throws IllegalArgumentException, because a hinted attempt
        // cannot count as correct.
        Preconditions.checkArgument(
                !seenHint || !correct,
                "Received incompatible 'seenHint': " + seenHint + " and 'correct': " + correct +
                        " parameters for problem attempt.");
        // Checking correct first is safe because the precondition leaves at most one flag true.
        if (correct) {
            return ProblemResult.CORRECT;
        } else if (seenHint) {
            return ProblemResult.INCORRECT_HINTED;
        } else {
            return ProblemResult.INCORRECT;
        }
    }

}
