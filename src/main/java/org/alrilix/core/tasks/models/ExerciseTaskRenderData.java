package org.alrilix.core.tasks.models;

/**
 * Container for data necessary for rendering an exercise task.
 *
 * @param <T>
 *            The Task type.
 */
public interface ExerciseTaskRenderData<T extends ExerciseTask> {
  /**
   * Typed by T, so callers get the specific task subtype without casting.
   */
  T exerciseTask();
  UserExercise userExercise();
}
