/*
 * Immutable pairing of a fetched problem with its request index, where equality, hashing and the
 * string form all use both fields, so two instances with the same index and equal problems compare
 * equal.
 */
package org.alrilix.core.exercise.api;

import org.alrilix.core.perseus.models.PerseusProblem;

final class AutoValue_ProblemRequestQueue_IndexedProblem extends ProblemRequestQueue.IndexedProblem {

  private final int index;
  private final PerseusProblem problem;

  AutoValue_ProblemRequestQueue_IndexedProblem(
      int index,
      PerseusProblem problem) {
    this.index = index;
    // The problem must be non-null, because equals and hashCode call it without a check.
    if (problem == null) {
      throw new NullPointerException("Null problem");
    }
    this.problem = problem;
  }

  @Override
  int index() {
    return index;
  }

  @Override
  PerseusProblem problem() {
    return problem;
  }

  @Override
  public String toString() {
    return "IndexedProblem{"
         + "index=" + index + ", "
         + "problem=" + problem
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ProblemRequestQueue.IndexedProblem) {
      ProblemRequestQueue.IndexedProblem that = (ProblemRequestQueue.IndexedProblem) o;
      return (this.index == that.index())
           && (this.problem.equals(that.problem()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Multiplying by 1000003 before each XOR mixes in the index and then the problem hash, so
    // swapping the field values changes the result.
    h *= 1000003;
    h ^= this.index;
    h *= 1000003;
    h ^= this.problem.hashCode();
    return h;
  }

}
