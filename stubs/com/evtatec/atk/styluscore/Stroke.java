// Stand-in for the native StylusCore engine: handle of an engine object held by styluscoreJNI.
package com.evtatec.atk.styluscore;

public class Stroke extends SwigObject {
  protected Stroke(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }
}
