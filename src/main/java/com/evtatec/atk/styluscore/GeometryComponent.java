/*
 * Java handle for a native geometry component: each instance keeps the native object's address in
 * swigCPtr, and every public method forwards to a matching styluscoreJNI entry with that address
 * and this wrapper. Wrapper arguments cross as their native address from getCPtr, together with
 * the Java object. Values returned by native calls come back as new wrappers built with ownership
 * true, so the Java side frees them on delete or finalization. After delete, swigCPtr is 0 and
 * later forwarded calls pass 0 to native code. The nested classes define named int constants:
 * single-bit flags in ConstraintName and small sequential codes in the others.
 */
package com.evtatec.atk.styluscore;

import java.util.List;

public class GeometryComponent extends Component {
  /**
   * Address of this object's GeometryComponent part, held apart from the upcast address the
   * superclass keeps; it is 0 once delete has run.
   */
  private long swigCPtr;

  /**
   * The superclass gets the upcast address, so inherited Component methods act on the same native
   * object; cMemoryOwn decides whether delete frees that object.
   */
  protected GeometryComponent(long cPtr, boolean cMemoryOwn) {
    super(styluscoreJNI.GeometryComponent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to address 0, so a null argument reaches native code as a null pointer
   * instead of throwing here.
   */
  protected static long getCPtr(GeometryComponent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the native object if the program never called delete; because delete zeroes the address,
   * an earlier explicit call makes this a no-op for this part.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so a finalizer thread and an explicit call cannot both run the native delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before freeing, so a repeated call never deletes the same native
        // object twice.
        swigCMemOwn = false;
        styluscoreJNI.delete_GeometryComponent(swigCPtr);
      }
      // Zeroed even when this wrapper never owned the memory, so it stops referring to the native
      // object either way.
      swigCPtr = 0;
    }
    // The superclass delete runs in every case, including when swigCPtr was already 0.
    super.delete();
  }

  public void penUpWithUserParams(float x, float y, Object userParamsObject, GeometryUserParamsListener userParamsListener) {
   // Native code never receives userParamsObject itself: UserParamsGrefHelper registers it and
   // hands back an int id, and only that id crosses with the pen-up coordinates.
   int upId = UserParamsGrefHelper.addUserParams(userParamsObject);
   // The listener crosses as its native address plus the Java object, so a null listener becomes
   // address 0.
   styluscoreJNI.GeometryComponent_penUpWithUserParams(swigCPtr, this, x, y, upId, GeometryUserParamsListener.getCPtr(userParamsListener), userParamsListener);
  }

  public GeometryComponent() {
    // Creates a fresh native component that this wrapper owns and frees on delete.
    this(styluscoreJNI.new_GeometryComponent__SWIG_0(), true);
  }

  public void initialize() {
    styluscoreJNI.GeometryComponent_initialize(swigCPtr, this);
  }

  public void setConfig(InputMethodConfig sketchConfig) {
    // A null config is sent as address 0.
    styluscoreJNI.GeometryComponent_setConfig(swigCPtr, this, InputMethodConfig.getCPtr(sketchConfig), sketchConfig);
  }

  public InputMethodConfig sketchConfig() {
    // Each call returns a new InputMethodConfig that owns the returned native value, so two calls
    // give two separate wrappers, each to be deleted or left to finalization.
    return new InputMethodConfig(styluscoreJNI.GeometryComponent_sketchConfig(swigCPtr, this), true);
  }

  public void setFrame(float x, float y, float width, float height) {
    styluscoreJNI.GeometryComponent_setFrame(swigCPtr, this, x, y, width, height);
  }

  public void setPage(Page page) {
    styluscoreJNI.GeometryComponent_setPage(swigCPtr, this, Page.getCPtr(page), page);
  }

  public void closePage() {
    styluscoreJNI.GeometryComponent_closePage(swigCPtr, this);
  }

  public void clearPage() {
    styluscoreJNI.GeometryComponent_clearPage(swigCPtr, this);
  }

