/*
 * Forwards each Void emission to the controller's _lambda$null$0; Void has no instances, so the
 * value is always null and only the event itself matters.
 */
package org.alrilix.android.ui.exercises;

import rx.functions.Action1;

final class VoidAction implements Action1<Void> {
  private final ExerciseViewController controller;

  private VoidAction(ExerciseViewController controller) {
    this.controller = controller;
  }

  public static Action1 lambdaFactory$(ExerciseViewController $this) {
    return new VoidAction($this);
  }

  @Override
  public void call(Void aVoid) {
    controller._lambda$null$0(aVoid);
  }
}
