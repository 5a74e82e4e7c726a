/*
 * Immutable value class holding the two thresholds of the first-N-or-M-in-a-row criteria, with
 * toString, equals and hashCode all built from both ints.
 */
package org.alrilix.core.tasks.models;

final class AutoValue_FirstNOrMCorrectInARowCompletionCriteria extends FirstNOrMCorrectInARowCompletionCriteria {

  private final int numFirstRequired;

  private final int numRequired;

  AutoValue_FirstNOrMCorrectInARowCompletionCriteria(
      int numFirstRequired,
      int numRequired) {
    this.numFirstRequired = numFirstRequired;
    this.numRequired = numRequired;
  }

  @Override
  public int numFirstRequired() {
    return numFirstRequired;
  }

  @Override
  public int numRequired() {
    return numRequired;
  }

  @Override
  public String toString() {
    return "FirstNOrMCorrectInARowCompletionCriteria{"
         + "numFirstRequired=" + numFirstRequired + ", "
         + "numRequired=" + numRequired
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any FirstNOrMCorrectInARowCompletionCriteria through its accessors, not only this
    // class, so both thresholds must agree.
    if (o instanceof FirstNOrMCorrectInARowCompletionCriteria) {
      FirstNOrMCorrectInARowCompletionCriteria that = (FirstNOrMCorrectInARowCompletionCriteria) o;
      return (this.numFirstRequired == that.numFirstRequired())
           && (this.numRequired == that.numRequired());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplying before each XOR keeps field order significant, so swapping the two thresholds
    // usually changes the hash; int overflow just wraps.
    int h = 1;
    h *= 1000003;
    h ^= this.numFirstRequired;
    h *= 1000003;
    h ^= this.numRequired;
    return h;
  }

}
