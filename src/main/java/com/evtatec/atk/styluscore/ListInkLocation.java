/*
 * Wraps a native list of InkLocation values in a java.util.ArrayList. The handle in swigCPtr
 * reaches the native list, and the inherited storage holds wrappers read out once, at
 * construction, through native_size and native_at. After that, the inherited add changes only the
 * Java storage, while native_add changes only the native list. delete, also called from finalize,
 * frees the native list only when this object owns it.
 */
package com.evtatec.atk.styluscore;

import java.util.ArrayList;

public class ListInkLocation extends ArrayList<InkLocation>{

  protected boolean swigCMemOwn;
  private transient long swigCPtr;

  public ListInkLocation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // NOTE : add all items as copy
    int size = native_size();
    // Reads the native count once and fetches index 0 to size-1 in order, so an empty native list
    // leaves the Java list empty.
    for (int i=0; i<size; i++)
      add(native_at(i));
  }

  public static long getCPtr(ListInkLocation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public ListInkLocation(Iterable<InkLocation> initialElements) {
    this();
    for (InkLocation element : initialElements) {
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
        styluscoreJNI.delete_ListInkLocation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void native_add(InkLocation x) {
    styluscoreJNI.ListInkLocation_native_add(swigCPtr, this, InkLocation.getCPtr(x), x);
  }

  public int native_size() {
    return styluscoreJNI.ListInkLocation_native_size(swigCPtr, this);
  }

  public InkLocation native_at(int index) {
    return new InkLocation(styluscoreJNI.ListInkLocation_native_at(swigCPtr, this, index), true);
  }

  public ListInkLocation() {
    this(styluscoreJNI.new_ListInkLocation__SWIG_0(), true);
  }

  public ListInkLocation(ListInkLocation other) {
    this(styluscoreJNI.new_ListInkLocation__SWIG_1(getCPtr(other), other), true);
  }

}
