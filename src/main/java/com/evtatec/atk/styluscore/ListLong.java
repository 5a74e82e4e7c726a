/*
 * Backs an ArrayList of Long with a native list of long values. The Java storage is filled once
 * from native_at, whose primitive results are autoboxed by add. native_add passes a primitive long
 * straight to the native list. delete frees the native list if it is owned, and the finalizer
 * calls delete.
 */
package com.evtatec.atk.styluscore;

import java.util.ArrayList;

public class ListLong extends ArrayList<Long>{

  protected boolean swigCMemOwn;
  private transient long swigCPtr;

  public ListLong(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // NOTE : add all items as copy
    int size = native_size();
    for (int i=0; i<size; i++)
      add(native_at(i));
  }

  public static long getCPtr(ListLong obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public ListLong(Iterable<Long> initialElements) {
    this();
    // Unboxing each Long to long throws NullPointerException when the iterable holds a null.
    for (long element : initialElements) {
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
        styluscoreJNI.delete_ListLong(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void native_add(long x) {
    styluscoreJNI.ListLong_native_add(swigCPtr, this, x);
  }

  public int native_size() {
    return styluscoreJNI.ListLong_native_size(swigCPtr, this);
  }

  public long native_at(int index) {
    return styluscoreJNI.ListLong_native_at(swigCPtr, this, index);
  }

  public ListLong() {
    this(styluscoreJNI.new_ListLong__SWIG_0(), true);
  }

  public ListLong(ListLong other) {
    this(styluscoreJNI.new_ListLong__SWIG_1(getCPtr(other), other), true);
  }

}
