package org.alrilix.android.ui.utils;

public final class AnimationUtils {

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
