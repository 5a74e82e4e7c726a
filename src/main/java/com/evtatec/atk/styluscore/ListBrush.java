/*
 * Pairs an ArrayList of Brush with a list behind a long handle. It copies the handle's elements
 * into Java once, when it is built. Later, add() and native_add() each change only their own side.
 */
package com.evtatec.atk.styluscore;

import java.util.ArrayList;

public class ListBrush extends ArrayList<Brush> {
  private transient long swigCPtr;
  protected boolean swigCMemOwn;

  public ListBrush(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // The size is read once, so entries added through native_add() afterwards do not appear in the
    // Java list.
    int size = native_size();
    for(int index = 0; index < size; index++) {
        add(native_at(index));
    }
  }

  public static long getCPtr(ListBrush obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  public ListBrush(Iterable<Brush> initialElements) {
    // this() makes an empty owned handle; elements go to the Java list only.
    this();
    for(Brush element : initialElements) {
        add(element);
    }
  }
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Clearing swigCMemOwn first makes a repeated delete() or a later finalize() a no-op.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_ListBrush(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void native_add(Brush _element) {
    styluscoreJNI.ListBrush_native_add(swigCPtr, this, Brush.getCPtr(_element), _element);
  }

  public int native_size() {
    return styluscoreJNI.ListBrush_native_size(swigCPtr, this);
  }

  public Brush native_at(int _index) {
    // Each call wraps a new owning Brush around what the handle returns for _index.
    return new Brush(styluscoreJNI.ListBrush_native_at(swigCPtr, this, _index), true);
  }

  public ListBrush() {
    this(styluscoreJNI.new_ListBrush__SWIG_0(), true);
  }

  public ListBrush(ListBrush other) {
    this(styluscoreJNI.new_ListBrush__SWIG_1(ListBrush.getCPtr(other), other), true);
  }

}
