/*
 * Decodes a JSON problem-state object into an ExerciseProblemState. read parses one JSON value
 * from the reader and passes it to createProblemState. That method builds the optional focused
 * input and last check result, maps the status string to an enum, and forwards everything to
 * ExerciseProblemState.create, so its range and null checks apply. Unrecognised status or grammar
 * strings throw IllegalArgumentException rather than falling back to a default.
 */
package org.alrilix.core.exercises.models;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import org.alrilix.core.util.JsonDecoderUtils;

public final class ExerciseProblemStateJsonDecoder {
  public static ExerciseProblemState read(JsonReader reader) {
    Preconditions.checkNotNull(reader);
    // The parsed value must be a JSON object; Gson's getAsJsonObject throws IllegalStateException
    // otherwise.
    JsonObject problemStateObject = new JsonParser().parse(reader).getAsJsonObject();
    return createProblemState(problemStateObject);
  }

  private static ExerciseProblemState createProblemState(JsonObject object) {
    Preconditions.checkNotNull(object);
    JsonElement focusedInputJson = object.get("focusedInput");
    Optional<ExerciseInput> focusedInputOptional;
    // The focusedInput key must be present. An explicit JSON null yields an absent Optional; any
    // other value must be an object with id, grammar, hasPrev and hasNext.
    if (focusedInputJson.isJsonNull()) {
      focusedInputOptional = Optional.absent();
    } else {
      focusedInputOptional = Optional.of(createFocusedInput(focusedInputJson.getAsJsonObject()));
    }

    JsonElement lastCheckResultJson = object.get("lastCheckResult");
    Optional<CheckResult> lastCheckResultOptional;
    if (lastCheckResultJson.isJsonNull()) {
      lastCheckResultOptional = Optional.absent();
    } else {
      lastCheckResultOptional =
          Optional.of(createLastCheckResult(lastCheckResultJson.getAsJsonObject()));
    }

    // Keys are read by exact name. For example, "hintsLeft": 2 becomes hintsLeft 2, while a
    // negative count is rejected afterwards by create.
    return ExerciseProblemState.create(
        createProblemStatus(object.get("status").getAsString()),
        object.get("hintsLeft").getAsInt(),
        object.get("hasTakenHint").getAsBoolean(),
        object.get("hasProblemResult").getAsBoolean(),
        focusedInputOptional,
        object.get("itemId").getAsString(),
        object.get("needsCorrection").getAsBoolean(),
        object.get("isCheckEnabled").getAsBoolean(),
        object.get("checkNumber").getAsInt(),
        lastCheckResultOptional);
  }

  private static ExerciseProblemStatus createProblemStatus(String rawString) {
    Preconditions.checkNotNull(rawString);

    ExerciseProblemStatus status;
    // Wire values are lowercase and hyphenated: "ready-for-next-problem" becomes
    // READY_FOR_NEXT_PROBLEM. Any other spelling, including a different case, throws.
    switch (rawString) {
      case "answerable":
        status = ExerciseProblemStatus.ANSWERABLE;
        break;

      case "ready-for-next-problem":
        status = ExerciseProblemStatus.READY_FOR_NEXT_PROBLEM;
        break;

      case "ready-for-finish-task":
        status = ExerciseProblemStatus.READY_FOR_FINISH_TASK;
        break;

      case "transitioning-out":
        status = ExerciseProblemStatus.TRANSITIONING_OUT;
        break;

      default:
        throw new IllegalArgumentException("Invalid ProblemStatus: " + rawString);
    }

    return status;
  }

  private static ExerciseInput createFocusedInput(JsonObject object) {
    Preconditions.checkNotNull(object);

    return ExerciseInput.create(
        object.get("id").getAsString(),
        decodeGrammar(object.get("grammar").getAsString()),
        object.get("hasPrev").getAsBoolean(),
        object.get("hasNext").getAsBoolean()
    );
  }

  private static InputGrammar decodeGrammar(String key) {
    // Looks the key up in InputGrammar's key map. An unknown key, such as one with the wrong case,
    // gives absent and then IllegalArgumentException.
    Optional<InputGrammar> grammarOptional = InputGrammar.getGrammarByKey(key);
    Preconditions.checkArgument(grammarOptional.isPresent(), "Invalid input grammar: " + key);
    return grammarOptional.get();
  }

  private static CheckResult createLastCheckResult(JsonObject object) {
    Preconditions.checkNotNull(object);

    return CheckResult.create(
        object.get("correct").getAsBoolean(),
        JsonDecoderUtils.toStringOptional(object.get("attemptMessage"))
    );
  }
}
