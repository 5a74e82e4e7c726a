// Stand-in for the native StylusCore engine: common part of the handles that styluscoreJNI hands
// out (the address of an engine object and whether this wrapper frees it).
package com.evtatec.atk.styluscore;

class SwigObject {
  protected long swigCPtr;
  protected boolean swigCMemOwn;

  SwigObject(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
  }

  protected static long getCPtr(SwigObject obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public boolean equals(Object obj) {
    return obj != null && obj.getClass() == getClass() && styluscoreJNI.equal(swigCPtr, ((SwigObject) obj).swigCPtr);
  }

  @Override
  public int hashCode() {
    return styluscoreJNI.hash(swigCPtr);
  }
}
