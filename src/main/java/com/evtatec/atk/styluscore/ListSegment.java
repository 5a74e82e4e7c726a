/*
 * Mirrors a native Segment list as an ArrayList. Elements are copied into the Java storage once,
 * with native_size and native_at, when the object is built. native_add changes only the native
 * list. delete frees the native list if it is owned and clears the handle, so later calls do
 * nothing.
 */
package com.evtatec.atk.styluscore;

import java.util.ArrayList;

public class ListSegment extends ArrayList<Segment>{

  protected boolean swigCMemOwn;
  private transient long swigCPtr;

  public ListSegment(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // NOTE : add all items as copy
    int size = native_size();
    for (int i=0; i<size; i++)
      add(native_at(i));
  }

  public static long getCPtr(ListSegment obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public ListSegment(Iterable<Segment> initialElements) {
    this();
    for (Segment element : initialElements) {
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
        styluscoreJNI.delete_ListSegment(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void native_add(Segment x) {
    styluscoreJNI.ListSegment_native_add(swigCPtr, this, Segment.getCPtr(x), x);
  }

  public int native_size() {
    return styluscoreJNI.ListSegment_native_size(swigCPtr, this);
  }

  public Segment native_at(int index) {
    return new Segment(styluscoreJNI.ListSegment_native_at(swigCPtr, this, index), true);
  }

  /**
   * Asks the native layer for a new list and marks it owned, so delete or finalize frees it.
   */
  public ListSegment() {
    this(styluscoreJNI.new_ListSegment__SWIG_0(), true);
  }

  public ListSegment(ListSegment other) {
    this(styluscoreJNI.new_ListSegment__SWIG_1(getCPtr(other), other), true);
  }

}
