/*
 * Adapts the static ExerciseViewController._lambda$null$6 to RxJava's Func1, mapping each Boolean
 * to its result through one shared, stateless instance.
 */
package org.alrilix.android.ui.exercises;

import rx.functions.Func1;

final class BooleanFunc implements Func1<Boolean, Object> {
  private static final BooleanFunc instance = new BooleanFunc();

  private BooleanFunc() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override
  public Object call(Boolean aBoolean) {
    return ExerciseViewController._lambda$null$6(aBoolean);
  }
}
