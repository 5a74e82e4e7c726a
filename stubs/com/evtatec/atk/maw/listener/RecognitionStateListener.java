// Stand-in for the handwriting toolkit's listener interfaces (not in the first commit), written from their implementor MathWidget.
package com.evtatec.atk.maw.listener;

import com.evtatec.atk.styluscore.InkField;

/** Told how recognition goes. */
public interface RecognitionStateListener {
  /** New ink waits for recognition. */
  void onPendingStrokesAdded();

  void onRecognitionResultUpdated(InkField result);

  /** Whether the result uses a trigonometric function, which depends on the angle unit. */
  void onTrigonometricFunctionUsed(boolean isTrigonometric);
}
