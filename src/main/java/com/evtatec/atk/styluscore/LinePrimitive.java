/*
 * Wraps a line between two points, with an optional arrow head at either end, as an IInkStorable.
 * The handle is kept here, and the superclass is given an upcast form of it. The getters and
 * path() forward to styluscoreJNI, and every returned Point and Path owns its own handle.
 */
package com.evtatec.atk.styluscore;

public class LinePrimitive extends IInkStorable {
  private long swigCPtr;

  protected LinePrimitive(long cPtr, boolean cMemoryOwn) {
    // The superclass gets the upcast handle, while this class keeps the original handle for its
    // own calls.
    super(styluscoreJNI.LinePrimitive_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LinePrimitive obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // swigCMemOwn is inherited and cleared here before super.delete() runs, so this class frees
    // its handle first and the base then sees ownership already given up.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_LinePrimitive(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public LinePrimitive(float x1, float y1, boolean firstHasArrowHead, float x2, float y2, boolean lastHasArrowHead) {
    this(styluscoreJNI.new_LinePrimitive__SWIG_0(x1, y1, firstHasArrowHead, x2, y2, lastHasArrowHead), true);
  }

  public LinePrimitive(LinePrimitive line) {
    this(styluscoreJNI.new_LinePrimitive__SWIG_1(LinePrimitive.getCPtr(line), line), true);
  }

  public Point p1() {
    return new Point(styluscoreJNI.LinePrimitive_p1(swigCPtr, this), true);
  }

  public Point p2() {
    return new Point(styluscoreJNI.LinePrimitive_p2(swigCPtr, this), true);
  }

  public boolean firstHasArrowHead() {
    return styluscoreJNI.LinePrimitive_firstHasArrowHead(swigCPtr, this);
  }

  public boolean lastHasArrowHead() {
    return styluscoreJNI.LinePrimitive_lastHasArrowHead(swigCPtr, this);
  }

  /**
   * The overload without a count calls the _SWIG_1 variant instead of passing
   * resamplingPointCount.
   */
  public Path path(int resamplingPointCount) {
    return new Path(styluscoreJNI.LinePrimitive_path__SWIG_0(swigCPtr, this, resamplingPointCount), true);
  }

  public Path path() {
    return new Path(styluscoreJNI.LinePrimitive_path__SWIG_1(swigCPtr, this), true);
  }

}
