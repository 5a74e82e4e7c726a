/*
 * Presents a native IntegerRange list as a java.util.ArrayList. The constructor that takes a
 * handle records the handle, then copies each native element into the inherited storage as a new
 * wrapper. From then on, native_add changes only the native list. delete frees owned native memory
 * once and leaves the handle at 0.
 */
package com.evtatec.atk.styluscore;

import java.util.ArrayList;

public class ListIntegerRange extends ArrayList<IntegerRange>{

  protected boolean swigCMemOwn;
  private transient long swigCPtr;

  public ListIntegerRange(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // NOTE : add all items as copy
    int size = native_size();
    for (int i=0; i<size; i++)
      add(native_at(i));
  }

  public static long getCPtr(ListIntegerRange obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public ListIntegerRange(Iterable<IntegerRange> initialElements) {
    this();
    for (IntegerRange element : initialElements) {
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
        styluscoreJNI.delete_ListIntegerRange(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void native_add(IntegerRange x) {
    styluscoreJNI.ListIntegerRange_native_add(swigCPtr, this, IntegerRange.getCPtr(x), x);
  }

  public int native_size() {
    return styluscoreJNI.ListIntegerRange_native_size(swigCPtr, this);
  }

  public IntegerRange native_at(int index) {
    return new IntegerRange(styluscoreJNI.ListIntegerRange_native_at(swigCPtr, this, index), true);
  }

  public ListIntegerRange() {
    this(styluscoreJNI.new_ListIntegerRange__SWIG_0(), true);
  }

  /**
   * The native layer builds a new list from other's handle, which is 0 when other is null. The
   * handle constructor then fills this Java list from that new list and marks it owned.
   */
  public ListIntegerRange(ListIntegerRange other) {
    this(styluscoreJNI.new_ListIntegerRange__SWIG_1(getCPtr(other), other), true);
  }

}
