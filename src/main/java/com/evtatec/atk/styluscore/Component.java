/*
 * Wraps a native component that takes pen input and reports failure through an error code and
 * message. Callers attach a listener and a renderer delegate by handle, and feed pen coordinates
 * through penDown, penMove and penUp, or cancel with penAbort. Afterwards they check failed(),
 * errorCode() or errorString(). Apart from the protected handle constructor, the only public way
 * to obtain one is the copy constructor.
 */
package com.evtatec.atk.styluscore;

public class Component {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected Component(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn          = cMemoryOwn;
    swigCPtr             = cPtr;
  }

  protected static long getCPtr(Component obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_Component(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ComponentListener getComponentListener() {
    // Returns a borrowed wrapper with ownership false, so deleting it never frees the listener. It
    // is null when the native side returns 0.
    long cPtr = styluscoreJNI.Component_getComponentListener(swigCPtr, this);
    return (cPtr == 0) ? null : new ComponentListener(cPtr, false);
  }

  public void setComponentListener(ComponentListener listener) {
    // Only the listener's handle is passed, and a null listener goes through as 0.
    styluscoreJNI.Component_setComponentListener(swigCPtr, this, ComponentListener.getCPtr(listener), listener);
  }

  public IRendererDelegate getRendererDelegate() {
    long cPtr = styluscoreJNI.Component_getRendererDelegate(swigCPtr, this);
    return (cPtr == 0) ? null : new IRendererDelegate(cPtr, false);
  }

  public void setRendererDelegate(IRendererDelegate delegate) {
    styluscoreJNI.Component_setRendererDelegate(swigCPtr, this, IRendererDelegate.getCPtr(delegate), delegate);
  }

  public boolean failed() {
    return styluscoreJNI.Component_failed(swigCPtr, this);
  }

  public int errorCode() {
    return styluscoreJNI.Component_errorCode(swigCPtr, this);
  }

  public String errorString() {
    // Wraps the native result in a new String.
    return new String(styluscoreJNI.Component_errorString(swigCPtr, this));
  }

  public static String errorCodeToString(int error_code) {
    // Static, so any errorCode() value can be turned into text without an instance.
    return new String(styluscoreJNI.Component_errorCodeToString(error_code));
  }

  public void penDown(float x, float y) {
    styluscoreJNI.Component_penDown(swigCPtr, this, x, y);
  }

  public void penUp(float x, float y) {
    styluscoreJNI.Component_penUp(swigCPtr, this, x, y);
  }

  public void penMove(float x, float y) {
    styluscoreJNI.Component_penMove(swigCPtr, this, x, y);
  }

  public void penAbort() {
    styluscoreJNI.Component_penAbort(swigCPtr, this);
  }

  public Component(Component rhs) {
    // Creates an owned native copy from rhs. A null rhs passes handle 0.
    this(styluscoreJNI.new_Component(Component.getCPtr(rhs), rhs), true);
  }

}
