// Stand-in for the native StylusCore engine: handle of an engine object held by styluscoreJNI.
package com.evtatec.atk.styluscore;

public class Transform extends SwigObject {
  protected Transform(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public Transform(float scaleX, float scaleY, float translateX, float translateY) {
    this(styluscoreJNI.new_Transform(scaleX, scaleY, translateX, translateY), true);
  }
}
