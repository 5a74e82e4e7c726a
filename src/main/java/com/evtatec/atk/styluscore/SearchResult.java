/*
 * Wraps a native search result that holds a label, an occurrence count, a score and an input ink
 * range, and every getter and setter forwards to styluscoreJNI. Ownership follows the same rule as
 * Rect: an owned wrapper frees its native object once in delete, which finalize also calls. The
 * copy constructor makes a separate owned object.
 */
package com.evtatec.atk.styluscore;

public class SearchResult {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected SearchResult(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(SearchResult obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  protected void finalize()
  {
    delete();
  }
  
  public synchronized void delete()
  {
    if (swigCPtr != 0L) {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        styluscoreJNI.delete_SearchResult(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  
  public SearchResult()
  {
    this(styluscoreJNI.new_SearchResult__SWIG_0(), true);
  }
  
  /**
   * The label goes to native code as bytes in the platform default charset, and getLabel decodes
   * with the same default. A null label throws NullPointerException here.
   */
  public void setLabel(String _label)
  {
    styluscoreJNI.SearchResult_setLabel(swigCPtr, this, _label.getBytes());
  }
  
  public void setOccurrence(int _occ)
  {
    styluscoreJNI.SearchResult_setOccurrence(swigCPtr, this, _occ);
  }
  
  public void setScore(float _score)
  {
    styluscoreJNI.SearchResult_setScore(swigCPtr, this, _score);
  }
  
  public void setInputRange(InkRange _inputRange)
  {
    styluscoreJNI.SearchResult_setInputRange(swigCPtr, this, InkRange.getCPtr(_inputRange), _inputRange);
  }
  
  public String getLabel()
  {
    return new String(styluscoreJNI.SearchResult_getLabel(swigCPtr, this));
  }
  
  public int getOccurrence()
  {
    return styluscoreJNI.SearchResult_getOccurrence(swigCPtr, this);
  }
  
  public float getScore()
  {
    return styluscoreJNI.SearchResult_getScore(swigCPtr, this);
  }
  
  public InkRange getInputRange()
  {
    // The returned InkRange is marked as owning the native object it receives, so its own delete
    // or finalize frees that object.
    return new InkRange(styluscoreJNI.SearchResult_getInputRange(swigCPtr, this), true);
  }
  
  public boolean nativeEquals(SearchResult other)
  {
    return styluscoreJNI.SearchResult_nativeEquals(swigCPtr, this, getCPtr(other), other);
  }
  
  public boolean notEquals(SearchResult other)
  {
    return styluscoreJNI.SearchResult_notEquals(swigCPtr, this, getCPtr(other), other);
  }
  
  public SearchResult(SearchResult other)
  {
    this(styluscoreJNI.new_SearchResult__SWIG_1(getCPtr(other), other), true);
  }
}
