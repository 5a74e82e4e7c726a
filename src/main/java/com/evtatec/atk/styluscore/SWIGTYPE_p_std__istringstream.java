/*
 * Holds an opaque native handle of a stream type without owning it; the boolean argument is
 * ignored, and getCPtr maps null to 0L.
 */
package com.evtatec.atk.styluscore;

public class SWIGTYPE_p_std__istringstream {
  private long swigCPtr;
  
  protected SWIGTYPE_p_std__istringstream(long cPtr, boolean futureUse)
  {
    swigCPtr = cPtr;
  }
  
  protected SWIGTYPE_p_std__istringstream()
  {
    swigCPtr = 0L;
  }
  
  protected static long getCPtr(SWIGTYPE_p_std__istringstream obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
}
