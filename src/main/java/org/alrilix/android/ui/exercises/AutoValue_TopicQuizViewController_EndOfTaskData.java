/*
 * Immutable value pairing an ExerciseTask with an optional UserSession, with equality and hashing
 * over both fields.
 */
package org.alrilix.android.ui.exercises;

import com.google.common.base.Optional;

import org.alrilix.core.tasks.models.ExerciseTask;
import org.alrilix.core.user.models.UserSession;

final class AutoValue_TopicQuizViewController_EndOfTaskData extends TopicQuizViewController.EndOfTaskData {

  private final ExerciseTask exerciseTask;
  private final Optional<UserSession> userSession;

  AutoValue_TopicQuizViewController_EndOfTaskData(
      ExerciseTask exerciseTask,
      Optional<UserSession> userSession) {
    if (exerciseTask == null) {
      throw new NullPointerException("Null exerciseTask");
    }
    this.exerciseTask = exerciseTask;
    // Null is refused even for the session; an absent session has to be passed as
    // Optional.absent().
    if (userSession == null) {
      throw new NullPointerException("Null userSession");
    }
    this.userSession = userSession;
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
  public String toString() {
    return "EndOfTaskData{"
        + "exerciseTask=" + exerciseTask + ", "
        + "userSession=" + userSession
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any EndOfTaskData implementation can equal this one, since the other side is read through
    // its accessors rather than its fields.
    if (o instanceof TopicQuizViewController.EndOfTaskData) {
      TopicQuizViewController.EndOfTaskData that = (TopicQuizViewController.EndOfTaskData) o;
      return (this.exerciseTask.equals(that.exerciseTask()))
           && (this.userSession.equals(that.userSession()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply-then-xor per field gives h = ((1 * 1000003) ^ taskHash) * 1000003 ^ sessionHash.
    // This matches equals because both use the same two fields.
    int h = 1;
    h *= 1000003;
    h ^= this.exerciseTask.hashCode();
    h *= 1000003;
    h ^= this.userSession.hashCode();
    return h;
  }

}
