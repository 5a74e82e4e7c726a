/*
 * Maps a UserExercise to whatever controller.fetchRelatedVideos returns for it, as one step in an
 * RxJava chain.
 */
package org.alrilix.android.ui.exercises;

import org.alrilix.core.tasks.models.UserExercise;

import rx.functions.Func1;

final class RelatedVideosFunc implements Func1<UserExercise, Object> {
  private final ExerciseViewController controller;

  private RelatedVideosFunc(ExerciseViewController controller) {
    this.controller = controller;
  }

  public static Func1 lambdaFactory$(ExerciseViewController $this) {
    return new RelatedVideosFunc($this);
  }

  @Override
  public Object call(UserExercise userExercise) {
    // The result is typed only as Object, so any type check is left to the next operator in the
    // chain.
    return controller.fetchRelatedVideos(userExercise);
  }
}
