/*
 * Holds an opaque native handle without owning it: nothing here frees the handle, the boolean
 * argument is ignored, and getCPtr maps null to 0L.
 */
package com.evtatec.atk.styluscore;

public class SWIGTYPE_p_bidi__UnicodeDatabase {
  private long swigCPtr;
  
  protected SWIGTYPE_p_bidi__UnicodeDatabase(long cPtr, boolean futureUse)
  {
    swigCPtr = cPtr;
  }
  
  protected SWIGTYPE_p_bidi__UnicodeDatabase()
  {
    swigCPtr = 0L;
  }
  
  protected static long getCPtr(SWIGTYPE_p_bidi__UnicodeDatabase obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
}
