/*
 * Receives each Throwable given to this RxJava Action1 and passes it unchanged to the captured
 * controller's _lambda$null$1; the controller is its only state.
 */
package org.alrilix.android.ui.exercises;

import rx.functions.Action1;

final class ErrorHandlerAction implements Action1<Throwable> {
  private final ExerciseViewController controller;

  private ErrorHandlerAction(ExerciseViewController controller) {
    this.controller = controller;
  }

  public static Action1 lambdaFactory$(ExerciseViewController $this) {
    return new ErrorHandlerAction($this);
  }

  @Override
  public void call(Throwable throwable) {
    controller._lambda$null$1(throwable);
  }
}
