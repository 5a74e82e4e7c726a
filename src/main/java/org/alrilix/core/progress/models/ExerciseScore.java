package org.alrilix.core.progress.models;

import com.google.common.base.Preconditions;

/**
 * Both counts are non-negative longs, with numCorrect never above numAttempted.
 */
public abstract class ExerciseScore {
  public abstract long numCorrect();

  public abstract long numAttempted();

  /**
   * Requires 0 <= numCorrect <= numAttempted. For example (3, 5) passes, while (5, 3) or (-1, 0)
   * throw IllegalArgumentException.
   */
  public static ExerciseScore create(long numCorrect, long numAttempted) {
    Preconditions.checkArgument(numCorrect >= 0 && numAttempted >= 0);
    Preconditions.checkArgument(numCorrect <= numAttempted);
    return new AutoValue_ExerciseScore(numCorrect, numAttempted);
  }
}
