package org.alrilix.android.ui.exercises.manager;

import org.alrilix.core.tasks.models.ExerciseTask;

import rx.Observable;

/**
 * Fetches data for displaying/managing exercises with Perseus and KhanExercises.
 *
 * In general, the Perseus and non-Perseus implementations should be similar with the only
 * difference being in how the scripts to be executed are acquired. This interface is meant to
 * represent that.
 */
interface ExerciseDataFetcher {
  /**
   * @return an Observable which when subscribed to, initializes the exercise fetching mechanism (if
   * needed) and returns the exercise task.
   */
  Observable<ExerciseTask> getExerciseTask();

  /**
   * @return the next exercise state, even if there have been previously fetched problems that have
   * not yet been consumed by the exercise manager.
   */
  Observable<ExerciseState> dequeueNextExerciseState();

  /**
   * Closes any resources owned by this ExerciseDataFetcher.
   */
  void close();
}