  public void drawFrame() {
    styluscoreJNI.GeometryComponent_drawFrame(swigCPtr, this);
  }

  public void setMMToPointValue(float aValue) {
    styluscoreJNI.GeometryComponent_setMMToPointValue(swigCPtr, this, aValue);
  }

  public float getMMToPointValue() {
    return styluscoreJNI.GeometryComponent_getMMToPointValue(swigCPtr, this);
  }

  public void setFitToWidth() {
    styluscoreJNI.GeometryComponent_setFitToWidth(swigCPtr, this);
  }

  public void setFitToHeight() {
    styluscoreJNI.GeometryComponent_setFitToHeight(swigCPtr, this);
  }

  public void setBestFit() {
    styluscoreJNI.GeometryComponent_setBestFit(swigCPtr, this);
  }

  public void zoomAt(float aZoomOffsetX, float aZoomOffsetY, float aZoomFactor) {
    styluscoreJNI.GeometryComponent_zoomAt(swigCPtr, this, aZoomOffsetX, aZoomOffsetY, aZoomFactor);
  }

  public float zoom() {
    return styluscoreJNI.GeometryComponent_zoom(swigCPtr, this);
  }

  public void setContentOffset(float x, float y) {
    styluscoreJNI.GeometryComponent_setContentOffset(swigCPtr, this, x, y);
  }

  public void zoomToRect(float x, float y, float width, float height) {
    styluscoreJNI.GeometryComponent_zoomToRect(swigCPtr, this, x, y, width, height);
  }

  /**
   * The visible rectangle is read one field at a time, each through its own native call.
   */
  public float getVisibleRectX() {
    return styluscoreJNI.GeometryComponent_getVisibleRectX(swigCPtr, this);
  }

  public float getVisibleRectY() {
    return styluscoreJNI.GeometryComponent_getVisibleRectY(swigCPtr, this);
  }

  public float getVisibleRectWidth() {
    return styluscoreJNI.GeometryComponent_getVisibleRectWidth(swigCPtr, this);
  }

  public float getVisibleRectHeight() {
    return styluscoreJNI.GeometryComponent_getVisibleRectHeight(swigCPtr, this);
  }

  public void setCurrentTool(int aTool) {
    styluscoreJNI.GeometryComponent_setCurrentTool(swigCPtr, this, aTool);
  }

  public void setCurrentSelectionTool(int aTool) {
    styluscoreJNI.GeometryComponent_setCurrentSelectionTool(swigCPtr, this, aTool);
  }

  public void setCurrentSelectionMode(int aMode) {
    styluscoreJNI.GeometryComponent_setCurrentSelectionMode(swigCPtr, this, aMode);
  }

  public void selectAll() {
    styluscoreJNI.GeometryComponent_selectAll(swigCPtr, this);
  }

  public void deselect() {
    styluscoreJNI.GeometryComponent_deselect(swigCPtr, this);
  }

  public boolean isSelected(long itemID) {
    return styluscoreJNI.GeometryComponent_isSelected(swigCPtr, this, itemID);
  }

  public int getCurrentTool() {
    return styluscoreJNI.GeometryComponent_getCurrentTool(swigCPtr, this);
  }

  public boolean saveCardToTemp() {
    return styluscoreJNI.GeometryComponent_saveCardToTemp(swigCPtr, this);
  }

  public boolean canUndo() {
    return styluscoreJNI.GeometryComponent_canUndo(swigCPtr, this);
  }

  public boolean undo() {
    return styluscoreJNI.GeometryComponent_undo(swigCPtr, this);
  }

  public boolean canRedo() {
    return styluscoreJNI.GeometryComponent_canRedo(swigCPtr, this);
  }

  public boolean redo() {
    return styluscoreJNI.GeometryComponent_redo(swigCPtr, this);
  }

  public void clearUndoRedo() {
    styluscoreJNI.GeometryComponent_clearUndoRedo(swigCPtr, this);
  }

  public Archive currentState() {
    // The returned Archive owns its native value and is the same type setState accepts.
    return new Archive(styluscoreJNI.GeometryComponent_currentState(swigCPtr, this), true);
  }

