// Stand-in for the handwriting toolkit's MathWidget (not in the first commit): written from its caller.
package com.evtatec.atk.maw;

import android.view.View;

/** Shows the capture view again once the recognizer is configured; it stays hidden on failure. */
final class ConfigureNotifier implements Runnable {
  private final MathWidget mWidget;
  private final boolean mSuccess;

  ConfigureNotifier(MathWidget widget, boolean success) {
    mWidget = widget;
    mSuccess = success;
  }

  @Override
  public void run() {
    if (mSuccess && mWidget.captureView != null) {
      mWidget.captureView.setVisibility(View.VISIBLE);
    }
  }
}
