/*
 * Wraps a handle to an ink item held by the styluscore native library and forwards each operation
 * to a static styluscoreJNI method, passing the handle and the wrapper itself. Static factories
 * build strokes, char boxes, guide boxes, string holders and flow markers, and each returned
 * wrapper owns its handle. Accessors return further owning wrappers such as Path, Rect, Point and
 * VoTimeStamp. Arbitrary Java user parameters are stored as integer ids through
 * UserParamsGrefHelper. After delete() the handle is 0, and later calls pass 0 to the native side.
 */
package com.evtatec.atk.styluscore;

import java.util.List;

public class InkItem {
  /**
   * Native handle passed as the first argument of every styluscoreJNI call; 0 once delete() has
   * run or when no handle was given.
   */
  private long swigCPtr;
  /**
   * When true, delete() frees the native item; wrappers that only borrow a handle, such as the one
   * from userParamsListener(), hold false and merely drop it.
   */
  protected boolean swigCMemOwn;
  
  protected InkItem(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * A null item becomes handle 0, so a null argument to any method here reaches the native side as
   * 0 rather than throwing in Java.
   */
  protected static long getCPtr(InkItem obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Runs delete() when the wrapper is collected, so an owned item that was never deleted
   * explicitly is still released.
   */
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized and repeatable: the ownership flag is cleared before the native free, so a second
   * call or a later finalize() only sees handle 0 and does nothing.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_InkItem(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
	@Override
	public boolean equals(Object object) {
		// Non-InkItem arguments are false; other InkItems are compared by the native nativeEquals,
		// not by Java identity or handle value.
		if (object == null || !(object instanceof InkItem)) {
			return false;
		}
		return nativeEquals((InkItem) object);
	}
  
	@Override
	public int hashCode() {
		// The hash also comes from the native side, keyed by the current handle.
		return styluscoreJNI.InkItem_hashCode(swigCPtr, this);
	}
	
	/**
	 * Each factory wraps the new native handle with ownership true; the overload without a
	 * timestamp calls a separate native entry instead of supplying a default in Java.
	 */
	public static InkItem createStringHolder(long length, VoTimeStamp timeStamp) {
		return new InkItem(styluscoreJNI.InkItem_createStringHolder__SWIG_0(length, VoTimeStamp.getCPtr(timeStamp), timeStamp), true);
	}
	
	public static InkItem createStringHolder(long length) {
		return new InkItem(styluscoreJNI.InkItem_createStringHolder__SWIG_1(length), true);
	}
	
	public static InkItem createStroke(Path path, VoTimeStamp strokeBegin, VoTimeStamp strokeEnd) {
		return new InkItem(styluscoreJNI.InkItem_createStroke__SWIG_0(Path.getCPtr(path), path, VoTimeStamp.getCPtr(strokeBegin), strokeBegin, VoTimeStamp.getCPtr(strokeEnd), strokeEnd), true);
	}
	
	public static InkItem createStroke(Path path, VoTimeStamp strokeEnd) {
		return new InkItem(styluscoreJNI.InkItem_createStroke__SWIG_1(Path.getCPtr(path), path, VoTimeStamp.getCPtr(strokeEnd), strokeEnd), true);
	}
	
	public static InkItem createStroke(Path path) {
		return new InkItem(styluscoreJNI.InkItem_createStroke__SWIG_2(Path.getCPtr(path), path), true);
	}
	
	public static InkItem createCharBox(Rect rect, VoTimeStamp timeStamp) {
		return new InkItem(styluscoreJNI.InkItem_createCharBox__SWIG_0(Rect.getCPtr(rect), rect, VoTimeStamp.getCPtr(timeStamp), timeStamp), true);
	}
	
	public static InkItem createCharBox(Rect rect) {
		return new InkItem(styluscoreJNI.InkItem_createCharBox__SWIG_1(Rect.getCPtr(rect), rect), true);
	}
	
	public static InkItem createGuideBox(Rect rect, VoTimeStamp timeStamp) {
		return new InkItem(styluscoreJNI.InkItem_createGuideBox__SWIG_0(Rect.getCPtr(rect), rect, VoTimeStamp.getCPtr(timeStamp), timeStamp), true);
	}
	
	public static InkItem createGuideBox(Rect rect) {
		return new InkItem(styluscoreJNI.InkItem_createGuideBox__SWIG_1(Rect.getCPtr(rect), rect), true);
	}
	
	public static InkItem createFlowMarker(int index, VoTimeStamp timeStamp) {
		return new InkItem(styluscoreJNI.InkItem_createFlowMarker__SWIG_0(index, VoTimeStamp.getCPtr(timeStamp), timeStamp), true);
	}
	
	public static InkItem createFlowMarker(int index) {
		return new InkItem(styluscoreJNI.InkItem_createFlowMarker__SWIG_1(index), true);
	}
	
	public InkItem() {
		this(styluscoreJNI.new_InkItem__SWIG_0(), true);
	}
	
	public InkItem(InkItem other) {
		this(styluscoreJNI.new_InkItem__SWIG_1(getCPtr(other), other), true);
	}
	
	public void setUserParams(Object userParams, InkItemUserParamsListener listener) {
    // The Java object is registered first to obtain an int id, and only that id is stored
    // natively; getUserParams() maps it back through the same helper.
    int upId = UserParamsGrefHelper.addUserParams(userParams);
		styluscoreJNI.InkItem_setUserParams(swigCPtr, this, upId, InkItemUserParamsListener.getCPtr(listener), listener);
	}

	
	public Object getUserParams() {
    // Reverses setUserParams: the native side returns the stored id, and UserParamsGrefHelper
    // turns it back into the Java object.
    return UserParamsGrefHelper.getUserParams(styluscoreJNI.InkItem_getUserParams(swigCPtr, this));
	}
	
	public InkItemUserParamsListener userParamsListener() {
		long cPtr = styluscoreJNI.InkItem_userParamsListener(swigCPtr, this);
		// A 0 handle gives null; otherwise the wrapper is non-owning, so deleting it does not free
		// the listener held by this item.
		return (cPtr == 0) ? null : new InkItemUserParamsListener(cPtr, false);
	}
	
	public void setTimeStamp(VoTimeStamp timeStamp) {
		styluscoreJNI.InkItem_setTimeStamp(swigCPtr, this, VoTimeStamp.getCPtr(timeStamp), timeStamp);
	}
	
	public VoTimeStamp timeStamp() {
		// Each call builds a new owning wrapper, which the caller may delete independently of this
		// item.
		return new VoTimeStamp(styluscoreJNI.InkItem_timeStamp(swigCPtr, this), true);
	}
	
	public VoTimeStamp timeStampAt(int index) {
		return new VoTimeStamp(styluscoreJNI.InkItem_timeStampAt(swigCPtr, this, index), true);
	}
	
	public void setDuration(long duration) {
		styluscoreJNI.InkItem_setDuration(swigCPtr, this, duration);
	}
	
	public int duration() {
		return styluscoreJNI.InkItem_duration(swigCPtr, this);
	}
	
	public void setType(int type) {
		styluscoreJNI.InkItem_setType(swigCPtr, this, type);
	}
	
	public int type() {
		return styluscoreJNI.InkItem_type(swigCPtr, this);
	}
	
	public InkItem mapped(Transform transform) {
			// The result is a separate owning InkItem built natively from this item and the
			// transform.
			return new InkItem(styluscoreJNI.InkItem_mapped(swigCPtr, this, Transform.getCPtr(transform), transform), true);
	}
	
	public InkItem simplified(IntegerRange range) {
			return new InkItem(styluscoreJNI.InkItem_simplified(swigCPtr, this, IntegerRange.getCPtr(range), range), true);
	}
	
	public int length() {
		return styluscoreJNI.InkItem_length(swigCPtr, this);
	}
	
	public boolean isEmpty() {
		return styluscoreJNI.InkItem_isEmpty(swigCPtr, this);
	}
	
	public boolean is(int type) {
		return styluscoreJNI.InkItem_is(swigCPtr, this, type);
	}
	
	public boolean nativeEquals(InkItem other) {
		return styluscoreJNI.InkItem_nativeEquals(swigCPtr, this, getCPtr(other), other);
	}
	
	public boolean notEquals(InkItem other) {
		return styluscoreJNI.InkItem_notEquals(swigCPtr, this, getCPtr(other), other);
	}
	
	public boolean isLowerOrEqual(InkItem other) {
		return styluscoreJNI.InkItem_isLowerOrEqual(swigCPtr, this, getCPtr(other), other);
	}
	
	public boolean isGreater(InkItem other) {
		return styluscoreJNI.InkItem_isGreater(swigCPtr, this, getCPtr(other), other);
	}
	
	public boolean isLower(InkItem other) {
		return styluscoreJNI.InkItem_isLower(swigCPtr, this, getCPtr(other), other);
	}
	
	public boolean isGreaterOrEqual(InkItem other) {
		return styluscoreJNI.InkItem_isGreaterOrEqual(swigCPtr, this, getCPtr(other), other);
	}
	
	public Path path() {
		return new Path(styluscoreJNI.InkItem_path(swigCPtr, this), true);
	}
	
	public void setPath(Path path) {
		styluscoreJNI.InkItem_setPath(swigCPtr, this, Path.getCPtr(path), path);
	}
	
	public int flowMarker() {
		return styluscoreJNI.InkItem_flowMarker(swigCPtr, this);
	}
	
	public Point barycenter() {
		return new Point(styluscoreJNI.InkItem_barycenter__SWIG_0(swigCPtr, this), true);
	}
	
	public Rect boundingRect() {
		return new Rect(styluscoreJNI.InkItem_boundingRect__SWIG_0(swigCPtr, this), true);
	}
	
	/**
	 * Builds a temporary ListInkItem from the Java list, adds each item with native_add, then asks
	 * for one rectangle covering the whole list.
	 */
	public static Rect boundingRect(List<InkItem> items) {
		ListInkItem listTemp = new ListInkItem(items);
		for (int i = 0; i < items.size(); i++) {
			InkItem item = items.get(i);
			listTemp.native_add(item);
		}
		// listTemp is passed along with its handle so the Java list stays reachable until the
		// native call returns.
		return new Rect(styluscoreJNI.InkItem_boundingRect__SWIG_1(ListInkItem.getCPtr(listTemp), listTemp), true);
	}
	
	public static Point barycenter(Path path) {
		return new Point(styluscoreJNI.InkItem_barycenter__SWIG_1(Path.getCPtr(path), path), true);
	}
	
	public static Rect boundingRect(Path path) {
		return new Rect(styluscoreJNI.InkItem_boundingRect__SWIG_2(Path.getCPtr(path), path), true);
	}


/**
 * Int codes for setType(), type() and is(); for example is(Type.Stroke) sends 4 to the native
 * side.
 */
public final static class Type {
    public final static int FlowMarker = 0;
    public final static int GuideBox = 1;
    public final static int CharBox = 2;
    public final static int StringHolder = 3;
    public final static int Stroke = 4;
    public final static int Dot = 5;
    public final static int Line = 6;
    public final static int Arc = 7;
    public final static int Constraint = 8;
  }
	public boolean updateUserParametersListener(InkItemUserParamsListener listener) {
		// Replaces the item's user-params listener natively and returns the native boolean result.
		return styluscoreJNI.InkItem_updateUserParametersListener(swigCPtr, this, InkItemUserParamsListener.getCPtr(listener), listener);
	}
}
