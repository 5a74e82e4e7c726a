/*
 * Immutable record of what a finished task yields: the result history plus four point and badge
 * counts. Only the history is null-checked; the four ints take any value, including zero or
 * negatives, since nothing here limits them. All five values take part in equals, hashCode and
 * toString.
 */
package org.alrilix.core.tasks.models;

import java.util.List;

import org.alrilix.core.exercises.models.ProblemResult;

final class AutoValue_TaskCompletionData extends TaskCompletionData {

  private final List<ProblemResult> problemResultHistory;

  private final int problemPoints;

  private final int badgePoints;

  private final int badgeCount;

  private final int bountyPoints;

  AutoValue_TaskCompletionData(
      List<ProblemResult> problemResultHistory,
      int problemPoints,
      int badgePoints,
      int badgeCount,
      int bountyPoints) {
    // The history is stored without copying, so the caller must not change it afterwards if
    // equality and hashing are to stay stable.
    if (problemResultHistory == null) {
      throw new NullPointerException("Null problemResultHistory");
    }
    this.problemResultHistory = problemResultHistory;
    this.problemPoints = problemPoints;
    this.badgePoints = badgePoints;
    this.badgeCount = badgeCount;
    this.bountyPoints = bountyPoints;
  }

  @Override
  public List<ProblemResult> problemResultHistory() {
    return problemResultHistory;
  }

  @Override
  public int problemPoints() {
    return problemPoints;
  }

  @Override
  public int badgePoints() {
    return badgePoints;
  }

  @Override
  public int badgeCount() {
    return badgeCount;
  }

  @Override
  public int bountyPoints() {
    return bountyPoints;
  }

  @Override
  public String toString() {
    return "TaskCompletionData{"
         + "problemResultHistory=" + problemResultHistory + ", "
         + "problemPoints=" + problemPoints + ", "
         + "badgePoints=" + badgePoints + ", "
         + "badgeCount=" + badgeCount + ", "
         + "bountyPoints=" + bountyPoints
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TaskCompletionData) {
      TaskCompletionData that = (TaskCompletionData) o;
      // The list is compared first with List.equals, which checks order as well as elements,
      // before the four ints.
      return this.problemResultHistory.equals(that.problemResultHistory())
           && (this.problemPoints == that.problemPoints())
           && (this.badgePoints == that.badgePoints())
           && (this.badgeCount == that.badgeCount())
           && (this.bountyPoints == that.bountyPoints());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Five rounds of multiply-by-1000003 then XOR in fixed field order, so swapping, say, the
    // problemPoints and badgePoints values normally yields a different hash.
    int h = 1;
    h *= 1000003;
    h ^= problemResultHistory.hashCode();
    h *= 1000003;
    h ^= problemPoints;
    h *= 1000003;
    h ^= badgePoints;
    h *= 1000003;
    h ^= badgeCount;
    h *= 1000003;
    h ^= bountyPoints;
    return h;
  }

}
