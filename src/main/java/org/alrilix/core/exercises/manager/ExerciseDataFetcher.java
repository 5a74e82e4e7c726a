package org.alrilix.core.exercises.manager;

import org.alrilix.core.tasks.models.ExerciseTaskRenderData;

import rx.Observable;

/**
 * Encapsulates the logic for fetching data for an exercise item.
 */
interface ExerciseDataFetcher {
  /**
   * Render data for the whole exercise; problems come one at a time from dequeueNextProblem.
   */
  Observable<ExerciseTaskRenderData> getInitialTaskRenderData();

  Observable<ExerciseProblemInfo> dequeueNextProblem();

  void close();
}
