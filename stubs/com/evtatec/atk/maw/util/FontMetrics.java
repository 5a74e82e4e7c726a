// Stand-in for the handwriting toolkit's utilities (not in the first commit): written from its caller RecognizerCore.
package com.evtatec.atk.maw.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public final class FontMetrics {
  private FontMetrics() {
  }

  /**
   * The ink bounds of each character of text at the given size, placed one after the other from
   * x 0 on the baseline (y 0). A single letter, or d and a letter, is italic, as CalcItemAndroid
   * draws it. Characters without ink (spaces) give no bounds.
   */
  public static List getCharBounds(Typeface typeface, Typeface italicTypeface, String text, float size) {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    if (typeface != null) {
      paint.setTypeface(typeface);
    }
    if (text.matches("\\p{L}\\p{M}*|^d\\p{L}\\p{M}*$")) {
      if (italicTypeface != null) {
        paint.setTypeface(italicTypeface);
      } else {
        paint.setTextSkewX(-0.25f);
      }
    }
    paint.setTextSize(size);
    List<RectF> bounds = new ArrayList<>();
    Rect rect = new Rect();
    float x = 0;
    for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
      int end = text.offsetByCodePoints(i, 1);
      paint.getTextBounds(text, i, end, rect);
      if (!rect.isEmpty()) {
        RectF r = new RectF(rect);
        r.offset(x, 0);
        bounds.add(r);
      }
      x += paint.measureText(text, i, end);
    }
    return bounds;
  }
}
