/*
 * Value type for the saved state of one exercise problem. create validates the numeric ranges and
 * the item id, then hands every value to the immutable implementation, whose constructor rejects
 * null references.
 */
package org.alrilix.core.exercises.models;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.alrilix.core.storage.Strings;

/**
 * Class to represent the state of an exercise problem, including the result of the last check.
 */
public abstract class ExerciseProblemState {
  public static ExerciseProblemState create(
      ExerciseProblemStatus status,
      int hintsLeft,
      boolean hasTakenHint,
      boolean hasProblemResult,
      Optional<ExerciseInput> focusedInput,
      String itemId,
      boolean needsCorrection,
      boolean isCheckEnabled,
      int checkNumber,
      Optional<CheckResult> lastCheckResult) {

    // Both counters must be zero or more. For example, hintsLeft = -1 throws
    // IllegalArgumentException with "Invalid hintsLeft: -1" before any object exists. The messages
    // are concatenated even when the check passes.
    Preconditions.checkArgument(hintsLeft >= 0, "Invalid hintsLeft: " + hintsLeft);
    Preconditions.checkArgument(checkNumber >= 0, "Invalid checkNumber: " + checkNumber);

    return new AutoValue_ExerciseProblemState(
        status,
        hintsLeft,
        hasTakenHint,
        hasProblemResult,
        focusedInput,
        Strings.checkNotEmpty(itemId),
        needsCorrection,
        isCheckEnabled,
        checkNumber,
        lastCheckResult);
  }

  public abstract ExerciseProblemStatus status();

  public abstract int hintsLeft();

  public abstract boolean hasTakenHint();

  public abstract boolean hasProblemResult();

  public abstract Optional<ExerciseInput> focusedInput();

  public abstract String itemId();

  public abstract boolean needsCorrection();

  public abstract boolean isCheckEnabled();

  public abstract int checkNumber();

  public abstract Optional<CheckResult> lastCheckResult();
}
