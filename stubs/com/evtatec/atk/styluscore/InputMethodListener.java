// Stand-in for the native StylusCore engine: the listener the engine calls back (a SWIG director
// class in the real binding); the engine stand-in calls these methods from its worker thread.
package com.evtatec.atk.styluscore;

public class InputMethodListener extends SwigObject {
  protected InputMethodListener(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public InputMethodListener() {
    this(styluscoreJNI.new_InputMethodListener(), true);
  }

  public void onConfigurationBegin() {
  }

  /** When success is false, InputMethod.errorCode() tells why. */
  public void onConfigurationEnd(boolean success) {
  }

  /** The engine has handled the input up to the flow marker item with this number. */
  public void onFlowMarker(int marker) {
  }

  /** A new recognition result; intermediate results are followed by a final one. */
  public void onFieldChanged(InkField field, boolean intermediate) {
  }

  /** A gesture (InputMethod.GestureType) was recognised on the given ink. */
  public void onGesture(int type, InkRange range) {
  }
}
