/*
 * Wraps a native rectangle that is held by a long handle, and every getter, setter and geometry
 * query passes that handle and this wrapper to styluscoreJNI, so the rectangle's values live on
 * the native side. A wrapper owns its native object when it comes from a public constructor or
 * from united, intersected or adjusted. delete frees an owned object once and zeroes the handle,
 * and finalize calls delete when the wrapper is collected.
 */
package com.evtatec.atk.styluscore;

public class Rect {
  /**
   * Native handle, reset to 0L by delete; getCPtr also yields 0L for a null Rect.
   */
  private long swigCPtr;
  /**
   * True only while this wrapper must free the native object; delete clears it before freeing, so
   * a later delete cannot free the object a second time.
   */
  protected boolean swigCMemOwn;
  
  protected Rect(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Gets the handle to pass when another Rect is an argument to a native call, and maps a null
   * Rect to 0L.
   */
  protected static long getCPtr(Rect obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  protected void finalize()
  {
    delete();
  }
  
  /**
   * Synchronized so that delete and finalize running on different threads free the object at most
   * once. A wrapper that does not own its object only drops the handle.
   */
  public synchronized void delete()
  {
    if (swigCPtr != 0L) {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        styluscoreJNI.delete_Rect(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  
  /**
   * Reads the four values through the native getters and formats them as (x,y wxh): x=1, y=2,
   * width=3 and height=4 give (1.0,2.0 3.0x4.0).
   */
  public String toString()
  {
    StringBuffer out = new StringBuffer("(").append(getX()).append(',').append(getY());
    out.append(' ').append(getWidth()).append('x').append(getHeight()).append(')');
    return out.toString();
  }
  
  /**
   * A null or non-Rect argument is unequal, and the same reference is equal without a native call.
   * In every other case the native comparison of the two rectangles decides.
   */
  public boolean equals(Object obj)
  {
    if ((obj == null) || (!(obj instanceof Rect))) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    return nativeEquals((Rect)obj);
  }
  


  /**
   * Creates a new native rectangle through the no-argument native constructor, and this wrapper
   * owns it.
   */
  public Rect()
  {
    this(styluscoreJNI.new_Rect__SWIG_0(), true);
  }
  
  /**
   * Builds the native rectangle from its origin and size, and this wrapper owns the new object.
   */
  public Rect(float x, float y, float width, float height)
  {
    this(styluscoreJNI.new_Rect__SWIG_1(x, y, width, height), true);
  }
  
  public void clear()
  {
    styluscoreJNI.Rect_clear(swigCPtr, this);
  }
  
  public void setX(float x)
  {
    styluscoreJNI.Rect_setX(swigCPtr, this, x);
  }
  
  public void setY(float y)
  {
    styluscoreJNI.Rect_setY(swigCPtr, this, y);
  }
  
  public void setWidth(float width)
  {
    styluscoreJNI.Rect_setWidth(swigCPtr, this, width);
  }
  
  public void setHeight(float height)
  {
    styluscoreJNI.Rect_setHeight(swigCPtr, this, height);
  }
  
  public void moveBottom(float positon)
  {
    styluscoreJNI.Rect_moveBottom(swigCPtr, this, positon);
  }
  
  public void moveLeft(float x)
  {
    styluscoreJNI.Rect_moveLeft(swigCPtr, this, x);
  }
  
  public void moveRight(float x)
  {
    styluscoreJNI.Rect_moveRight(swigCPtr, this, x);
  }
  
  public void moveTop(float y)
  {
    styluscoreJNI.Rect_moveTop(swigCPtr, this, y);
  }
  
  public void moveTo(float x, float y)
  {
    styluscoreJNI.Rect_moveTo(swigCPtr, this, x, y);
  }
  
  public void translate(float dx, float dy)
  {
    styluscoreJNI.Rect_translate(swigCPtr, this, dx, dy);
  }
  
  public float getX()
  {
    return styluscoreJNI.Rect_getX(swigCPtr, this);
  }
  
  public float getY()
  {
    return styluscoreJNI.Rect_getY(swigCPtr, this);
  }
  
  public float getWidth()
  {
    return styluscoreJNI.Rect_getWidth(swigCPtr, this);
  }
  
  public float getHeight()
  {
    return styluscoreJNI.Rect_getHeight(swigCPtr, this);
  }
  
  public float getLeft()
  {
    return styluscoreJNI.Rect_getLeft(swigCPtr, this);
  }
  
  public float getRight()
  {
    return styluscoreJNI.Rect_getRight(swigCPtr, this);
  }
  
  public float getTop()
  {
    return styluscoreJNI.Rect_getTop(swigCPtr, this);
  }
  
  public float getBottom()
  {
    return styluscoreJNI.Rect_getBottom(swigCPtr, this);
  }
  
  public boolean isNull()
  {
    return styluscoreJNI.Rect_isNull(swigCPtr, this);
  }
  
  public boolean nativeEquals(Rect other)
  {
    return styluscoreJNI.Rect_nativeEquals(swigCPtr, this, getCPtr(other), other);
  }
  
  public boolean notEquals(Rect other)
  {
    return styluscoreJNI.Rect_notEquals(swigCPtr, this, getCPtr(other), other);
  }
  
  /**
   * Returns a new wrapper that owns the native result, so deleting it leaves this rectangle and
   * other in place.
   */
  public Rect united(Rect other)
  {
    return new Rect(styluscoreJNI.Rect_united(swigCPtr, this, getCPtr(other), other), true);
  }
  
  public Rect intersected(Rect other)
  {
    return new Rect(styluscoreJNI.Rect_intersected(swigCPtr, this, getCPtr(other), other), true);
  }
  
  /**
   * The adjusted rectangle comes back as a new owned wrapper, which its own delete or finalize
   * frees.
   */
  public Rect adjusted(float dx1, float dy1, float dx2, float dy2)
  {
    return new Rect(styluscoreJNI.Rect_adjusted(swigCPtr, this, dx1, dy1, dx2, dy2), true);
  }
  
  public boolean intersects(Rect other)
  {
    return styluscoreJNI.Rect_intersects(swigCPtr, this, getCPtr(other), other);
  }
  
  public boolean contains(Rect other)
  {
    return styluscoreJNI.Rect_contains(swigCPtr, this, getCPtr(other), other);
  }
  
  /**
   * The hash is computed by the native call and not by Object.hashCode, so it does not depend on
   * the wrapper's identity.
   */
  public int hashCode()
  {
    return styluscoreJNI.Rect_hashCode(swigCPtr, this);
  }
  
  /**
   * Copy constructor in which the native side builds a new rectangle from other and this wrapper
   * owns it; a null other is sent as a 0L handle.
   */
  public Rect(Rect other)
  {
    this(styluscoreJNI.new_Rect__SWIG_2(getCPtr(other), other), true);
  }
}
