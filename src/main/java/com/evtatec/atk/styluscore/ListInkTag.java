/*
 * Mirrors a native InkTag list as a java.util.ArrayList. Each constructor ends in the handle
 * constructor, which fills the Java storage from the native list with native_size and native_at.
 * The Java storage and the native list then change independently: the inherited add touches only
 * the former, native_add only the latter. delete releases owned native memory and is called again
 * from finalize.
 */
package com.evtatec.atk.styluscore;

import java.util.ArrayList;

public class ListInkTag extends ArrayList<InkTag>{

  protected boolean swigCMemOwn;
  private transient long swigCPtr;

  public ListInkTag(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // NOTE : add all items as copy
    int size = native_size();
    for (int i=0; i<size; i++)
      add(native_at(i));
  }

  /**
   * Returns 0 for a null list, so callers can pass a null wrapper to the native layer as a zero
   * handle.
   */
  public static long getCPtr(ListInkTag obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public ListInkTag(Iterable<InkTag> initialElements) {
    this();
    for (InkTag element : initialElements) {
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
        styluscoreJNI.delete_ListInkTag(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void native_add(InkTag x) {
    styluscoreJNI.ListInkTag_native_add(swigCPtr, this, InkTag.getCPtr(x), x);
  }

  public int native_size() {
    return styluscoreJNI.ListInkTag_native_size(swigCPtr, this);
  }

  public InkTag native_at(int index) {
    return new InkTag(styluscoreJNI.ListInkTag_native_at(swigCPtr, this, index), true);
  }

  public ListInkTag() {
    this(styluscoreJNI.new_ListInkTag__SWIG_0(), true);
  }

  public ListInkTag(ListInkTag other) {
    this(styluscoreJNI.new_ListInkTag__SWIG_1(getCPtr(other), other), true);
  }

}
