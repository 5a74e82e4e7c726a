/*
 * Delivers each emitted List to ExerciseView.updateRelatedVideoData; it holds the view rather than
 * the controller, so the result goes straight to the view.
 */
package org.alrilix.android.ui.exercises;

import java.util.List;

import rx.functions.Action1;

final class RelatedVideoDataAction implements Action1<List> {
  private final ExerciseView view;

  private RelatedVideoDataAction(ExerciseView view) {
    this.view = view;
  }

  public static Action1 lambdaFactory$(ExerciseView $this) {
    return new RelatedVideoDataAction($this);
  }

  @Override
  public void call(List videoPreviewDatas) {
    view.updateRelatedVideoData(videoPreviewDatas);
  }
}
