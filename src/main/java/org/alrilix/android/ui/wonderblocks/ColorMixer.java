package org.alrilix.android.ui.wonderblocks;

import android.content.res.Resources;

import org.alrilix.android.R;

public class ColorMixer {
  /**
   * Mixes a background and foreground color.
   *
   * @param background The background color
   * @param foreground The foreground color
   * @param backgroundRatio The percentage of foreground to apply (0.0 - 1.0)
   * @return The mixed color.
   */
  private static int mix(int background, int foreground, float backgroundRatio) {
    // ColorUtils.mixInternal uses the alpha of the first color as the blend ratio.
    return ColorUtils.mixInternal(fade(foreground, backgroundRatio), background);
  }

  /**
   * Tints the provided color with white.
   * @param resources Android resources instance.
   * @param androidColor The color being tinted.
   * @param percentageAverageColor The percentage of white to include in mixing. (0.0 - 1.0)
   * @return The mixed color.
   */
  public static int tintWithWhite(
      Resources resources,
      int androidColor,
      float percentageAverageColor) {
    // White is the foreground, so percentageAverageColor is white's share of the result.
    return mix(
        androidColor,
        resources.getColor(R.color.wb_white),
        percentageAverageColor);
  }

  /**
   * @param color The color to fade.
   * @param percentageAlpha The percentage of alpha to include in mixing. (0.0 - 1.0)
   * @return The input color with the given alpha applied.
   */
  private static int fade(
      int color,
      float percentageAlpha) {
    // Truncates toward zero, so 0.32 gives alpha 81 rather than 81.6. Inputs must stay within
    // 0.0–1.0 to fit the 8-bit alpha.
    int alpha = (int)(percentageAlpha * 0xFF);
    // Drops the color's own alpha so only the new alpha is used.
    int rgb = (color & 0xFFFFFF);
    return (alpha << 24) + rgb;
  }
}
