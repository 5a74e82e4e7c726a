/*
 * Java handle for a native geometry-component listener, with the same address and ownership rules
 * as GeometryComponent. selected and deselected forward an item id and int type to the native
 * listener, passing the component as its native address plus the Java object.
 */
package com.evtatec.atk.styluscore;

public class GeometryComponentListener extends ComponentListener {
  private long swigCPtr;

  protected GeometryComponentListener(long cPtr, boolean cMemoryOwn) {
    super(styluscoreJNI.GeometryComponentListener_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GeometryComponentListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_GeometryComponentListener(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void selected(GeometryComponent component, Point pt, long itemID, int type) {
    // pt also crosses as its native address; a null pt or component becomes address 0.
    styluscoreJNI.GeometryComponentListener_selected(swigCPtr, this, GeometryComponent.getCPtr(component), component, Point.getCPtr(pt), pt, itemID, type);
  }

  public void deselected(GeometryComponent component, long itemID, int type) {
    styluscoreJNI.GeometryComponentListener_deselected(swigCPtr, this, GeometryComponent.getCPtr(component), component, itemID, type);
  }

  public GeometryComponentListener() {
    this(styluscoreJNI.new_GeometryComponentListener__SWIG_0(), true);
  }

  public GeometryComponentListener(GeometryComponentListener other) {
    this(styluscoreJNI.new_GeometryComponentListener__SWIG_1(getCPtr(other), other), true);
  }

}
