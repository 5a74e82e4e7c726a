/*
 * Forwards an Android dialog button click to the captured controller's _lambda$null$32, passing
 * along both the dialog and the which code of the pressed button.
 */
package org.alrilix.android.ui.exercises;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
  private final ExerciseViewController controller;

  private DialogClickListener(ExerciseViewController controller) {
    this.controller = controller;
  }

  /**
   * Builds a new listener on every call, so each listener stays bound to the controller given
   * here.
   */
  public static DialogInterface.OnClickListener lambdaFactory$(ExerciseViewController $this) {
    return new DialogClickListener($this);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    controller._lambda$null$32(dialog, which);
  }
}
