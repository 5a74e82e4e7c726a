/*
 * Pairs an ArrayList of InkItem with a list behind a long handle. ItfReader.strokes() returns one,
 * and ItfWriter.addStrokes() builds one. Elements are copied from the handle into Java once, at
 * construction. After that, add() and native_add() each change only their own side.
 */
package com.evtatec.atk.styluscore;

import java.util.ArrayList;

public class ListInkItem extends ArrayList<InkItem> {
  private transient long swigCPtr;
  protected boolean swigCMemOwn;

  public ListInkItem(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // A snapshot: native_size() is read once, and each entry is a new owning InkItem from
    // native_at().
    int size = native_size();
    for(int index = 0; index < size; index++) {
        add(native_at(index));
    }
  }

  public static long getCPtr(ListInkItem obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  public ListInkItem(Iterable<InkItem> initialElements) {
    // this() creates an empty owned handle; add() fills only the Java list, which is why
    // ItfWriter.addStrokes() also calls native_add() for each stroke.
    this();
    for(InkItem element : initialElements) {
        add(element);
    }
  }
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Ownership is cleared before freeing, so a second delete() or finalize() frees nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_ListInkItem(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void native_add(InkItem _element) {
    styluscoreJNI.ListInkItem_native_add(swigCPtr, this, InkItem.getCPtr(_element), _element);
  }

  public int native_size() {
    return styluscoreJNI.ListInkItem_native_size(swigCPtr, this);
  }

  public InkItem native_at(int _index) {
    return new InkItem(styluscoreJNI.ListInkItem_native_at(swigCPtr, this, _index), true);
  }

  public ListInkItem() {
    this(styluscoreJNI.new_ListInkItem__SWIG_0(), true);
  }

  public ListInkItem(ListInkItem other) {
    this(styluscoreJNI.new_ListInkItem__SWIG_1(ListInkItem.getCPtr(other), other), true);
  }

}
