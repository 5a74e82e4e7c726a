// Stand-in for the handwriting toolkit's grid view (not in the first commit): written from its callers.
package com.evtatec.atk.maw.view.grid;

/** Where the baseline of the written line is, and its midline shift above it. */
public class GridInfo {
  private final float mBaseline;
  private final float mTop;

  public GridInfo(float baseline, float top) {
    mBaseline = baseline;
    mTop = top;
  }

  public float getBaseline() {
    return mBaseline;
  }
}
