/*
 * Wraps a native listener that the styluscore library uses to merge, serialize, deserialize and
 * derive an ink item's user parameters, forwarding each call with its handle. It follows the same
 * ownership and delete() rules as the other wrappers.
 */
package com.evtatec.atk.styluscore;

public class InkItemUserParamsListener {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected InkItemUserParamsListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(InkItemUserParamsListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_InkItemUserParamsListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
	public Object createMergedUserParams(InkItem inkItem1, InkItem inkItem2) {
    // Only this method maps the native result back through UserParamsGrefHelper as an id; the
    // other three return whatever styluscoreJNI returns directly.
    return UserParamsGrefHelper.getUserParams(styluscoreJNI.InkItemUserParamsListener_createMergedUserParams(swigCPtr, this, InkItem.getCPtr(inkItem1), inkItem1, InkItem.getCPtr(inkItem2), inkItem2));
	}

	public byte[] fromUserParamsToBytes(InkItem inkItem, Object userParams) {
    // The Java user-params object is passed as it is, with the item handle, and the native side
    // produces the byte form.
    return styluscoreJNI.InkItemUserParamsListener_fromUserParamsToBytes(swigCPtr, this, InkItem.getCPtr(inkItem), inkItem, userParams);
	}

	public Object fromBytesToUserParams(InkItem inkItem, byte[] bytes) {
		return styluscoreJNI.InkItemUserParamsListener_fromBytesToUserParams(swigCPtr, this, InkItem.getCPtr(inkItem), inkItem, bytes);
	}

	public Object createUserParamsFrom(InkItem oldInkItem, InkItem newInkItem, int offset, Transform transform) {
		// Passes both item handles, the offset and the transform handle; a null item or transform
		// arrives natively as 0.
		return styluscoreJNI.InkItemUserParamsListener_createUserParamsFrom(swigCPtr, this, InkItem.getCPtr(oldInkItem), oldInkItem, InkItem.getCPtr(newInkItem), newInkItem, offset, Transform.getCPtr(transform), transform);
	}

	public InkItemUserParamsListener() {
		// Creates a new native listener that this wrapper owns and frees in delete().
		this(styluscoreJNI.new_InkItemUserParamsListener(), true);
	}

}
