/*
 * Holds an opaque native handle that it never frees; the constructor ignores its flag, and a null
 * wrapper yields 0L.
 */
package com.evtatec.atk.styluscore;

public class SWIGTYPE_p_float {
  private long swigCPtr;
  
  protected SWIGTYPE_p_float(long cPtr, boolean futureUse)
  {
    swigCPtr = cPtr;
  }
  
  protected SWIGTYPE_p_float()
  {
    swigCPtr = 0L;
  }
  
  protected static long getCPtr(SWIGTYPE_p_float obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
}
