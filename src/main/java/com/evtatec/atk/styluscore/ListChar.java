/*
 * Pairs an ArrayList of Char with a list behind a long handle. It fills the Java list from the
 * handle once, at construction. Afterwards, the Java side and the handle's list change
 * independently, through add() and native_add() respectively.
 */
package com.evtatec.atk.styluscore;

import java.util.ArrayList;

public class ListChar extends ArrayList<Char> {
  private transient long swigCPtr;
  protected boolean swigCMemOwn;

  public ListChar(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // native_size() is read once; each index in 0..size-1 becomes an owning Char from native_at().
    int size = native_size();
    for(int index = 0; index < size; index++) {
        add(native_at(index));
    }
  }

  public static long getCPtr(ListChar obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  public ListChar(Iterable<Char> initialElements) {
    // After this() creates an empty owned handle, the elements are added to the Java list only.
    this();
    for(Char element : initialElements) {
        add(element);
    }
  }
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // swigCMemOwn is cleared before freeing, so calling delete() again frees nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_ListChar(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void native_add(Char _element) {
    styluscoreJNI.ListChar_native_add(swigCPtr, this, Char.getCPtr(_element), _element);
  }

  public int native_size() {
    return styluscoreJNI.ListChar_native_size(swigCPtr, this);
  }

  public Char native_at(int _index) {
    return new Char(styluscoreJNI.ListChar_native_at(swigCPtr, this, _index), true);
  }

  public ListChar() {
    this(styluscoreJNI.new_ListChar__SWIG_0(), true);
  }

  /**
   * The other list's handle is passed; a null other gives 0 through getCPtr().
   */
  public ListChar(ListChar other) {
    this(styluscoreJNI.new_ListChar__SWIG_1(ListChar.getCPtr(other), other), true);
  }

}
