/*
 * Pairs an ArrayList of InkField with a list behind a long handle. The handle's contents are
 * copied into the Java list once, when it is built. After that, add() changes only the Java list
 * and native_add() changes only the handle's list.
 */
package com.evtatec.atk.styluscore;

import java.util.ArrayList;

public class ListInkField extends ArrayList<InkField> {
  private transient long swigCPtr;
  protected boolean swigCMemOwn;

  public ListInkField(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // The size is read once; entries added through native_add() later are not mirrored in the Java
    // list.
    int size = native_size();
    for(int index = 0; index < size; index++) {
        add(native_at(index));
    }
  }

  public static long getCPtr(ListInkField obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  public ListInkField(Iterable<InkField> initialElements) {
    // this() creates an empty owned handle; add() fills only the Java list, leaving the handle
    // empty until native_add() is used.
    this();
    for(InkField element : initialElements) {
        add(element);
    }
  }
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The flag is cleared before the free call and the handle is zeroed, so the handle is freed at
    // most once.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_ListInkField(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void native_add(InkField _element) {
    styluscoreJNI.ListInkField_native_add(swigCPtr, this, InkField.getCPtr(_element), _element);
  }

  public int native_size() {
    return styluscoreJNI.ListInkField_native_size(swigCPtr, this);
  }

  public InkField native_at(int _index) {
    // Each call builds a new owning InkField for _index.
    return new InkField(styluscoreJNI.ListInkField_native_at(swigCPtr, this, _index), true);
  }

  public ListInkField() {
    this(styluscoreJNI.new_ListInkField__SWIG_0(), true);
  }

  public ListInkField(ListInkField other) {
    this(styluscoreJNI.new_ListInkField__SWIG_1(ListInkField.getCPtr(other), other), true);
  }

}
