// Stand-in for the handwriting toolkit's ink utilities (not in the first commit), written from their callers.
package com.evtatec.atk.maw.uifw.util.builder;

import com.evtatec.atk.maw.uifw.util.ink.ChangeEvent;
import com.evtatec.atk.maw.uifw.util.ink.InkBuilder;

/** Draws at the set width, scaled in REAL mode by how hard the stroke was pressed. */
public class DefaultInkBuilder extends InkBuilder {
  @Override
  protected float strokeWidth() {
    if (mMode != Mode.REAL || mEvents.isEmpty() || mPressureValue <= 0) {
      return mWidth;
    }
    float sum = 0;
    for (ChangeEvent event : mEvents) {
      sum += event.pressure;
    }
    float ratio = sum / mEvents.size() / mPressureValue;
    return mWidth * Math.max(0.5f, Math.min(2f, ratio));
  }
}
