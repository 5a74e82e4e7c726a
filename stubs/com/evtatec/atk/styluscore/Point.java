// Stand-in for the native StylusCore engine: handle of an engine object held by styluscoreJNI.
package com.evtatec.atk.styluscore;

public class Point extends SwigObject {
  protected Point(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public Point(float x, float y) {
    this(styluscoreJNI.new_Point(x, y), true);
  }

  public float x() {
    return styluscoreJNI.Point_x(swigCPtr, this);
  }

  public float y() {
    return styluscoreJNI.Point_y(swigCPtr, this);
  }
}
