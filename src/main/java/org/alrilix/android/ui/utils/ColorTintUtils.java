package org.alrilix.android.ui.utils;

import android.content.res.ColorStateList;
import android.support.v4.graphics.ColorUtils;
import android.util.StateSet;

public final class ColorTintUtils {
  private static final int[] PRESSED_STATE = {android.R.attr.state_pressed};

  /**
   * Given a base color, returns a {@link ColorStateList} that returns {@code referenceColor} and
   * when pressed returns {@code referenceColor} with its alpha set to {@code pressAlpha}
   */
  public static ColorStateList tintOnPress(int referenceColor,
      int pressAlpha) {
    // ColorStateList returns the color of the first state set that matches. The pressed entry must
    // therefore come before the wild card, which matches every state.
    return new ColorStateList(
        new int[][] {PRESSED_STATE, StateSet.WILD_CARD},
        new int[] {
            ColorUtils.setAlphaComponent(referenceColor, pressAlpha),
            referenceColor});
  }
}
