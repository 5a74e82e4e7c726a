/*
 * Extracts the UserExercise from each ExerciseTaskRenderData in an RxJava chain, using one shared,
 * stateless instance.
 */
package org.alrilix.android.ui.exercises;

import org.alrilix.core.tasks.models.ExerciseTaskRenderData;

import rx.functions.Func1;

final class UserExerciseFunc implements Func1<ExerciseTaskRenderData, Object> {
  private static final UserExerciseFunc instance = new UserExerciseFunc();

  private UserExerciseFunc() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override
  public Object call(ExerciseTaskRenderData renderData) {
    // A null renderData would throw a NullPointerException here.
    return renderData.userExercise();
  }
}
