// Stand-in for the native StylusCore engine: handle of an engine object held by styluscoreJNI.
package com.evtatec.atk.styluscore;

public class InkRange extends SwigObject {
  protected InkRange(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public InkRange() {
    this(styluscoreJNI.new_InkRange__SWIG_0(), true);
  }

  public InkRange(InkItem item) {
    this(styluscoreJNI.new_InkRange__SWIG_1(InkItem.getCPtr(item), item), true);
  }

  public void append(InkRange other) {
    styluscoreJNI.InkRange_append(swigCPtr, this, getCPtr(other), other);
  }

  public boolean contains(InkRange other) {
    return styluscoreJNI.InkRange_contains(swigCPtr, this, getCPtr(other), other);
  }

  public boolean intersects(InkRange other) {
    return styluscoreJNI.InkRange_intersects(swigCPtr, this, getCPtr(other), other);
  }

  public boolean isEmpty() {
    return styluscoreJNI.InkRange_isEmpty(swigCPtr, this);
  }

  /** True when the range holds items and all of them are of the given InkItem.Type. */
  public boolean is(int type) {
    return styluscoreJNI.InkRange_is(swigCPtr, this, type);
  }

  public Rect boundingRect() {
    return new Rect(styluscoreJNI.InkRange_boundingRect(swigCPtr, this), true);
  }

  public Point barycenter() {
    return new Point(styluscoreJNI.InkRange_barycenter(swigCPtr, this), true);
  }

  public java.util.List<ItemRange> ranges() {
    return new ListItemRange(styluscoreJNI.InkRange_ranges(swigCPtr, this), true);
  }
}
