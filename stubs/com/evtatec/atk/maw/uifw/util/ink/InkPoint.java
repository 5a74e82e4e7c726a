// Stand-in for the handwriting toolkit's ink utilities (not in the first commit), written from their callers.
package com.evtatec.atk.maw.uifw.util.ink;

public class InkPoint {
  public final float x;
  public final float y;
  public final float pressure;

  public InkPoint(float x, float y, float pressure) {
    this.x = x;
    this.y = y;
    this.pressure = pressure;
  }
}
