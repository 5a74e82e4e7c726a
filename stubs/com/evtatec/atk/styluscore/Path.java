// Stand-in for the native StylusCore engine: handle of an engine object held by styluscoreJNI.
package com.evtatec.atk.styluscore;

public class Path extends SwigObject {
  protected Path(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public Path() {
    this(styluscoreJNI.new_Path(), true);
  }

  public void startAt(float x, float y) {
    styluscoreJNI.Path_startAt(swigCPtr, this, x, y);
  }

  public void lineTo(float x, float y) {
    styluscoreJNI.Path_lineTo(swigCPtr, this, x, y);
  }

  public int elementCount() {
    return styluscoreJNI.Path_elementCount(swigCPtr, this);
  }

  public Point elementAt(int index) {
    return new Point(styluscoreJNI.Path_elementAt(swigCPtr, this, index), true);
  }
}
