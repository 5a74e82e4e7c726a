/*
 * Gives Java code an ArrayList over a native SearchResult list. The handle constructor stores the
 * handle and ownership, then copies every native element into the inherited storage as a new
 * wrapper. Afterwards the inherited add and native_add act on separate lists. delete releases
 * owned native memory, and finalize calls it during garbage collection.
 */
package com.evtatec.atk.styluscore;

import java.util.ArrayList;

public class ListSearchResult extends ArrayList<SearchResult>{

  protected boolean swigCMemOwn;
  private transient long swigCPtr;

  public ListSearchResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // NOTE : add all items as copy
    int size = native_size();
    for (int i=0; i<size; i++)
      add(native_at(i));
  }

  public static long getCPtr(ListSearchResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public ListSearchResult(Iterable<SearchResult> initialElements) {
    this();
    for (SearchResult element : initialElements) {
      add(element);
    }
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit call and the finalizer cannot both pass the ownership check
   * and free the native list twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_ListSearchResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void native_add(SearchResult x) {
    styluscoreJNI.ListSearchResult_native_add(swigCPtr, this, SearchResult.getCPtr(x), x);
  }

  public int native_size() {
    return styluscoreJNI.ListSearchResult_native_size(swigCPtr, this);
  }

  public SearchResult native_at(int index) {
    return new SearchResult(styluscoreJNI.ListSearchResult_native_at(swigCPtr, this, index), true);
  }

  public ListSearchResult() {
    this(styluscoreJNI.new_ListSearchResult__SWIG_0(), true);
  }

  public ListSearchResult(ListSearchResult other) {
    this(styluscoreJNI.new_ListSearchResult__SWIG_1(getCPtr(other), other), true);
  }

}
