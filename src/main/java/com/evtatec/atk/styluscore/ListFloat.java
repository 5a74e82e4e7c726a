/*
 * Pairs an ArrayList of Float with a list of float values behind a long handle. Values are copied
 * into the Java list once, at construction. Later, add() and native_add() each update only their
 * own side.
 */
package com.evtatec.atk.styluscore;

import java.util.ArrayList;

public class ListFloat extends ArrayList<Float> {
  private transient long swigCPtr;
  protected boolean swigCMemOwn;

  public ListFloat(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    int size = native_size();
    for(int index = 0; index < size; index++) {
        // native_at() returns a primitive float, which add() autoboxes.
        add(native_at(index));
    }
  }

  public static long getCPtr(ListFloat obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  public ListFloat(Iterable<Float> initialElements) {
    // The loop variable is a primitive float, so a null element throws NullPointerException when
    // it is unboxed; elements reach only the Java list.
    this();
    for(float element : initialElements) {
        add(element);
    }
  }
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Clearing swigCMemOwn first stops a second free on a repeated delete().
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_ListFloat(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void native_add(float _element) {
    styluscoreJNI.ListFloat_native_add(swigCPtr, this, _element);
  }

  public int native_size() {
    return styluscoreJNI.ListFloat_native_size(swigCPtr, this);
  }

  public float native_at(int _index) {
    return styluscoreJNI.ListFloat_native_at(swigCPtr, this, _index);
  }

  public ListFloat() {
    this(styluscoreJNI.new_ListFloat__SWIG_0(), true);
  }

  public ListFloat(ListFloat other) {
    this(styluscoreJNI.new_ListFloat__SWIG_1(ListFloat.getCPtr(other), other), true);
  }

}
