// Stand-in for the handwriting toolkit's ink utilities (not in the first commit), written from their callers.
package com.evtatec.atk.maw.uifw.util;

import com.evtatec.atk.maw.uifw.formview.impl.InkView;

/** Receives the pen positions an ink view reads. */
public abstract class InkEvent {
  public static final int DOWN = 0;
  public static final int MOVE = 1;
  public static final int UP = 2;

  /** code is DOWN for the first point of a stroke, MOVE for the next ones and UP for the last. */
  public abstract void onPoint(InkView view, int code, float x, float y);
}
