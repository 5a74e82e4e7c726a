// Stand-in for the handwriting toolkit's form items (not in the first commit), written from their callers.
package com.evtatec.atk.maw.uifw.formitem.impl;

import com.evtatec.atk.maw.uifw.util.ink.ChangeEvent;
import com.evtatec.atk.maw.uifw.util.ink.InkBuilder;
import com.evtatec.atk.maw.uifw.util.ink.InkPoint;

import java.util.List;

/** The stroke being written: points are added as they come in, then the stroke is handed on. */
public class ItemWidgetHandle extends StrokeItemImpl {
  private long mTimeStamp;

  public ItemWidgetHandle() {
  }

  public final void reset() {
    mPoints.clear();
    setInkBuilder(null);
  }

  public final void addPoint(float x, float y, float pressure) {
    mPoints.add(new InkPoint(x, y, pressure));
  }

  /** Replaces point index, or adds it after the last one. */
  public final void setPoint(int index, ChangeEvent event) {
    InkPoint point = new InkPoint(event.x, event.y, event.pressure);
    if (index < mPoints.size()) {
      mPoints.set(index, point);
    } else {
      mPoints.add(point);
    }
  }

  /** Replaces all points with the given InkPoints. */
  public final void setPoints(List points) {
    mPoints.clear();
    for (Object point : points) {
      mPoints.add((InkPoint) point);
    }
  }

  public final float[] getXs() {
    float[] values = new float[mPoints.size()];
    for (int i = 0; i < values.length; i++) values[i] = mPoints.get(i).x;
    return values;
  }

  public final float[] getYs() {
    float[] values = new float[mPoints.size()];
    for (int i = 0; i < values.length; i++) values[i] = mPoints.get(i).y;
    return values;
  }

  public final float[] getPressures() {
    float[] values = new float[mPoints.size()];
    for (int i = 0; i < values.length; i++) values[i] = mPoints.get(i).pressure;
    return values;
  }

  public final void setInk(InkBuilder builder) {
    setInkBuilder(builder);
  }

  /** When the stroke ended, in milliseconds. */
  public final void setTimeStamp(long timeStamp) {
    mTimeStamp = timeStamp;
  }
}
