/*
 * Maps an ExerciseWebViewController to the result of the static
 * ExerciseViewController._lambda$initializeExerciseManager$11; it keeps no state, so every caller
 * is served by one shared instance.
 */
package org.alrilix.android.ui.exercises;

import rx.functions.Func1;

final class InitializeExerciseManagerFunc implements Func1<ExerciseWebViewController, Object> {
  /**
   * Created once when the class loads; lambdaFactory$ hands out this same object each time.
   */
  private static final InitializeExerciseManagerFunc instance = new InitializeExerciseManagerFunc();

  private InitializeExerciseManagerFunc() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override
  public Object call(ExerciseWebViewController exerciseWebViewController) {
    return ExerciseViewController._lambda$initializeExerciseManager$11(exerciseWebViewController);
  }
}