  public void setState(Archive state, InkItemUserParamsListener userParamListener) {
    // Both the archive and the listener cross as native address plus Java object; null for either
    // becomes address 0.
    styluscoreJNI.GeometryComponent_setState(swigCPtr, this, Archive.getCPtr(state), state, InkItemUserParamsListener.getCPtr(userParamListener), userParamListener);
  }

  public boolean isBusy() {
    return styluscoreJNI.GeometryComponent_isBusy(swigCPtr, this);
  }

  public void setBackgroundColor(Color color) {
    styluscoreJNI.GeometryComponent_setBackgroundColor(swigCPtr, this, Color.getCPtr(color), color);
  }

  public void setBackgroundImage(int width, int height, SWIGTYPE_p_void imageData) {
    // Only the raw native address of imageData is sent; width and height go alongside it with no
    // check on the Java side.
    styluscoreJNI.GeometryComponent_setBackgroundImage(swigCPtr, this, width, height, SWIGTYPE_p_void.getCPtr(imageData));
  }

  public void setBrushWidth(float width) {
    styluscoreJNI.GeometryComponent_setBrushWidth(swigCPtr, this, width);
  }

  public void setBrushColor(Color color) {
    styluscoreJNI.GeometryComponent_setBrushColor(swigCPtr, this, Color.getCPtr(color), color);
  }

  public void setBrushDashed(boolean dashed) {
    styluscoreJNI.GeometryComponent_setBrushDashed(swigCPtr, this, dashed);
  }

  public void addBrush(Brush brush) {
    styluscoreJNI.GeometryComponent_addBrush(swigCPtr, this, Brush.getCPtr(brush), brush);
  }

  public List<Brush> getBrushes() {
    // The returned ListBrush is a List<Brush> that owns the native list it wraps.
    return new ListBrush(styluscoreJNI.GeometryComponent_getBrushes(swigCPtr, this), true);
  }

  public void setCurrentBrush(int pos) {
    // Chooses the brush by position; the Brush overload below uses a different native entry point.
    styluscoreJNI.GeometryComponent_setCurrentBrush__SWIG_0(swigCPtr, this, pos);
  }

  public void setCurrentBrush(Brush brush) {
    // Chooses the brush by object, sent as its native address plus the Java object.
    styluscoreJNI.GeometryComponent_setCurrentBrush__SWIG_1(swigCPtr, this, Brush.getCPtr(brush), brush);
  }

  public void setSmoothingType(int smootherType) {
    styluscoreJNI.GeometryComponent_setSmoothingType(swigCPtr, this, smootherType);
  }

  public void penUp(float x, float y) {
    // Unlike penUpWithUserParams, nothing is registered with UserParamsGrefHelper here.
    styluscoreJNI.GeometryComponent_penUp(swigCPtr, this, x, y);
  }

  public boolean select(long itemID) {
    return styluscoreJNI.GeometryComponent_select(swigCPtr, this, itemID);
  }

  public boolean setItemLength(long itemID, ItemLength length) {
    return styluscoreJNI.GeometryComponent_setItemLength(swigCPtr, this, itemID, ItemLength.getCPtr(length), length);
  }

  public boolean setItemInfo(long itemID, ItemInfo info) {
    return styluscoreJNI.GeometryComponent_setItemInfo(swigCPtr, this, itemID, ItemInfo.getCPtr(info), info);
  }

  public ItemLength getItemLength(long itemID) {
    // A new owning ItemLength is built for each call, even for the same itemID.
    return new ItemLength(styluscoreJNI.GeometryComponent_getItemLength(swigCPtr, this, itemID), true);
  }

  public ItemInfo getItemInfo(long itemID) {
    return new ItemInfo(styluscoreJNI.GeometryComponent_getItemInfo(swigCPtr, this, itemID), true);
  }

