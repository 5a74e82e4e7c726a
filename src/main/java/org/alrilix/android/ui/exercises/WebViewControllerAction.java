/*
 * Hands each emitted ExerciseWebViewController to the captured ExerciseViewController's
 * _lambda$null$4.
 */
package org.alrilix.android.ui.exercises;

import rx.functions.Action1;

final class WebViewControllerAction implements Action1<ExerciseWebViewController> {
  private final ExerciseViewController controller;

  private WebViewControllerAction(ExerciseViewController controller) {
    this.controller = controller;
  }

  public static Action1 lambdaFactory$(ExerciseViewController $this) {
    return new WebViewControllerAction($this);
  }

  @Override
  public void call(ExerciseWebViewController controller) {
    // The parameter shadows the field named controller, so this. is needed to reach the
    // ExerciseViewController; without it, the name would refer to the ExerciseWebViewController
    // argument.
    this.controller._lambda$null$4(controller);
  }
}
