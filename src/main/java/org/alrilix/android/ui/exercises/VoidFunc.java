/*
 * Maps each always-null Void emission through the static ExerciseViewController._lambda$null$7,
 * using one shared, stateless instance.
 */
package org.alrilix.android.ui.exercises;

import rx.functions.Func1;

final class VoidFunc implements Func1<Void, Object> {
  private static final VoidFunc instance = new VoidFunc();

  private VoidFunc() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override
  public Object call(Void aVoid) {
    return ExerciseViewController._lambda$null$7(aVoid);
  }
}
