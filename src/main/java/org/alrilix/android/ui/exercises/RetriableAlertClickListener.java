/*
 * A dialog click listener that forwards the RetriableRequestParameters captured at construction,
 * the dialog and the which code to the controller's _lambda$showAlertForRetriableRequestFailed$35.
 * It has the same shape as RetryAlertClickListener and differs only in calling $35 rather than
 * $34, so one alert can give each of its buttons a different handler.
 */
package org.alrilix.android.ui.exercises;

import android.content.DialogInterface;

import org.alrilix.core.exercises.models.errors.RetriableRequestParameters;

final class RetriableAlertClickListener implements DialogInterface.OnClickListener {
  private final ExerciseViewController controller;
  private final RetriableRequestParameters parameters;

  private RetriableAlertClickListener(
      ExerciseViewController controller,
      RetriableRequestParameters parameters) {
    this.controller = controller;
    this.parameters = parameters;
  }

  public static DialogInterface.OnClickListener lambdaFactory$(
      ExerciseViewController $this,
      RetriableRequestParameters parameters) {
    return new RetriableAlertClickListener($this, parameters);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The parameters come first, then the dialog and the which code, matching the controller
    // method's signature.
    controller._lambda$showAlertForRetriableRequestFailed$35(parameters, dialog, which);
  }
}
