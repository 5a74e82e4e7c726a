/*
 * Immutable value class holding numRequired and windowSize for the n-of-the-last-m criteria;
 * equality, hashing and toString all use both ints in that order.
 */
package org.alrilix.core.tasks.models;

final class AutoValue_NOfTheLastMCompletionCriteria extends NOfTheLastMCompletionCriteria {

  private final int numRequired;

  private final int windowSize;

  AutoValue_NOfTheLastMCompletionCriteria(
      int numRequired,
      int windowSize) {
    this.numRequired = numRequired;
    this.windowSize = windowSize;
  }

  @Override
  public int numRequired() {
    return numRequired;
  }

  @Override
  public int windowSize() {
    return windowSize;
  }

  @Override
  public String toString() {
    return "NOfTheLastMCompletionCriteria{"
         + "numRequired=" + numRequired + ", "
         + "windowSize=" + windowSize
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any NOfTheLastMCompletionCriteria and compares both ints through its accessors, so a
    // different subclass with equal values counts as equal.
    if (o instanceof NOfTheLastMCompletionCriteria) {
      NOfTheLastMCompletionCriteria that = (NOfTheLastMCompletionCriteria) o;
      return (this.numRequired == that.numRequired())
           && (this.windowSize == that.windowSize());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same multiply-then-XOR fold as the sibling criteria classes, numRequired first, then
    // windowSize.
    int h = 1;
    h *= 1000003;
    h ^= this.numRequired;
    h *= 1000003;
    h ^= this.windowSize;
    return h;
  }

}
