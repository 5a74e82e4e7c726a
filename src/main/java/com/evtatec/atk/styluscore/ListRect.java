/*
 * Presents a native Rect list as an ArrayList. The Java storage is filled once at construction by
 * reading every native element. native_add writes through the handle to the native side only.
 * delete, also called from finalize, frees the native list only when it is owned.
 */
package com.evtatec.atk.styluscore;

import java.util.ArrayList;

public class ListRect extends ArrayList<Rect>{

  /**
   * When true, delete passes the handle to delete_ListRect. delete sets it to false before that
   * call, so the native list is freed at most once.
   */
  protected boolean swigCMemOwn;
  private transient long swigCPtr;

  public ListRect(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // NOTE : add all items as copy
    int size = native_size();
    for (int i=0; i<size; i++)
      add(native_at(i));
  }

  public static long getCPtr(ListRect obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public ListRect(Iterable<Rect> initialElements) {
    this();
    for (Rect element : initialElements) {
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
        styluscoreJNI.delete_ListRect(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void native_add(Rect x) {
    styluscoreJNI.ListRect_native_add(swigCPtr, this, Rect.getCPtr(x), x);
  }

  public int native_size() {
    return styluscoreJNI.ListRect_native_size(swigCPtr, this);
  }

  public Rect native_at(int index) {
    return new Rect(styluscoreJNI.ListRect_native_at(swigCPtr, this, index), true);
  }

  public ListRect() {
    this(styluscoreJNI.new_ListRect__SWIG_0(), true);
  }

  public ListRect(ListRect other) {
    this(styluscoreJNI.new_ListRect__SWIG_1(getCPtr(other), other), true);
  }

}
