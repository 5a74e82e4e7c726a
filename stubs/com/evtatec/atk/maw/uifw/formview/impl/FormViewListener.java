// Stand-in for the handwriting toolkit's form view (not in the first commit), written from its callers.
package com.evtatec.atk.maw.uifw.formview.impl;

import com.evtatec.atk.maw.uifw.formitem.impl.StrokeItemImpl;

/** Told about the ink written on a form view. */
public interface FormViewListener {
  void strokeStarted(StrokeItemImpl stroke);

  void strokeUpdated(StrokeItemImpl stroke);

  void strokeCommitted(StrokeItemImpl stroke);

  void strokeEnded();

  void eraseStarted();

  void sizeChanged(int width, int height);
}
