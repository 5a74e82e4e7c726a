// Stand-in for the handwriting toolkit's MathWidget (not in the first commit): written from its caller.
package com.evtatec.atk.maw;

import com.evtatec.atk.maw.recognition.ActionType;

/** Solves the widget's calculation, run on the widget's thread after what it is doing now. */
final class SolveTask implements Runnable {
  private final MathWidget mWidget;

  SolveTask(MathWidget widget) {
    mWidget = widget;
  }

  @Override
  public void run() {
    if (mWidget.getController() != null) {
      mWidget.getController().executeAction(ActionType.SOLVE);
    }
  }
}