  public Rect getRectForInfoDisplay(long itemID, float width, float height) {
    // Returns an owning Rect built from the native result for the item and the given width and
    // height.
    return new Rect(styluscoreJNI.GeometryComponent_getRectForInfoDisplay(swigCPtr, this, itemID, width, height), true);
  }

  public void saveStrokeAsITF(String filename) {
    // The name crosses as bytes in the platform default charset; a null filename throws
    // NullPointerException before native code runs.
    styluscoreJNI.GeometryComponent_saveStrokeAsITF(swigCPtr, this, filename.getBytes());
  }

  public void enableImplicitDetection(int constraints) {
    styluscoreJNI.GeometryComponent_enableImplicitDetection(swigCPtr, this, constraints);
  }

  public void disableImplicitDetection(int constraints) {
    styluscoreJNI.GeometryComponent_disableImplicitDetection(swigCPtr, this, constraints);
  }

  public int implicitDetected() {
    return styluscoreJNI.GeometryComponent_implicitDetected(swigCPtr, this);
  }

  public void enableExplicitDetection(int constraints) {
    styluscoreJNI.GeometryComponent_enableExplicitDetection(swigCPtr, this, constraints);
  }

  public void disableExplicitDetection(int constraints) {
    styluscoreJNI.GeometryComponent_disableExplicitDetection(swigCPtr, this, constraints);
  }

  public int explicitDetected() {
    return styluscoreJNI.GeometryComponent_explicitDetected(swigCPtr, this);
  }

  public void enableImplicitDisplay(int constraints) {
    styluscoreJNI.GeometryComponent_enableImplicitDisplay(swigCPtr, this, constraints);
  }

  public void disableImplicitDisplay(int constraints) {
    styluscoreJNI.GeometryComponent_disableImplicitDisplay(swigCPtr, this, constraints);
  }

  public int implicitDisplayed() {
    return styluscoreJNI.GeometryComponent_implicitDisplayed(swigCPtr, this);
  }

  public void enableExplicitDisplay(int constraints) {
    styluscoreJNI.GeometryComponent_enableExplicitDisplay(swigCPtr, this, constraints);
  }

  public void disableExplicitDisplay(int constraints) {
    styluscoreJNI.GeometryComponent_disableExplicitDisplay(swigCPtr, this, constraints);
  }

  public int explicitDisplayed() {
    return styluscoreJNI.GeometryComponent_explicitDisplayed(swigCPtr, this);
  }

  public void setBooleanValue(int param, boolean value) {
    styluscoreJNI.GeometryComponent_setBooleanValue(swigCPtr, this, param, value);
  }

  public boolean setFloatValue(int param, float value) {
    // Unlike setBooleanValue, this reports the native call's boolean result.
    return styluscoreJNI.GeometryComponent_setFloatValue(swigCPtr, this, param, value);
  }

  public void setBrushValue(int param, ParameterizedBrush value) {
    styluscoreJNI.GeometryComponent_setBrushValue(swigCPtr, this, param, ParameterizedBrush.getCPtr(value), value);
  }

  public boolean booleanValue(int param) {
    return styluscoreJNI.GeometryComponent_booleanValue(swigCPtr, this, param);
  }

  public float floatValue(int param) {
    return styluscoreJNI.GeometryComponent_floatValue(swigCPtr, this, param);
  }

  public ParameterizedBrush brushValue(int param) {
    // Each call returns a new ParameterizedBrush that owns the native value.
    return new ParameterizedBrush(styluscoreJNI.GeometryComponent_brushValue(swigCPtr, this, param), true);
  }

  public void valueRange(int param, SWIGTYPE_p_float minimum, SWIGTYPE_p_float maximum) {
    // Only the raw native addresses of the two float holders are passed; the Java method returns
    // nothing.
    styluscoreJNI.GeometryComponent_valueRange(swigCPtr, this, param, SWIGTYPE_p_float.getCPtr(minimum), SWIGTYPE_p_float.getCPtr(maximum));
  }

