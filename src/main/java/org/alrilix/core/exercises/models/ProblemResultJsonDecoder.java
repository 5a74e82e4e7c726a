/*
 * Maps a JSON problem-result string to its ProblemResult constant and throws
 * IllegalArgumentException for unknown values.
 */
package org.alrilix.core.exercises.models;

public final class ProblemResultJsonDecoder {
  public static ProblemResult fromString(String rawValue) {
    ProblemResult result;
    switch (rawValue) {
      // "hinted" maps to INCORRECT_HINTED; a null rawValue makes the switch throw
      // NullPointerException.
      case "hinted":
        result = ProblemResult.INCORRECT_HINTED;
        break;

      case "incorrect":
        result = ProblemResult.INCORRECT;
        break;

      case "correct":
        result = ProblemResult.CORRECT;
        break;

      default:
        throw new IllegalArgumentException("Invalid ProblemResult: " + rawValue);
    }

    return result;
  }
}
