/*
 * Keeps an ArrayList of String filled from a native string list. The handle constructor reads each
 * native entry through native_at and stores a new String in the Java storage. native_add sends
 * encoded bytes to the native list and leaves the Java side unchanged. delete frees owned native
 * memory and is called again from finalize.
 */
package com.evtatec.atk.styluscore;

import java.util.ArrayList;

public class ListString extends ArrayList<String>{

  protected boolean swigCMemOwn;
  private transient long swigCPtr;

  public ListString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // NOTE : add all items as copy
    int size = native_size();
    for (int i=0; i<size; i++)
      add(native_at(i));
  }

  public static long getCPtr(ListString obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public ListString(Iterable<String> initialElements) {
    this();
    for (String element : initialElements) {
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
        styluscoreJNI.delete_ListString(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * getBytes encodes with the platform default charset, and a null argument throws
   * NullPointerException.
   */
  public void native_add(String x) {
    styluscoreJNI.ListString_native_add(swigCPtr, this, x.getBytes());
  }

  public int native_size() {
    return styluscoreJNI.ListString_native_size(swigCPtr, this);
  }

  public String native_at(int index) {
    return new String(styluscoreJNI.ListString_native_at(swigCPtr, this, index));
  }

  public ListString() {
    this(styluscoreJNI.new_ListString__SWIG_0(), true);
  }

  public ListString(ListString other) {
    this(styluscoreJNI.new_ListString__SWIG_1(getCPtr(other), other), true);
  }

}
