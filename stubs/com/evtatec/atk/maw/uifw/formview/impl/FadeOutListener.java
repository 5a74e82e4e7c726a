// Stand-in for the handwriting toolkit's form view (not in the first commit), written from its callers.
package com.evtatec.atk.maw.uifw.formview.impl;

import android.view.animation.Animation;

/** Drops the strokes that were fading out once the fade is over. */
final class FadeOutListener implements Animation.AnimationListener {
  private final StrokeView mView;

  FadeOutListener(StrokeView view) {
    mView = view;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    mView.strokes.removeAll(mView.fadingStrokes);
    mView.fadingStrokes.clear();
    mView.invalidate();
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
