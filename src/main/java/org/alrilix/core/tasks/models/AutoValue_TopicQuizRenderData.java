/*
 * Immutable pairing of a PracticeTask with the list of UserExercise values for a topic quiz,
 * requiring both to be non-null and comparing them by value.
 */
package org.alrilix.core.tasks.models;

import java.util.List;

final class AutoValue_TopicQuizRenderData extends TopicQuizRenderData {

  private final PracticeTask exerciseTask;

  private final List<UserExercise> userExercises;

  AutoValue_TopicQuizRenderData(
      PracticeTask exerciseTask,
      List<UserExercise> userExercises) {
    if (exerciseTask == null) {
      throw new NullPointerException("Null exerciseTask");
    }
    this.exerciseTask = exerciseTask;
    // An empty list passes this check; only a null list is refused, and the list is kept as passed
    // without a copy.
    if (userExercises == null) {
      throw new NullPointerException("Null userExercises");
    }
    this.userExercises = userExercises;
  }

  @Override
  public PracticeTask exerciseTask() {
    return exerciseTask;
  }

  @Override
  public List<UserExercise> userExercises() {
    return userExercises;
  }

  @Override
  public String toString() {
    return "TopicQuizRenderData{"
         + "exerciseTask=" + exerciseTask + ", "
         + "userExercises=" + userExercises
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TopicQuizRenderData) {
      TopicQuizRenderData that = (TopicQuizRenderData) o;
      // List equality is order-sensitive, so the same exercises in a different order make the two
      // render data unequal.
      return this.exerciseTask.equals(that.exerciseTask())
           && this.userExercises.equals(that.userExercises());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= exerciseTask.hashCode();
    h *= 1000003;
    h ^= userExercises.hashCode();
    return h;
  }

}
