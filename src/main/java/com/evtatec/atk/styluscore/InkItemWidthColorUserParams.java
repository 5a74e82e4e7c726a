/*
 * Wraps a native width-and-colour parameter record: the constructors create owned native copies,
 * and the getters and setters read and write its two fields through styluscoreJNI.
 */
package com.evtatec.atk.styluscore;

public class InkItemWidthColorUserParams {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected InkItemWidthColorUserParams(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(InkItemWidthColorUserParams obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_InkItemWidthColorUserParams(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
	public InkItemWidthColorUserParams() {
		this(styluscoreJNI.new_InkItemWidthColorUserParams__SWIG_0(), true);
	}

	/**
	 * Width is an int, while colour is carried as a long, and setColor/getColor use the same type.
	 */
	public InkItemWidthColorUserParams(int width, long color) {
		this(styluscoreJNI.new_InkItemWidthColorUserParams__SWIG_1(width, color), true);
	}

	public void setWidth(int value) {
		styluscoreJNI.InkItemWidthColorUserParams_width_set(swigCPtr, this, value);
	}

	public int getWidth() {
		return styluscoreJNI.InkItemWidthColorUserParams_width_get(swigCPtr, this);
	}

	public void setColor(long value) {
		styluscoreJNI.InkItemWidthColorUserParams_color_set(swigCPtr, this, value);
	}

	public long getColor() {
		return styluscoreJNI.InkItemWidthColorUserParams_color_get(swigCPtr, this);
	}

	public InkItemWidthColorUserParams(InkItemWidthColorUserParams other) {
		// Builds a new owned native record from other's handle; a null other passes handle 0.
		this(styluscoreJNI.new_InkItemWidthColorUserParams__SWIG_2(getCPtr(other), other), true);
	}

}
