// Stand-in for the handwriting toolkit's recognition state (not in the first commit): written from its caller RecognizerCore.
package com.evtatec.atk.maw.view.ink;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** A typeset character being turned back into ink: its label, time and character boxes. */
public class RecoStateItem {
  private String mLabel;
  private long mTimestamp;
  private final List<RectF> mRects = new ArrayList<>();

  public void setLabel(String label) {
    mLabel = label;
  }

  public String getLabel() {
    return mLabel;
  }

  public void setTimestamp(long timestamp) {
    mTimestamp = timestamp;
  }

  public long getTimestamp() {
    return mTimestamp;
  }

  public void addRect(RectF rect) {
    mRects.add(rect);
  }

  public void addRects(List rects) {
    for (Object rect : rects) {
      mRects.add((RectF) rect);
    }
  }

  public List getRects() {
    return mRects;
  }
}
