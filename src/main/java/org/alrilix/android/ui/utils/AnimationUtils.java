package org.alrilix.android.ui.utils;

import android.view.View;

import rx.Observable;

public final class AnimationUtils {

  /**
   * Fades the first view out, then hides it, while the second view fades in. Emits nothing and
   * completes once the fade is done; must be subscribed on the main thread.
   */
  public static Observable<Void> crossFadeViews(View fadeOutView, View fadeInView) {
    return Observable.create(subscriber -> {
      long duration = fadeInView.getResources().getInteger(android.R.integer.config_shortAnimTime);
      fadeInView.setAlpha(0f);
      fadeInView.setVisibility(View.VISIBLE);
      fadeInView.animate().alpha(1f).setDuration(duration);
      fadeOutView.animate().alpha(0f).setDuration(duration).withEndAction(() -> {
        fadeOutView.setVisibility(View.GONE);
        subscriber.onCompleted();
      });
    });
  }

  /**
   * Maps a value from one range to another. Values outside the source range are clamped to the
   * start or end of the target range.
   */
  public static float mapValueFromRangeToRange(float value,
                                               final float fromStart,
                                               final float fromEnd,
                                               final float toStart,
                                               final float toEnd) {
    // Clamping runs before the division, so the result stays in the target range. If fromStart
    // equals fromEnd and value equals both, the division is 0/0 and yields NaN.
    if (value < fromStart) {
      return toStart;
    } else if (value > fromEnd) {
      return toEnd;
    }

    // (value - fromStart) / (fromEnd - fromStart)
    float valueScale = (value - fromStart) / (fromEnd - fromStart);

    // (toEnd - toStart) * valueScale + toStart
    return valueScale * (toEnd - toStart) + toStart;
  }
}
