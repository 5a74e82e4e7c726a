// Stand-in for the handwriting toolkit's listener interfaces (not in the first commit), written from their implementor MathWidget.
package com.evtatec.atk.maw.listener;

public interface TimeoutListener {
  /** The recognition timeout passed after the last stroke with no new writing. */
  void onRecognitionTimeout2();
}