  public void setConstraintColorList(List<Color> colors) {
    // Native list that receives copies of the Java colors before the call.
    ListColor colors_temp = new ListColor(colors);
    // The size is read once, before the loop.
    final int sizecolors_temp = colors.size();
    for (int i=0 ; i<sizecolors_temp ; i++) {
      // Elements are added in index order, so the native list keeps the caller's order.
      colors_temp.native_add(colors.get(i));
    }
    // The temporary list crosses as its native address plus the Java object.
    styluscoreJNI.GeometryComponent_setConstraintColorList(swigCPtr, this, ListColor.getCPtr(colors_temp), colors_temp);
  }

  public List<Color> constraintColorList() {
    return new ListColor(styluscoreJNI.GeometryComponent_constraintColorList(swigCPtr, this), true);
  }

  public GeometryComponent(GeometryComponent other) {
    // Makes a new native copy of other, owned by this wrapper; a null other is sent as address 0.
    this(styluscoreJNI.new_GeometryComponent__SWIG_1(getCPtr(other), other), true);
  }

  /**
   * Each flag is a distinct power of two, so flags combine with |; for example, Horizontal |
   * Vertical is 0x18.
   */
  public final static class ConstraintName {
    public final static int Junction = 0x00000001;
    public final static int Connection = 0x00000002;
    public final static int Concentric = 0x00000004;
    public final static int Horizontal = 0x00000008;
    public final static int Vertical = 0x00000010;
    public final static int AngleAttraction = 0x00000020;
    public final static int Parallelism = 0x00000040;
    public final static int Perpendicularity = 0x00000080;
    public final static int LengthEquality = 0x00000100;
    public final static int LengthValue = 0x00000200;
    public final static int RadiusEquality = 0x00000400;
    public final static int AngleEquality = 0x00000800;
    public final static int AngleValue = 0x00001000;
    public final static int SubLengthEquality = 0x00002000;
    /**
     * Sets the low 28 bits, which covers every flag above (the highest is 0x2000) as well as bits
     * named nowhere here.
     */
    public final static int AllConstraints = 0x0FFFFFFF;
    public final static int NoConstraints = 0;
  }

  /**
   * Sequential codes rather than bits, so they pick one parameter and must not be ORed together.
   */
  public final static class BooleanParameter {
    public final static int ImplicitDisplayPersistency = 0;
    public final static int DotRecognition = 1;
  }

  /**
   * Sequential codes from 0 to 5, each naming one brush slot.
   */
  public final static class BrushParameter {
    public final static int CurrentBrush = 0;
    public final static int ImplicitBrush = 1;
    public final static int PerpendicularityMarkerBrush = 2;
    public final static int AngleMarkerBrush = 3;
    public final static int LengthMarkerBrush = 4;
    public final static int ParallelMarkerBrush = 5;
  }

  /**
   * Sequential codes from 0 to 14, each naming one float parameter.
   */
  public final static class FloatParameter {
    public final static int TapDetectionDelay = 0;
    public final static int PointDiameter = 1;
    public final static int AngleMarkerRadius = 2;
    public final static int AngleMarkerRadiusDifference = 3;
    public final static int SameLengthMarkerSize = 4;
    public final static int SameLengthMarkerAngle = 5;
    public final static int PerpendicularityMarkerSize = 6;
    public final static int ParallelismMarkerSize = 7;
    public final static int JunctionMarkerSize = 8;
    public final static int MinimumStrokeSize = 9;
    public final static int EllipseRadiusRatio = 10;
    public final static int CircleAngleAttractionTolerance = 11;
    public final static int TouchScreenPixelsPerInch = 12;
    public final static int TouchScreenPixelsWidth = 13;
    public final static int TouchScreenPixelsHeight = 14;
  }

  /**
   * Sequential codes from 0 to 6 that are compared for equality, not tested as bits; None is 6.
   */
  public final static class GeometryItemType {
    public final static int Line = 0;
    public final static int Arc = 1;
    public final static int Point = 2;
    public final static int Constraint = 3;
    public final static int Stroke = 4;
    public final static int Other = 5;
    public final static int None = 6;
  }

}
