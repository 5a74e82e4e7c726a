// Stand-in for the handwriting toolkit's form-item API (not in the first commit), written from its callers.
package com.evtatec.atk.maw.uifw.formitem.api;

import android.graphics.RectF;

import com.evtatec.atk.maw.uifw.util.ink.InkBuilder;

import java.util.List;

/** A stroke: its points (InkPoint), drawn with an offset, a color and a width. */
public interface StrokeItem {
  Object getOwner();

  List getPoints();

  int getOffsetX();

  int getOffsetY();

  void setOffset(int x, int y);

  int getColor();

  void setColor(int color);

  int getWidth();

  void setWidth(int width);

  InkBuilder getInkBuilder();

  void setInkBuilder(InkBuilder builder);

  boolean isVisible();

  /** The stroke's bounds in content coordinates, offset included. */
  void getBounds(RectF bounds);
}
