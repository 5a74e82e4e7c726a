/*
 * Immutable value holding an exercise id and a problem number; equality and hashing use both
 * fields, so any ProblemDescriptor with the same pair compares equal.
 */
package org.alrilix.core.net.api;

final class AutoValue_ProblemDescriptor extends ProblemDescriptor {

  private final String exerciseId;
  private final int problemNumber;

  AutoValue_ProblemDescriptor(
      final String exerciseId,
      final int problemNumber) {
    // Rejecting null here lets equals and hashCode call methods on exerciseId without further
    // checks.
    if (exerciseId == null) {
      throw new NullPointerException("Null exerciseId");
    }
    this.exerciseId = exerciseId;
    this.problemNumber = problemNumber;
  }

  @Override
  public String exerciseId() {
    return exerciseId;
  }

  @Override
  public int problemNumber() {
    return problemNumber;
  }

  @Override
  public String toString() {
    return "ProblemDescriptor{"
        + "exerciseId=" + exerciseId + ", "
        + "problemNumber=" + problemNumber
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ProblemDescriptor) {
      ProblemDescriptor that = (ProblemDescriptor) o;
      return this.exerciseId.equals(that.exerciseId())
          && this.problemNumber == that.problemNumber();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Starting from 1, h is multiplied by 1000003 and then XORed with each field in turn, so field
    // order changes the hash.
    h *= 1000003;
    h ^= exerciseId.hashCode();
    h *= 1000003;
    h ^= problemNumber;
    return h;
  }
}
