/*
 * Mirrors a native Point list as a java.util.ArrayList. The handle constructor copies each native
 * element into the Java storage once, through native_size and native_at. native_add reaches only
 * the native list. delete releases the native list when this object owns it, and finalize calls
 * delete again.
 */
package com.evtatec.atk.styluscore;

import java.util.ArrayList;

public class ListPoint extends ArrayList<Point>{

  protected boolean swigCMemOwn;
  private transient long swigCPtr;

  public ListPoint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // NOTE : add all items as copy
    int size = native_size();
    for (int i=0; i<size; i++)
      add(native_at(i));
  }

  public static long getCPtr(ListPoint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * this() first creates an owned, empty native list. The loop then puts each element into the
   * Java storage through the inherited add, not through native_add.
   */
  public ListPoint(Iterable<Point> initialElements) {
    this();
    for (Point element : initialElements) {
      add(element);
    }
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_ListPoint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void native_add(Point x) {
    styluscoreJNI.ListPoint_native_add(swigCPtr, this, Point.getCPtr(x), x);
  }

  public int native_size() {
    return styluscoreJNI.ListPoint_native_size(swigCPtr, this);
  }

  public Point native_at(int index) {
    return new Point(styluscoreJNI.ListPoint_native_at(swigCPtr, this, index), true);
  }

  public ListPoint() {
    this(styluscoreJNI.new_ListPoint__SWIG_0(), true);
  }

  public ListPoint(ListPoint other) {
    this(styluscoreJNI.new_ListPoint__SWIG_1(getCPtr(other), other), true);
  }

}
