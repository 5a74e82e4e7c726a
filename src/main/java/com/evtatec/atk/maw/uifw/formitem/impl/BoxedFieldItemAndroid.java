/*
 * Draws a form field as a box filled with a vertical gradient and outlined by a thin dark gray
 * anti-aliased stroke, then lets ItemWidget draw its own content over it. The gradient depends on
 * the view height, so onLayout rebuilds the shader; until the first layout the fill uses the
 * paint's plain default color.
 */
package com.evtatec.atk.maw.uifw.formitem.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.evtatec.atk.maw.uifw.formitem.api.BoxedFieldItem;

public class BoxedFieldItemAndroid extends ItemWidget implements BoxedFieldItem {
  private final Paint fillPaint;
  private final Paint strokePaint;
  private BoxedFieldItem.Listener callback;

  public BoxedFieldItemAndroid(Context context) {
    super(context);
    fillPaint = new Paint();
    fillPaint.setStyle(Paint.Style.FILL);
    strokePaint = new Paint();
    strokePaint.setAntiAlias(true);
    strokePaint.setDither(true);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setColor(Color.DKGRAY);
    strokePaint.setStrokeWidth(1F);
  }

  @Override
  public final void refresh() {
    if (callback != null) {
      BoxedFieldItem.Listener listener = callback;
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
    // The gradient runs from y 0 to the current height, so a new shader is created on every
    // layout; MIRROR reflects the colors outside that span.
    fillPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), 0xFFFEFDFE, 0xFFFFFACF, Shader.TileMode.MIRROR));
  }
}
