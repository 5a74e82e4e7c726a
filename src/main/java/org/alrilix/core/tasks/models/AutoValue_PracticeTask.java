/*
 * Immutable value holder for a practice task: id, completion criteria, result history, promotion
 * criteria and a topic-based flag. The constructor rejects null for every reference field, so
 * equals, hashCode and toString can call methods on them without checks. Equality is structural
 * over all five values and compares against any PracticeTask through its accessors.
 */
package org.alrilix.core.tasks.models;

import java.util.List;

import org.alrilix.core.exercises.models.ProblemResult;

final class AutoValue_PracticeTask extends PracticeTask {

  private final String id;

  private final ExerciseTaskCompletionCriteria completionCriteria;

  private final List<ProblemResult> problemResultHistory;

  private final PromotionCriteria promotionCriteria;

  private final boolean isTopicBasedTask;

  AutoValue_PracticeTask(
      String id,
      ExerciseTaskCompletionCriteria completionCriteria,
      List<ProblemResult> problemResultHistory,
      PromotionCriteria promotionCriteria,
      boolean isTopicBasedTask) {
    // Each null check throws before its field is assigned, and the checks run in parameter order,
    // so the message names the first null argument.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (completionCriteria == null) {
      throw new NullPointerException("Null completionCriteria");
    }
    this.completionCriteria = completionCriteria;
    if (problemResultHistory == null) {
      throw new NullPointerException("Null problemResultHistory");
    }
    // The list is kept as passed, with no copy made here, so later changes to it by the caller
    // show up in this task's equals, hashCode and toString.
    this.problemResultHistory = problemResultHistory;
    if (promotionCriteria == null) {
      throw new NullPointerException("Null promotionCriteria");
    }
    this.promotionCriteria = promotionCriteria;
    this.isTopicBasedTask = isTopicBasedTask;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public ExerciseTaskCompletionCriteria completionCriteria() {
    return completionCriteria;
  }

  @Override
  public List<ProblemResult> problemResultHistory() {
    return problemResultHistory;
  }

  @Override
  public PromotionCriteria promotionCriteria() {
    return promotionCriteria;
  }

  @Override
  public boolean isTopicBasedTask() {
    return isTopicBasedTask;
  }

  @Override
  public String toString() {
    return "PracticeTask{"
         + "id=" + id + ", "
         + "completionCriteria=" + completionCriteria + ", "
         + "problemResultHistory=" + problemResultHistory + ", "
         + "promotionCriteria=" + promotionCriteria + ", "
         + "isTopicBasedTask=" + isTopicBasedTask
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PracticeTask) {
      PracticeTask that = (PracticeTask) o;
      // The boolean is compared last; the references are never null here because of the
      // constructor checks.
      return this.id.equals(that.id())
           && this.completionCriteria.equals(that.completionCriteria())
           && this.problemResultHistory.equals(that.problemResultHistory())
           && this.promotionCriteria.equals(that.promotionCriteria())
           && this.isTopicBasedTask == that.isTopicBasedTask();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= completionCriteria.hashCode();
    h *= 1000003;
    h ^= problemResultHistory.hashCode();
    h *= 1000003;
    h ^= promotionCriteria.hashCode();
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    h ^= isTopicBasedTask ? 1231 : 1237;
    return h;
  }

}
