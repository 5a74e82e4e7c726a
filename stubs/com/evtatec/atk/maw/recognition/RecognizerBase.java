// Stand-in for the handwriting toolkit's recognition flow (not in the first commit): written from its callers.
package com.evtatec.atk.maw.recognition;

/** A recognizer that reports to one listener. */
public abstract class RecognizerBase {
  /** Gets the recognizer's numbered messages (see RecoHandler) on the main thread. */
  public interface RecognizerListener {
    void onRecognizerMessage(int what, Object data);
  }

  protected RecognizerListener listener;

  /** null detaches the listener and releases the recognizer. */
  public abstract void setListener(RecognizerListener listener);
}
