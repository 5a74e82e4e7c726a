// Stand-in for the handwriting toolkit's form view (not in the first commit), written from its callers.
package com.evtatec.atk.maw.uifw.formview.impl;

/** Colors of the form view. */
public final class Palette {
  /** Highlight of selected and touched items. */
  public static final int color = 0xFF3D8FD1;

  private Palette() {
  }
}
