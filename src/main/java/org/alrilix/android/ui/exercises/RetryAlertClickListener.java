/*
 * A dialog click listener that forwards the captured RetriableRequestParameters, the dialog and
 * the which code to the controller's _lambda$showAlertForRetriableRequestFailed$34. Apart from
 * that target it matches RetriableAlertClickListener, so the same request parameters can reach two
 * different handlers from one alert.
 */
package org.alrilix.android.ui.exercises;

import android.content.DialogInterface;

import org.alrilix.core.exercises.models.errors.RetriableRequestParameters;

final class RetryAlertClickListener implements DialogInterface.OnClickListener {
  private final ExerciseViewController controller;
  private final RetriableRequestParameters parameters;

  private RetryAlertClickListener(
      ExerciseViewController controller,
      RetriableRequestParameters parameters) {
    this.controller = controller;
    this.parameters = parameters;
  }

  public static DialogInterface.OnClickListener lambdaFactory$(
      ExerciseViewController $this,
      RetriableRequestParameters parameters) {
    // A new listener is created per call, so each alert button gets its own binding of controller
    // and parameters.
    return new RetryAlertClickListener($this, parameters);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    controller._lambda$showAlertForRetriableRequestFailed$34(parameters, dialog, which);
  }
}
