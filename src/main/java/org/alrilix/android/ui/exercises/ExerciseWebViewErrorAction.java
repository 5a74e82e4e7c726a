/*
 * Routes each ExerciseWebViewError delivered to this Action1 to the controller's _lambda$null$3,
 * together with the Exercise captured when the action was created.
 */
package org.alrilix.android.ui.exercises;

import org.alrilix.core.exercises.models.errors.ExerciseWebViewError;
import org.alrilix.core.topictree.models.Exercise;

import rx.functions.Action1;

final class ExerciseWebViewErrorAction implements Action1<ExerciseWebViewError> {
  private final ExerciseViewController controller;
  private final Exercise exercise;

  private ExerciseWebViewErrorAction(ExerciseViewController controller, Exercise exercise) {
    this.controller = controller;
    this.exercise = exercise;
  }

  public static Action1 lambdaFactory$(
      ExerciseViewController $this,
      Exercise exercise) {
    // Returns a fresh instance on each call, binding the given controller and exercise together.
    return new ExerciseWebViewErrorAction($this, exercise);
  }

  @Override
  public void call(ExerciseWebViewError error) {
    // The exercise is passed first and the error second, which is the order the controller method
    // takes.
    controller._lambda$null$3(exercise, error);
  }
}
