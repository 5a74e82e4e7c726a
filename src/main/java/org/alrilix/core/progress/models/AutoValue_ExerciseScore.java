/*
 * Holds an exercise score's correct and attempted counts as immutable longs, giving ExerciseScore
 * value semantics: equality compares both counts against any ExerciseScore, and the hash folds
 * each 64-bit count into an int. ExerciseScore.create checks the counts before calling this
 * constructor.
 */
package org.alrilix.core.progress.models;

final class AutoValue_ExerciseScore extends ExerciseScore {

  private final long numCorrect;
  private final long numAttempted;

  AutoValue_ExerciseScore(
      long numCorrect,
      long numAttempted) {
    this.numCorrect = numCorrect;
    this.numAttempted = numAttempted;
  }

  @Override
  public long numCorrect() {
    return numCorrect;
  }

  @Override
  public long numAttempted() {
    return numAttempted;
  }

  @Override
  public String toString() {
    return "ExerciseScore{"
        + "numCorrect=" + numCorrect
        + ", numAttempted=" + numAttempted
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matching on the abstract type and reading through its accessors lets any ExerciseScore with
    // the same counts compare equal.
    if (o instanceof ExerciseScore) {
      ExerciseScore that = (ExerciseScore) o;
      return (this.numCorrect == that.numCorrect())
          && (this.numAttempted == that.numAttempted());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // XOR-ing the high 32 bits onto the low ones lets both halves affect the hash, and the
    // compound assignment then narrows the long to int; for numCorrect = 1L << 32 the folded value
    // is 1.
    h ^= (numCorrect >>> 32) ^ numCorrect;
    h *= 1000003;
    h ^= (numAttempted >>> 32) ^ numAttempted;
    return h;
  }

}
