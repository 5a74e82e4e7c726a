/*
 * Handles a Throwable by calling the controller's _lambda$initializeExerciseManager$13 with the
 * captured Exercise and that error, so the exercise travels along with the failure.
 */
package org.alrilix.android.ui.exercises;

import org.alrilix.core.topictree.models.Exercise;

import rx.functions.Action1;

final class InitializeErrorAction implements Action1<Throwable> {
  private final ExerciseViewController controller;
  private final Exercise exercise;

  private InitializeErrorAction(ExerciseViewController controller, Exercise exercise) {
    this.controller = controller;
    this.exercise = exercise;
  }

  public static Action1 lambdaFactory$(
      ExerciseViewController $this,
      Exercise exercise) {
    // Each call yields a new instance bound to this controller and exercise.
    return new InitializeErrorAction($this, exercise);
  }

  @Override
  public void call(Throwable throwable) {
    controller._lambda$initializeExerciseManager$13(exercise, throwable);
  }
}
