package org.alrilix.android.ui.wonderblocks;

import android.content.res.Resources;

import org.alrilix.android.R;

public final class Colors {
  /**
   * Note: This method is to be used with caution.
   * When possible, a color should be specified by a resource ID.
   *
   * @param renderContext Android resources
   * @return Color to use for the started state
   */
  public static int tbd_contentProgressStarted(Resources renderContext) {
    // Blends 32% white over wb_random_1. The alpha truncates to 81, so white's actual weight is
    // 81/255, about 0.318.
    return ColorMixer.tintWithWhite(
        renderContext,
        renderContext.getColor(R.color.wb_random_1),
        0.32f);
  }
}
