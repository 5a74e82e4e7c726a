/*
 * An RxJava Func1 step that turns a List into whatever controller.fetchPreviewDataForRelatedVideos
 * returns for it; the raw List type means no element type is checked here.
 */
package org.alrilix.android.ui.exercises;

import java.util.List;

import rx.functions.Func1;

final class PreviewDataFunc implements Func1<List, Object> {

  private final ExerciseViewController controller;

  private PreviewDataFunc(ExerciseViewController controller) {
    this.controller = controller;
  }

  public static Func1 lambdaFactory$(ExerciseViewController $this) {
    return new PreviewDataFunc($this);
  }

  @Override
  public Object call(List videos) {
    return controller.fetchPreviewDataForRelatedVideos(videos);
  }
}
