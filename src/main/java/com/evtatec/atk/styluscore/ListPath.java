/*
 * Wraps a native Path list in an ArrayList. The handle constructor reads every native element
 * through native_at and stores it in the inherited storage. native_add appends only to the native
 * list, so later Java-side and native-side contents can differ. delete frees owned native memory
 * and zeroes swigCPtr.
 */
package com.evtatec.atk.styluscore;

import java.util.ArrayList;

public class ListPath extends ArrayList<Path>{

  protected boolean swigCMemOwn;
  /**
   * Being transient, the handle is left out of Java serialization, so a deserialized list holds 0
   * here and delete on it does nothing.
   */
  private transient long swigCPtr;

  public ListPath(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // NOTE : add all items as copy
    int size = native_size();
    for (int i=0; i<size; i++)
      add(native_at(i));
  }

  public static long getCPtr(ListPath obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public ListPath(Iterable<Path> initialElements) {
    this();
    for (Path element : initialElements) {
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
        styluscoreJNI.delete_ListPath(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void native_add(Path x) {
    styluscoreJNI.ListPath_native_add(swigCPtr, this, Path.getCPtr(x), x);
  }

  public int native_size() {
    return styluscoreJNI.ListPath_native_size(swigCPtr, this);
  }

  public Path native_at(int index) {
    return new Path(styluscoreJNI.ListPath_native_at(swigCPtr, this, index), true);
  }

  public ListPath() {
    this(styluscoreJNI.new_ListPath__SWIG_0(), true);
  }

  public ListPath(ListPath other) {
    this(styluscoreJNI.new_ListPath__SWIG_1(getCPtr(other), other), true);
  }

}
