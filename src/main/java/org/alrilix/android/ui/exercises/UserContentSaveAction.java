/*
 * Reacts to a Void signal by calling the controller's _lambda$null$8 with the Exercise and
 * UserContentApi captured at construction, so an event that carries no data can still start work
 * that needs both.
 */
package org.alrilix.android.ui.exercises;

import org.alrilix.core.net.api.UserContentApi;
import org.alrilix.core.topictree.models.Exercise;

import rx.functions.Action1;

final class UserContentSaveAction implements Action1<Void> {
  private final ExerciseViewController controller;
  private final UserContentApi api;
  private final Exercise exercise;

  private UserContentSaveAction(
      ExerciseViewController controller,
      Exercise exercise,
      UserContentApi api) {
    this.controller = controller;
    this.exercise = exercise;
    this.api = api;
  }

  public static Action1 lambdaFactory$(
      ExerciseViewController $this,
      Exercise exercise,
      UserContentApi userContentApi) {
    // The arguments go to the constructor in the same order it takes them, with the exercise
    // before the API, even though the fields are declared in the other order.
    return new UserContentSaveAction($this, exercise, userContentApi);
  }

  @Override
  public void call(Void aVoid) {
    // aVoid can only be null, because Void has no instances; it is passed on for the method's
    // signature, not for any data.
    controller._lambda$null$8(exercise, api, aVoid);
  }
}
