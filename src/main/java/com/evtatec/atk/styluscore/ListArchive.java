/*
 * Pairs an ArrayList of Archive with a list behind a long handle. Elements are copied from the
 * handle into the Java list once, at construction. After that, add() changes only the Java side,
 * and native_add() changes only the handle's list.
 */
package com.evtatec.atk.styluscore;

import java.util.ArrayList;

public class ListArchive extends ArrayList<Archive> {
  private transient long swigCPtr;
  protected boolean swigCMemOwn;

  public ListArchive(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // A snapshot: native_size() is read once, and each element comes from native_at(), which
    // returns an owning Archive.
    int size = native_size();
    for(int index = 0; index < size; index++) {
        add(native_at(index));
    }
  }

  public static long getCPtr(ListArchive obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  public ListArchive(Iterable<Archive> initialElements) {
    // this() creates a new, empty, owned handle; add() fills only the Java list, so the handle's
    // list stays empty unless native_add() is called.
    this();
    for(Archive element : initialElements) {
        add(element);
    }
  }
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The ownership flag is cleared before freeing, so a second delete() or finalize() cannot free
    // the handle again.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_ListArchive(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void native_add(Archive _element) {
    styluscoreJNI.ListArchive_native_add(swigCPtr, this, Archive.getCPtr(_element), _element);
  }

  public int native_size() {
    return styluscoreJNI.ListArchive_native_size(swigCPtr, this);
  }

  public Archive native_at(int _index) {
    return new Archive(styluscoreJNI.ListArchive_native_at(swigCPtr, this, _index), true);
  }

  public ListArchive() {
    this(styluscoreJNI.new_ListArchive__SWIG_0(), true);
  }

  public ListArchive(ListArchive other) {
    this(styluscoreJNI.new_ListArchive__SWIG_1(ListArchive.getCPtr(other), other), true);
  }

}
