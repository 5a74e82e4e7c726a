/*
 * Immutable value class for the criteria that counts problems done, holding just numRequired for
 * equality, hashing and toString.
 */
package org.alrilix.core.tasks.models;

final class AutoValue_NProblemsDoneCompletionCriteria extends NProblemsDoneCompletionCriteria {

  private final int numRequired;

  AutoValue_NProblemsDoneCompletionCriteria(
      int numRequired) {
    this.numRequired = numRequired;
  }

  @Override
  public int numRequired() {
    return numRequired;
  }

  @Override
  public String toString() {
    return "NProblemsDoneCompletionCriteria{"
         + "numRequired=" + numRequired
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof NProblemsDoneCompletionCriteria) {
      NProblemsDoneCompletionCriteria that = (NProblemsDoneCompletionCriteria) o;
      return (this.numRequired == that.numRequired());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For numRequired 5, 1000003 XOR 5 is 1000006; an NInARowCompletionCriteria with the same
    // value hashes alike, but equals rejects it by type.
    int h = 1;
    h *= 1000003;
    h ^= this.numRequired;
    return h;
  }

}
