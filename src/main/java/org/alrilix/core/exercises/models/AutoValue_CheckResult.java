/*
 * Immutable value implementation of CheckResult. The constructor stores the two components and the
 * accessors return them unchanged. toString, equals and hashCode are all built from those same two
 * fields, so equal results hash alike.
 */
package org.alrilix.core.exercises.models;

import com.google.common.base.Optional;

final class AutoValue_CheckResult extends CheckResult {

  private final boolean correct;
  private final Optional<String> attemptMessageOptional;

  AutoValue_CheckResult(
      boolean correct,
      Optional<String> attemptMessageOptional) {
    this.correct = correct;
    // Only the Optional needs a null check, because correct is a primitive; a missing message must
    // be passed as Optional.absent(), never as null.
    if (attemptMessageOptional == null) {
      throw new NullPointerException("Null attemptMessageOptional");
    }
    this.attemptMessageOptional = attemptMessageOptional;
  }

  @Override
  public boolean correct() {
    return correct;
  }

  @Override
  public Optional<String> attemptMessageOptional() {
    return attemptMessageOptional;
  }

  @Override
  public String toString() {
    return "CheckResult{"
        + "correct=" + correct + ", "
        + "attemptMessageOptional=" + attemptMessageOptional
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any CheckResult, not just this class, by comparing through the other side's
    // accessors.
    if (o instanceof CheckResult) {
      CheckResult that = (CheckResult) o;
      return (this.correct == that.correct())
          && (this.attemptMessageOptional.equals(that.attemptMessageOptional()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.correct ? 1231 : 1237;
    h *= 1000003;
    h ^= this.attemptMessageOptional.hashCode();
    return h;
  }

}
