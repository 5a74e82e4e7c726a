/*
 * Receives a String from an RxJava stream and hands it to the controller's _lambda$null$2,
 * together with the Exercise captured at construction.
 */
package org.alrilix.android.ui.exercises;

import org.alrilix.core.topictree.models.Exercise;

import rx.functions.Action1;

final class ExerciseTitleAction implements Action1<String> {
  private final ExerciseViewController controller;
  /**
   * Fixed per instance; a different exercise needs a new action from lambdaFactory$, since every
   * call passes this same one.
   */
  private final Exercise exercise;

  private ExerciseTitleAction(ExerciseViewController controller, Exercise exercise) {
    this.controller = controller;
    this.exercise = exercise;
  }

  public static Action1 lambdaFactory$(ExerciseViewController $this, Exercise exercise) {
    return new ExerciseTitleAction($this, exercise);
  }

  @Override
  public void call(String s) {
    controller._lambda$null$2(exercise, s);
  }
}
