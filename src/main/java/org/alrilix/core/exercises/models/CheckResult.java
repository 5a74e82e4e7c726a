package org.alrilix.core.exercises.models;

import com.google.common.base.Optional;

/**
 * Class to represent the result of checking the correctness of user input on an exercise.
 */
public abstract class CheckResult {
  /**
   * attemptMessageOptional must not be null. Use Optional.absent() when there is no message.
   */
  public static CheckResult create(boolean correct, Optional<String> attemptMessageOptional) {
    return new AutoValue_CheckResult(correct, attemptMessageOptional);
  }

  public abstract boolean correct();

  public abstract Optional<String> attemptMessageOptional();
}
