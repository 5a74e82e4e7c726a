/*
 * Draws a typeset form item as a box filled with a vertical gradient and outlined by a thin dark
 * gray anti-aliased stroke, then lets ItemWidget draw its content on top. Its drawing matches
 * BoxedFieldItemAndroid except for the gradient colors and a spareValue of 3.0 set at
 * construction. The shader is rebuilt from the view height in onLayout, so before the first layout
 * the fill uses the paint's default color.
 */
package com.evtatec.atk.maw.uifw.formitem.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.evtatec.atk.maw.uifw.formitem.api.BoxedTypesetItem;

public class BoxedTypesetItemAndroid extends ItemWidget implements BoxedTypesetItem {
  private final Paint fillPaint;
  private final Paint strokePaint;
  private BoxedTypesetItem.Listener callback;

  public BoxedTypesetItemAndroid(Context context) {
    super(context);
    fillPaint = new Paint();
    fillPaint.setStyle(Paint.Style.FILL);
    strokePaint = new Paint();
    strokePaint.setAntiAlias(true);
    strokePaint.setDither(true);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setColor(Color.DKGRAY);
    strokePaint.setStrokeWidth(1F);
    // Sets the inherited spareValue field to 3.0 for this item type, the one construction step
    // BoxedFieldItemAndroid lacks.
    this.spareValue = 3.0F;
  }

  @Override
  public final void refresh() {
    if (callback != null) {
      BoxedTypesetItem.Listener listener = callback;
      String currentText = this.text;
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Draw background
    canvas.drawRect(insetBounds, fillPaint);
    // Draw outline
    canvas.drawRect(insetBounds, strokePaint);
    super.onDraw(canvas);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // The gradient spans y 0 to the current height and is recreated on each layout; MIRROR
    // reflects the colors beyond that range.
    fillPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), 0xFFE1E0E0, 0xFFE1DDB9, Shader.TileMode.MIRROR));
  }
}
