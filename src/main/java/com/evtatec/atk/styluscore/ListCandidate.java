/*
 * Pairs an ArrayList of Candidate with a list behind a long handle. The handle's contents are
 * copied into the Java list once, when the object is built. After that, changes through add() stay
 * on the Java side and changes through native_add() stay with the handle.
 */
package com.evtatec.atk.styluscore;

import java.util.ArrayList;

public class ListCandidate extends ArrayList<Candidate> {
  private transient long swigCPtr;
  protected boolean swigCMemOwn;

  public ListCandidate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // Loop bound fixed from native_size() here; a size of 0 leaves the Java list empty.
    int size = native_size();
    for(int index = 0; index < size; index++) {
        add(native_at(index));
    }
  }

  public static long getCPtr(ListCandidate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  public ListCandidate(Iterable<Candidate> initialElements) {
    // this() creates an empty owned handle; add() touches only the Java list, so native_add() is
    // needed to fill the handle.
    this();
    for(Candidate element : initialElements) {
        add(element);
    }
  }
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The ownership flag drops before the free call, so the handle is freed at most once.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_ListCandidate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void native_add(Candidate _element) {
    styluscoreJNI.ListCandidate_native_add(swigCPtr, this, Candidate.getCPtr(_element), _element);
  }

  public int native_size() {
    return styluscoreJNI.ListCandidate_native_size(swigCPtr, this);
  }

  public Candidate native_at(int _index) {
    // Returns a new owning Candidate for _index on every call.
    return new Candidate(styluscoreJNI.ListCandidate_native_at(swigCPtr, this, _index), true);
  }

  public ListCandidate() {
    this(styluscoreJNI.new_ListCandidate__SWIG_0(), true);
  }

  public ListCandidate(ListCandidate other) {
    this(styluscoreJNI.new_ListCandidate__SWIG_1(ListCandidate.getCPtr(other), other), true);
  }

}
