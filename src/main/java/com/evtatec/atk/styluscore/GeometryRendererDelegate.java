/*
 * Java handle for a native renderer delegate; every method forwards to styluscoreJNI with swigCPtr
 * and this, and delete frees the native object only when this wrapper owns it. Its methods come as
 * begin/end pairs for model updates, temporary drawing, constraints and named layers, plus draw
 * calls for strokes, lines, arcs, points and centers, each tagged with an item id. Wrapper
 * arguments cross as native address plus Java object, and null becomes address 0.
 */
package com.evtatec.atk.styluscore;

/**
 * A Renderer delegate that draws the primitives of the model.
 */
public class GeometryRendererDelegate extends ComponentRendererDelegate {
  /**
   * Address of this object's GeometryRendererDelegate part, apart from the upcast address the
   * superclass holds; it is 0 after delete.
   */
  private long swigCPtr;

  protected GeometryRendererDelegate(long cPtr, boolean cMemoryOwn) {
    super(styluscoreJNI.GeometryRendererDelegate_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GeometryRendererDelegate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native delete, so repeated calls free nothing twice, and the
   * superclass delete runs in every case.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_GeometryRendererDelegate(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public GeometryRendererDelegate() {
    this(styluscoreJNI.new_GeometryRendererDelegate__SWIG_0(), true);
  }

  public boolean init() {
    // Returns the native call's boolean result unchanged.
    return styluscoreJNI.GeometryRendererDelegate_init(swigCPtr, this);
  }

  public void release() {
    styluscoreJNI.GeometryRendererDelegate_release(swigCPtr, this);
  }

  public void setBrush(ParameterizedBrush brush) {
    styluscoreJNI.GeometryRendererDelegate_setBrush(swigCPtr, this, ParameterizedBrush.getCPtr(brush), brush);
  }

  public void setBackgroundColor(Color color) {
    styluscoreJNI.GeometryRendererDelegate_setBackgroundColor(swigCPtr, this, Color.getCPtr(color), color);
  }

  public void setPageDimensions(float pageWidth, float pageHeight) {
    styluscoreJNI.GeometryRendererDelegate_setPageDimensions(swigCPtr, this, pageWidth, pageHeight);
  }

  public void setFrame(float x, float y, float width, float height) {
    styluscoreJNI.GeometryRendererDelegate_setFrame(swigCPtr, this, x, y, width, height);
  }

  public void beginModelDrawUpdate() {
    styluscoreJNI.GeometryRendererDelegate_beginModelDrawUpdate(swigCPtr, this);
  }

  public void endModelDrawUpdate() {
    styluscoreJNI.GeometryRendererDelegate_endModelDrawUpdate(swigCPtr, this);
  }

  public void beginTemporaryDraw() {
    styluscoreJNI.GeometryRendererDelegate_beginTemporaryDraw(swigCPtr, this);
  }

  public void endTemporaryDraw() {
    styluscoreJNI.GeometryRendererDelegate_endTemporaryDraw(swigCPtr, this);
  }

  public void beginConstraintDraw(ConstraintInfo constraintInfo) {
    styluscoreJNI.GeometryRendererDelegate_beginConstraintDraw(swigCPtr, this, ConstraintInfo.getCPtr(constraintInfo), constraintInfo);
  }

  public void endConstraintDraw() {
    styluscoreJNI.GeometryRendererDelegate_endConstraintDraw(swigCPtr, this);
  }

  public void beginLayerDraw(String layerName) {
    // layerName crosses as bytes in the platform default charset; a null name throws
    // NullPointerException before native code runs, here and in endLayerDraw.
    styluscoreJNI.GeometryRendererDelegate_beginLayerDraw(swigCPtr, this, layerName.getBytes());
  }

  public void endLayerDraw(String layerName) {
    styluscoreJNI.GeometryRendererDelegate_endLayerDraw(swigCPtr, this, layerName.getBytes());
  }

  public void drawPendingStroke(Stroke stroke, long itemID) {
    styluscoreJNI.GeometryRendererDelegate_drawPendingStroke(swigCPtr, this, Stroke.getCPtr(stroke), stroke, itemID);
  }

  public void drawLine(LinePrimitive line, long itemID) {
    styluscoreJNI.GeometryRendererDelegate_drawLine(swigCPtr, this, LinePrimitive.getCPtr(line), line, itemID);
  }

  public void drawArc(ArcPrimitive arc, long itemID) {
    styluscoreJNI.GeometryRendererDelegate_drawArc(swigCPtr, this, ArcPrimitive.getCPtr(arc), arc, itemID);
  }

  public void drawPoint(PointPrimitive point, long itemID) {
    styluscoreJNI.GeometryRendererDelegate_drawPoint(swigCPtr, this, PointPrimitive.getCPtr(point), point, itemID);
  }

  public void drawCenter(PointPrimitive point, long parentItemID) {
    // The point is tagged with the parent item's id, not an id of its own.
    styluscoreJNI.GeometryRendererDelegate_drawCenter(swigCPtr, this, PointPrimitive.getCPtr(point), point, parentItemID);
  }

  public GeometryRendererDelegate(GeometryRendererDelegate other) {
    // Makes a new native copy of other, owned by this wrapper; a null other is sent as address 0.
    this(styluscoreJNI.new_GeometryRendererDelegate__SWIG_1(getCPtr(other), other), true);
  }

}
