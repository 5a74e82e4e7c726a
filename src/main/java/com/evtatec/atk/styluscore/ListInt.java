/*
 * Keeps an ArrayList of Integer filled from a native int list through native_size and native_at.
 * Each value returned by native_at is autoboxed when it is added to the Java storage. native_add
 * sends a plain int to the native list without touching the Java side. delete frees the native
 * list when it is owned, and finalize calls delete.
 */
package com.evtatec.atk.styluscore;

import java.util.ArrayList;

public class ListInt extends ArrayList<Integer>{

  protected boolean swigCMemOwn;
  private transient long swigCPtr;

  public ListInt(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // NOTE : add all items as copy
    int size = native_size();
    for (int i=0; i<size; i++)
      add(native_at(i));
  }

  public static long getCPtr(ListInt obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public ListInt(Iterable<Integer> initialElements) {
    this();
    // Each Integer is unboxed to int and boxed again by add, so a null element throws
    // NullPointerException.
    for (int element : initialElements) {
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
        styluscoreJNI.delete_ListInt(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void native_add(int x) {
    styluscoreJNI.ListInt_native_add(swigCPtr, this, x);
  }

  public int native_size() {
    return styluscoreJNI.ListInt_native_size(swigCPtr, this);
  }

  public int native_at(int index) {
    return styluscoreJNI.ListInt_native_at(swigCPtr, this, index);
  }

  public ListInt() {
    this(styluscoreJNI.new_ListInt__SWIG_0(), true);
  }

  public ListInt(ListInt other) {
    this(styluscoreJNI.new_ListInt__SWIG_1(getCPtr(other), other), true);
  }

}
