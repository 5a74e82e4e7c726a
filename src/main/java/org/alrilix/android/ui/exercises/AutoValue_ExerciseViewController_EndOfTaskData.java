/*
 * Immutable bundle of what the exercise view controller has at the end of a task: the completion
 * data, the exercise task, an optional user session and an optional next content item. Arguments
 * are checked in declaration order, and the first null throws a NullPointerException. A missing
 * session or next item must therefore be given as Optional.absent(). equals and hashCode cover all
 * four fields, so bundles with equal contents collapse to one entry in hash sets.
 */
package org.alrilix.android.ui.exercises;

import com.google.common.base.Optional;

import org.alrilix.core.tasks.models.ExerciseTask;
import org.alrilix.core.tasks.models.TaskCompletionData;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.user.models.UserSession;

final class AutoValue_ExerciseViewController_EndOfTaskData extends ExerciseViewController.EndOfTaskData {

  private final TaskCompletionData completionData;
  private final ExerciseTask exerciseTask;
  private final Optional<UserSession> userSession;
  private final Optional<ContentItemIdentifiable> nextItem;

  /**
   * No argument is copied, so mutable objects passed in stay shared with the caller.
   */
  AutoValue_ExerciseViewController_EndOfTaskData(
      TaskCompletionData completionData,
      ExerciseTask exerciseTask,
      Optional<UserSession> userSession,
      Optional<ContentItemIdentifiable> nextItem) {
    if (completionData == null) {
      throw new NullPointerException("Null completionData");
    }
    this.completionData = completionData;
    if (exerciseTask == null) {
      throw new NullPointerException("Null exerciseTask");
    }
    this.exerciseTask = exerciseTask;
    if (userSession == null) {
      throw new NullPointerException("Null userSession");
    }
    this.userSession = userSession;
    if (nextItem == null) {
      throw new NullPointerException("Null nextItem");
    }
    this.nextItem = nextItem;
  }

  @Override
  public TaskCompletionData completionData() {
    return completionData;
  }

  @Override
  public ExerciseTask exerciseTask() {
    return exerciseTask;
  }

  @Override
  public Optional<UserSession> userSession() {
    return userSession;
  }

  @Override
  public Optional<ContentItemIdentifiable> nextItem() {
    return nextItem;
  }

  /**
   * The label is EndOfTaskData alone, without the enclosing ExerciseViewController name.
   */
  @Override
  public String toString() {
    return "EndOfTaskData{"
        + "completionData=" + completionData + ", "
        + "exerciseTask=" + exerciseTask + ", "
        + "userSession=" + userSession + ", "
        + "nextItem=" + nextItem
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExerciseViewController.EndOfTaskData) {
      ExerciseViewController.EndOfTaskData that = (ExerciseViewController.EndOfTaskData) o;
      return (this.completionData.equals(that.completionData()))
          && (this.exerciseTask.equals(that.exerciseTask()))
          && (this.userSession.equals(that.userSession()))
          && (this.nextItem.equals(that.nextItem()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1. For each field it multiplies by 1000003 and then XORs in that field's hash, so
    // swapping two fields with different hashes changes the result, and int overflow wraps.
    int h = 1;
    h *= 1000003;
    h ^= completionData.hashCode();
    h *= 1000003;
    h ^= exerciseTask.hashCode();
    h *= 1000003;
    h ^= userSession.hashCode();
    h *= 1000003;
    h ^= nextItem.hashCode();
    return h;
  }

}
