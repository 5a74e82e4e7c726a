/*
 * Gives Java code an ArrayList view of a native InkRange list. The constructor that takes a handle
 * stores the handle and ownership flag first, because native_size and native_at read swigCPtr, and
 * then copies every native element into the inherited storage. native_add writes to the native
 * side only. delete frees the native list when it is owned.
 */
package com.evtatec.atk.styluscore;

import java.util.ArrayList;

public class ListInkRange extends ArrayList<InkRange>{

  protected boolean swigCMemOwn;
  private transient long swigCPtr;

  public ListInkRange(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // NOTE : add all items as copy
    int size = native_size();
    for (int i=0; i<size; i++)
      add(native_at(i));
  }

  public static long getCPtr(ListInkRange obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public ListInkRange(Iterable<InkRange> initialElements) {
    this();
    for (InkRange element : initialElements) {
      add(element);
    }
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // A zero handle skips the block, so repeated delete calls, or a finalize after an explicit
    // delete, do nothing. The handle is cleared even when the memory is not owned.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_ListInkRange(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void native_add(InkRange x) {
    styluscoreJNI.ListInkRange_native_add(swigCPtr, this, InkRange.getCPtr(x), x);
  }

  public int native_size() {
    return styluscoreJNI.ListInkRange_native_size(swigCPtr, this);
  }

  public InkRange native_at(int index) {
    return new InkRange(styluscoreJNI.ListInkRange_native_at(swigCPtr, this, index), true);
  }

  public ListInkRange() {
    this(styluscoreJNI.new_ListInkRange__SWIG_0(), true);
  }

  public ListInkRange(ListInkRange other) {
    this(styluscoreJNI.new_ListInkRange__SWIG_1(getCPtr(other), other), true);
  }

}
