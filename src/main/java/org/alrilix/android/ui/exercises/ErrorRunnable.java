/*
 * Packs a controller and one Throwable into a Runnable, so the controller's _lambda$null$12
 * handles that error whenever, and on whichever thread, run() is invoked.
 */
package org.alrilix.android.ui.exercises;

final class ErrorRunnable implements Runnable {
  private final ExerciseViewController controller;
  /**
   * Fixed when the Runnable is built, so every run() passes this same error.
   */
  private final Throwable error;

  private ErrorRunnable(
      ExerciseViewController controller,
      Throwable error) {
    this.controller = controller;
    this.error = error;
  }

  public static Runnable lambdaFactory$(ExerciseViewController $this, Throwable error) {
    return new ErrorRunnable($this, error);
  }

  @Override
  public void run() {
    controller._lambda$null$12(error);
  }
}
