// Stand-in for the handwriting toolkit's form-item API (not in the first commit), written from its callers.
package com.evtatec.atk.maw.uifw.formitem.api;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.evtatec.atk.maw.uifw.formitem.impl.CalcItemListener;

/** A typeset character of a calculation, animated from where it was written to its place. */
public interface CalcItem extends FormItem {
  void setGlyph(String text, Typeface commonTypeface, Typeface specificTypeface, int textColor, int transientColor);

  String getText();

  void setBounds(RectF bounds);

  void setTargetBounds(RectF bounds);

  RectF getCurrentBounds();

  void moveTo(float x, float y);

  void setListener(CalcItemListener listener);

  void setStartMatrix(Matrix matrix);

  void setEndMatrix(Matrix matrix);

  void setStartAlpha(float alpha);

  void setEndAlpha(float alpha);

  void setAnimationDelay(long animationDelay);

  long getAnimationDelay();

  void setAnimationDuration(long animationDuration);

  void setFadeDuration(long fadeDuration);

  void setFadeStartOffset(long fadeStartOffset);

  void setTransientEnabled(boolean transientEnabled);

  boolean isTransientEnabled();

  void setTransientMode(boolean transientMode);

  boolean isTransientMode();

  void setPositive(boolean positive);

  boolean isPositive();

  void setDebugDraw(boolean debugDraw);
}
