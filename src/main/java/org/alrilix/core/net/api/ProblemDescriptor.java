/*
 * Checks an exercise id and a problem number that starts at 1 before wrapping them in the concrete
 * value class.
 */
package org.alrilix.core.net.api;

import com.google.common.base.Preconditions;

import org.alrilix.core.storage.Strings;

public abstract class ProblemDescriptor {
  public abstract String exerciseId();
  public abstract int problemNumber();

  public static ProblemDescriptor create(String exerciseId, int problemNumber) {
    // Zero or negative numbers throw IllegalArgumentException, for example create("x", 0).
    Preconditions.checkArgument(problemNumber >= 1, "Invalid problemNumber: " + problemNumber);
    return new AutoValue_ProblemDescriptor(Strings.checkNotEmpty(exerciseId), problemNumber);
  }
}
