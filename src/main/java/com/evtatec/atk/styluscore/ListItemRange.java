/*
 * Exposes a native ItemRange list as an ArrayList. Its elements are copied into the Java storage
 * once, through native_size and native_at, when the object is built. The inherited add and
 * native_add then update separate lists. delete, reached explicitly or through finalize, releases
 * the native list only when swigCMemOwn is true.
 */
package com.evtatec.atk.styluscore;

import java.util.ArrayList;

public class ListItemRange extends ArrayList<ItemRange>{

  protected boolean swigCMemOwn;
  private transient long swigCPtr;

  public ListItemRange(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // NOTE : add all items as copy
    int size = native_size();
    for (int i=0; i<size; i++)
      add(native_at(i));
  }

  public static long getCPtr(ListItemRange obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public ListItemRange(Iterable<ItemRange> initialElements) {
    this();
    for (ItemRange element : initialElements) {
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
        styluscoreJNI.delete_ListItemRange(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void native_add(ItemRange x) {
    styluscoreJNI.ListItemRange_native_add(swigCPtr, this, ItemRange.getCPtr(x), x);
  }

  public int native_size() {
    return styluscoreJNI.ListItemRange_native_size(swigCPtr, this);
  }

  /**
   * Each call returns a new wrapper constructed with ownership true, so calling it twice for the
   * same index gives two separate Java objects.
   */
  public ItemRange native_at(int index) {
    return new ItemRange(styluscoreJNI.ListItemRange_native_at(swigCPtr, this, index), true);
  }

  public ListItemRange() {
    this(styluscoreJNI.new_ListItemRange__SWIG_0(), true);
  }

  public ListItemRange(ListItemRange other) {
    this(styluscoreJNI.new_ListItemRange__SWIG_1(getCPtr(other), other), true);
  }

}
