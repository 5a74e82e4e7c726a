/*
 * Pairs an ArrayList of Color with a list behind a long handle. The handle's elements are copied
 * into Java once, at construction. From then on, add() and native_add() update only their own
 * side.
 */
package com.evtatec.atk.styluscore;

import java.util.ArrayList;

public class ListColor extends ArrayList<Color> {
  private transient long swigCPtr;
  protected boolean swigCMemOwn;

  public ListColor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // A snapshot taken at construction; a size of 0 leaves the Java list empty.
    int size = native_size();
    for(int index = 0; index < size; index++) {
        add(native_at(index));
    }
  }

  public static long getCPtr(ListColor obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  public ListColor(Iterable<Color> initialElements) {
    // this() makes a fresh owned handle; elements go only to the Java list, not to the handle.
    this();
    for(Color element : initialElements) {
        add(element);
    }
  }
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Ownership is given up before freeing, so repeated delete() or finalize() calls free nothing
    // more.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_ListColor(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void native_add(Color _element) {
    styluscoreJNI.ListColor_native_add(swigCPtr, this, Color.getCPtr(_element), _element);
  }

  public int native_size() {
    return styluscoreJNI.ListColor_native_size(swigCPtr, this);
  }

  public Color native_at(int _index) {
    // Wraps each result in a new owning Color.
    return new Color(styluscoreJNI.ListColor_native_at(swigCPtr, this, _index), true);
  }

  public ListColor() {
    this(styluscoreJNI.new_ListColor__SWIG_0(), true);
  }

  public ListColor(ListColor other) {
    this(styluscoreJNI.new_ListColor__SWIG_1(ListColor.getCPtr(other), other), true);
  }

}
