// Stand-in for the handwriting toolkit's form items (not in the first commit), written from their callers.
package com.evtatec.atk.maw.uifw.formitem.impl;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.evtatec.atk.maw.uifw.formitem.api.StrokeItem;
import com.evtatec.atk.maw.uifw.util.ink.InkBuilder;
import com.evtatec.atk.maw.uifw.util.ink.InkPoint;

import java.util.ArrayList;
import java.util.List;

/** A stroke of a form view: points, offset, color and width, and the ink drawn from them. */
public class StrokeItemImpl implements StrokeItem {
  /** Told when the look of a stroke changed. */
  public interface Listener {
    void invalidateStroke(StrokeItem stroke);
  }

  private Object mOwner;
  protected final ArrayList<InkPoint> mPoints = new ArrayList<>();
  private int mOffsetX;
  private int mOffsetY;
  private int mColor = Color.BLACK;
  private int mWidth = 2;
  private InkBuilder mInkBuilder;
  private Listener mListener;

  protected StrokeItemImpl() {
  }

  /** A copy of source with its points, offset included, mapped through matrix. */
  public StrokeItemImpl(Object owner, StrokeItemImpl source, Matrix matrix) {
    this(owner, source);
    float[] xy = new float[2];
    for (InkPoint p : source.mPoints) {
      xy[0] = p.x + source.mOffsetX;
      xy[1] = p.y + source.mOffsetY;
      matrix.mapPoints(xy);
      mPoints.add(new InkPoint(xy[0], xy[1], p.pressure));
    }
  }

  /** The part of source from segment start (the one from point start to the next) to its end. */
  public StrokeItemImpl(Object owner, StrokeItem source, int start) {
    this(owner, source, start, source.getPoints().size() - 1);
  }

  /** The part of source from point start to point end, both included. */
  public StrokeItemImpl(Object owner, StrokeItem source, int start, int end) {
    this(owner, source);
    mOffsetX = source.getOffsetX();
    mOffsetY = source.getOffsetY();
    List points = source.getPoints();
    for (int i = start; i <= end && i < points.size(); i++) {
      mPoints.add((InkPoint) points.get(i));
    }
  }

  private StrokeItemImpl(Object owner, StrokeItem source) {
    mOwner = owner;
    mColor = source.getColor();
    mWidth = source.getWidth();
  }

  public final void setListener(Listener listener) {
    mListener = listener;
  }

  public final boolean isEmpty() {
    return mPoints.isEmpty();
  }

  protected final void changed() {
    if (mListener != null) {
      mListener.invalidateStroke(this);
    }
  }

  @Override
  public final Object getOwner() {
    return mOwner;
  }

  @Override
  public final List getPoints() {
    return mPoints;
  }

  @Override
  public final int getOffsetX() {
    return mOffsetX;
  }

  @Override
  public final int getOffsetY() {
    return mOffsetY;
  }

  @Override
  public final void setOffset(int x, int y) {
    mOffsetX = x;
    mOffsetY = y;
    changed();
  }

  @Override
  public final int getColor() {
    return mColor;
  }

  @Override
  public final void setColor(int color) {
    mColor = color;
    if (mInkBuilder != null) {
      mInkBuilder.setColor(color);
    }
    changed();
  }

  @Override
  public final int getWidth() {
    return mWidth;
  }

  @Override
  public final void setWidth(int width) {
    mWidth = width;
    if (mInkBuilder != null) {
      mInkBuilder.setWidth(width);
    }
    changed();
  }

  @Override
  public final InkBuilder getInkBuilder() {
    return mInkBuilder;
  }

  @Override
  public final void setInkBuilder(InkBuilder builder) {
    mInkBuilder = builder;
    changed();
  }

  @Override
  public final boolean isVisible() {
    return !mPoints.isEmpty() && Color.alpha(mColor) != 0;
  }

  @Override
  public final void getBounds(RectF bounds) {
    if (mPoints.isEmpty()) {
      bounds.setEmpty();
      return;
    }
    bounds.set(mPoints.get(0).x, mPoints.get(0).y, mPoints.get(0).x, mPoints.get(0).y);
    for (InkPoint p : mPoints) {
      bounds.union(p.x, p.y);
    }
    bounds.offset(mOffsetX, mOffsetY);
    bounds.inset(-mWidth, -mWidth);
  }
}
