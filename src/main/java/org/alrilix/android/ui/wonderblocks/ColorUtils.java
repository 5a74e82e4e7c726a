package org.alrilix.android.ui.wonderblocks;

final class ColorUtils {
  /**
   * Blend {@code color1} over {@code color2}, using the alpha of {@code color1} as the ratio.
   * An alpha of 1.0 will return {@code color1}, 0.5 will give an even blend,
   * 0.0 will return {@code color2}. The result is fully opaque.
   */
  static int mixInternal(
      int color1,
      int color2) {
    // Unsigned shift plus mask reads alpha as 0–255 even when the int is negative.
    float ratio = (color1 >>> 24 & 0xff) / 255.0F;
    float inverseRatio = 1.0F - ratio;

    int r = (int) ((float) (color1 >>> 16 & 0xFF) * ratio
        + (float) (color2 >>> 16 & 0xFF) * inverseRatio);
    int g = (int) ((float) (color1 >>> 8 & 0xFF) * ratio
        + (float) (color2 >>> 8 & 0xFF) * inverseRatio);
    int b = (int) ((float) (color1 & 0xFF) * ratio
        + (float) (color2 & 0xFF) * inverseRatio);

    // Alpha is always 255 and color2's alpha is ignored. Each channel is a weighted average within
    // 0–255, so adding them cannot overlap.
    return (r << 16) + (255 << 24) + (g << 8) + b;
  }
}
