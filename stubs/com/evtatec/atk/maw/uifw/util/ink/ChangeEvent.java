// Stand-in for the handwriting toolkit's ink utilities (not in the first commit), written from their callers.
package com.evtatec.atk.maw.uifw.util.ink;

/** A pen sample; distance is how far it is from the sample before it. */
public class ChangeEvent extends InkPoint {
  public float distance;

  public ChangeEvent(float x, float y, float pressure) {
    super(x, y, pressure);
  }

  public static void computeDelta(ChangeEvent event, ChangeEvent previous) {
    event.distance = (float) Math.hypot(event.x - previous.x, event.y - previous.y);
  }
}
