// Stand-in for the handwriting toolkit's listener interfaces (not in the first commit), written from their implementor MathWidget.
package com.evtatec.atk.maw.listener;

/** Told how the configuration of the recognizer goes. */
public interface ConfigurationListener {
  void onConfigurationBegin2();

  /** Comes before onConfigurationFinished(false). */
  void onConfigurationError(String error);

  void onConfigurationFinished(boolean success);
}
