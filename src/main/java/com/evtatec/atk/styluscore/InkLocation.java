/*
 * Wraps a native position inside ink, meaning an item plus a point index within it. It can be
 * moved to the start, end or an inner point of a stroke, queried for where it sits, compared with
 * other locations and turned into a coordinate. Every call forwards the handle to styluscoreJNI,
 * and ownership and delete() follow the same pattern as the other wrappers.
 */
package com.evtatec.atk.styluscore;

public class InkLocation {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected InkLocation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(InkLocation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_InkLocation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
	public InkLocation() {
		this(styluscoreJNI.new_InkLocation__SWIG_0(), true);
	}

	public InkLocation(InkItem item) {
		// Builds a location on the given item; a null item passes handle 0.
		this(styluscoreJNI.new_InkLocation__SWIG_1(InkItem.getCPtr(item), item), true);
	}

	public void setAtBeginningOfStroke() {
		styluscoreJNI.InkLocation_setAtBeginningOfStroke(swigCPtr, this);
	}

	public void setAtEndOfStroke() {
		styluscoreJNI.InkLocation_setAtEndOfStroke(swigCPtr, this);
	}

	public boolean setInsideStrokeAtPoint(int point) {
		// Returns the native result, which reports whether the point index was accepted for this
		// location.
		return styluscoreJNI.InkLocation_setInsideStrokeAtPoint(swigCPtr, this, point);
	}

	public InkItem item() {
		// Each call yields a new owning InkItem wrapper that can be deleted without affecting this
		// location.
		return new InkItem(styluscoreJNI.InkLocation_item(swigCPtr, this), true);
	}

	public int point() {
		return styluscoreJNI.InkLocation_point(swigCPtr, this);
	}

	public boolean isAtBeginningOfItem() {
		return styluscoreJNI.InkLocation_isAtBeginningOfItem(swigCPtr, this);
	}

	public boolean isAtEndOfItem() {
		return styluscoreJNI.InkLocation_isAtEndOfItem(swigCPtr, this);
	}

	public boolean isInsideStroke() {
		return styluscoreJNI.InkLocation_isInsideStroke(swigCPtr, this);
	}

	public boolean nativeEquals(InkLocation other) {
		return styluscoreJNI.InkLocation_nativeEquals(swigCPtr, this, getCPtr(other), other);
	}

	public boolean notEquals(InkLocation other) {
		return styluscoreJNI.InkLocation_notEquals(swigCPtr, this, getCPtr(other), other);
	}

	public boolean isAt(InkItem item, int point) {
		// Checks the item and the point index together in a single native call.
		return styluscoreJNI.InkLocation_isAt(swigCPtr, this, InkItem.getCPtr(item), item, point);
	}

	public boolean isBefore(InkLocation other) {
		// Orders two locations natively; nativeEquals and notEquals give the equality side.
		return styluscoreJNI.InkLocation_isBefore(swigCPtr, this, getCPtr(other), other);
	}

	public Point location() {
		// Converts the location into a Point, returned as a new owning wrapper.
		return new Point(styluscoreJNI.InkLocation_location(swigCPtr, this), true);
	}

	public InkLocation(InkLocation other) {
		this(styluscoreJNI.new_InkLocation__SWIG_2(getCPtr(other), other), true);
	}

}
