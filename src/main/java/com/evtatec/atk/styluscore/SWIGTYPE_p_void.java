/*
 * Holds an untyped opaque native handle that is never freed here; the flag is ignored, and a null
 * wrapper yields 0L.
 */
package com.evtatec.atk.styluscore;

public class SWIGTYPE_p_void {
  private long swigCPtr;
  
  protected SWIGTYPE_p_void(long cPtr, boolean futureUse)
  {
    swigCPtr = cPtr;
  }
  
  protected SWIGTYPE_p_void()
  {
    swigCPtr = 0L;
  }
  
  protected static long getCPtr(SWIGTYPE_p_void obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
}
