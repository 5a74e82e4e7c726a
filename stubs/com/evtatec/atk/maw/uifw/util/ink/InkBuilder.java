// Stand-in for the handwriting toolkit's ink utilities (not in the first commit), written from their callers.
package com.evtatec.atk.maw.uifw.util.ink;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** Builds the path of a stroke from pen samples and draws it. */
public abstract class InkBuilder {
  /** REAL uses the pressure the device measures; SIMULATED draws at the plain width. */
  public enum Mode {
    REAL, SIMULATED
  }

  protected final ArrayList<ChangeEvent> mEvents = new ArrayList<>();
  protected Mode mMode = Mode.SIMULATED;
  protected float mPressureValue = 1f;
  protected int mWidth = 2;
  private final Path mPath = new Path();
  private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

  protected InkBuilder() {
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setStrokeCap(Paint.Cap.ROUND);
    mPaint.setStrokeJoin(Paint.Join.ROUND);
    mPaint.setColor(Color.BLACK);
  }

  /** The width the stroke is drawn with. */
  protected abstract float strokeWidth();

  public void setColor(int color) {
    mPaint.setColor(color);
  }

  public void setWidth(int width) {
    mWidth = width;
  }

  public void setMode(Mode mode) {
    mMode = mode;
  }

  /** The usual pressure of the device, measured on earlier strokes. */
  public void setPressureValue(float pressure) {
    mPressureValue = pressure;
  }

  public void begin() {
    clear();
  }

  public void end() {
  }

  public void clear() {
    mEvents.clear();
    mPath.reset();
  }

  public void addEvent(ChangeEvent event) {
    if (mEvents.isEmpty()) {
      mPath.moveTo(event.x, event.y);
    } else {
      mPath.lineTo(event.x, event.y);
    }
    mEvents.add(event);
  }

  /** Adds the InkPoints, shifted by the offset. */
  public void addPoints(List points, float offsetX, float offsetY) {
    for (Object point : points) {
      InkPoint p = (InkPoint) point;
      addEvent(new ChangeEvent(p.x + offsetX, p.y + offsetY, p.pressure));
    }
  }

  public void setPoints(float[] xs, float[] ys, float[] pressures) {
    for (int i = 0; i < xs.length; i++) {
      addEvent(new ChangeEvent(xs[i], ys[i], pressures[i]));
    }
  }

  /** Rebuilds the path alone from the InkPoints. */
  public void buildPath(List points) {
    mPath.reset();
    for (int i = 0; i < points.size(); i++) {
      InkPoint p = (InkPoint) points.get(i);
      if (i == 0) {
        mPath.moveTo(p.x, p.y);
      } else {
        mPath.lineTo(p.x, p.y);
      }
    }
  }

  public Path getPath() {
    return mPath;
  }

  public int getEventCount() {
    return mEvents.size();
  }

  public ChangeEvent getEvent(int index) {
    return mEvents.get(index);
  }

  /** The area the path covers, stroke width included. */
  public void getDirtyBounds(RectF bounds) {
    mPath.computeBounds(bounds, true);
    float half = strokeWidth() / 2 + 1;
    bounds.inset(-half, -half);
  }

  public void draw(Canvas canvas) {
    mPaint.setStrokeWidth(strokeWidth());
    canvas.drawPath(mPath, mPaint);
  }
}
