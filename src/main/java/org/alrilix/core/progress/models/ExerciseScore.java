package org.alrilix.core.progress.models;

import com.google.common.base.Optional;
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

  /**
   * The share correct, rounded down; 0 when nothing was attempted.
   */
  public int asPercentage() {
    return numAttempted() == 0 ? 0 : (int) (100 * numCorrect() / numAttempted());
  }

  /**
   * Any score beats an absent one. Otherwise the higher share correct wins, and at equal shares
   * the one with more correct answers.
   */
  public boolean isHigherThan(Optional<ExerciseScore> other) {
    if (!other.isPresent()) {
      return true;
    }
    long thisShare = numCorrect() * other.get().numAttempted();
    long otherShare = other.get().numCorrect() * numAttempted();
    return thisShare != otherShare
        ? thisShare > otherShare
        : numCorrect() > other.get().numCorrect();
  }
}
