/*
 * Immutable value class for the criteria that needs a run of numRequired correct answers, with
 * equality and hashing on that single int.
 */
package org.alrilix.core.tasks.models;

final class AutoValue_NInARowCompletionCriteria extends NInARowCompletionCriteria {

  private final int numRequired;

  AutoValue_NInARowCompletionCriteria(
      int numRequired) {
    this.numRequired = numRequired;
  }

  @Override
  public int numRequired() {
    return numRequired;
  }

  @Override
  public String toString() {
    return "NInARowCompletionCriteria{"
         + "numRequired=" + numRequired
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof NInARowCompletionCriteria) {
      NInARowCompletionCriteria that = (NInARowCompletionCriteria) o;
      return (this.numRequired == that.numRequired());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For numRequired 3, 1 * 1000003 = 1000003, and XOR 3 gives 1000000; equals still tells this
    // apart from other criteria types that share the value.
    int h = 1;
    h *= 1000003;
    h ^= this.numRequired;
    return h;
  }

}
