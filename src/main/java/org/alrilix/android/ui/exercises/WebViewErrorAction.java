/*
 * Passes each Throwable to the captured controller's _lambda$null$5; it has the same shape as
 * ErrorHandlerAction but is routed to a different handler method.
 */
package org.alrilix.android.ui.exercises;

import rx.functions.Action1;

final class WebViewErrorAction implements Action1<Throwable> {
  private final ExerciseViewController controller;

  private WebViewErrorAction(ExerciseViewController controller) {
    this.controller = controller;
  }

  public static Action1 lambdaFactory$(ExerciseViewController $this) {
    return new WebViewErrorAction($this);
  }

  @Override
  public void call(Throwable error) {
    controller._lambda$null$5(error);
  }
}
