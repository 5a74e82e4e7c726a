/*
 * Wraps a stylus input method held behind a long handle, and every instance call passes that
 * handle and the wrapper to a static styluscoreJNI function. An instance is built empty, from a
 * resource name, or as a copy, and is then set up with setConfig, setListener, setField and a
 * gesture mask. Ink arrives live through penDown, penMove, penUp and penAbort, or as finished
 * InkItem strokes through addStroke and addStrokes. Results come back through gestureType,
 * gestureStrokes, failed and errorCode. The InkField, config and stroke-list results are wrapped
 * as owning their handles, and delete or finalization releases this wrapper's own handle at most
 * once.
 */
package com.evtatec.atk.styluscore;

public class InputMethod {
  /**
   * True while this wrapper is the one that must release the handle; delete clears it before
   * releasing, so the release runs at most once.
   */
  protected boolean swigCMemOwn;
  /**
   * Handle passed as the first argument to every styluscoreJNI instance call; it becomes 0 after
   * delete, and any later call then passes 0.
   */
  private long swigCPtr;

  /**
   * Adopts an existing handle; cMemoryOwn decides whether delete will release it, and the public
   * constructors always pass true.
   */
  protected InputMethod(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so a null argument crosses over as a zero handle instead of
   * throwing here.
   */
  protected static long getCPtr(InputMethod obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Releases an owned handle that was never deleted explicitly, once the garbage collector reaches
   * the wrapper.
   */
  @Override protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that concurrent calls cannot both release. For example, an owned wrapper with
   * handle 42 calls delete_InputMethod(42) once and sets the handle to 0, and a second call does
   * nothing. A non-owning wrapper only zeroes its handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_InputMethod(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void penUpWithUserParams(Object userParams, InkItemUserParamsListener listener) {
    // The userParams object is not passed across; it is registered with UserParamsGrefHelper, and
    // only the int index that comes back is sent with the listener.
    int userParamsGlobalIndex = UserParamsGrefHelper.addUserParams(userParams);
    styluscoreJNI.InputMethod_penUpWithUserParams(swigCPtr, this, userParamsGlobalIndex, InkItemUserParamsListener.getCPtr(listener), listener);
  }

  /**
   * Values returned by errorCode; 0 means no error, and errorCodeToString turns any of them into
   * text.
   */
  public static final class Error {
    public final static int NoError = 0;
    public final static int CannotLoadEngine = 1;
    public final static int CannotInitializeEngine = 2;
    public final static int MissingCertificate = 3;
    public final static int MissingConfig = 4;
    public final static int UnsuitableConfig = 5;
    public final static int CannotLoadRes = 6;
    public final static int MissingAkRes = 7;
    public final static int UnsuitableAkRes = 8;
    public final static int MalformedInput = 9;
    public final static int CannotStartThread = 10;
  }

  /**
   * Single-bit masks for enableGestures and disableGestures, combined with OR. For example,
   * SpaceGesture | BackspaceGesture is 0x0003. The sixteen single-bit values fill bits 0 to 15, so
   * AllGestures (0xffff) equals all of them together.
   */
  public static final class Gesture {
    public final static int NoGestures = 0x0000;
    public final static int SpaceGesture = 0x0001;
    public final static int BackspaceGesture = 0x0002;
    public final static int ReturnGesture = 0x0004;
    public final static int SingleTapGesture = 0x0008;
    public final static int InsertGesture = 0x0010;
    public final static int JoinGesture = 0x0020;
    public final static int EraseGesture = 0x0040;
    /**
     * Overwrite (0x0100) is listed before Selection (0x0080), so the order of these lines is not
     * the bit order.
     */
    public final static int OverwriteGesture = 0x0100;
    public final static int SelectionGesture = 0x0080;
    public final static int DashGestures = 0x0200;
    public final static int UnderlineGesture = 0x400;
    public final static int JunctionGesture = 0x0800;
    public final static int PerpendicularGesture = 0x1000;
    public final static int ParallelGesture = 0x2000;
    public final static int LengthGesture = 0x4000;
    public final static int AngleGesture = 0x8000;
    public final static int AllGestures = 0xffff;
  }

  /**
   * Values reported by gestureType, numbered apart from Gesture: Space is 0x0001 in Gesture but
   * 0x000200 here, so the two sets must not be mixed. Angle uses bit 16, which lies outside the
   * 0xffff range of Gesture.
   */
  public static final class GestureType {
    public final static int NotAGesture = 0x000000;
    public final static int StrikeThrough = 0x000001;
    public final static int ScratchOut = 0x000002;
    public final static int VerticalCut = 0x000004;
    public final static int SingleTap = 0x000008;
    public final static int JoinLink = 0x000010;
    public final static int Overwrite = 0x000040;
    public final static int Selection = 0x000020;
    public final static int PigTail = 0x000080;
    public final static int Backspace = 0x000100;
    public final static int Return = 0x000400;
    public final static int Space = 0x000200;
    public final static int Underline = 0x000800;
    public final static int Junction = 0x001000;
    public final static int Perpendicular = 0x002000;
    public final static int Parallel = 0x004000;
    public final static int Length = 0x008000;
    public final static int Angle = 0x010000;
  }

  public InputMethod() {
    this(styluscoreJNI.new_InputMethod__SWIG_0(), true);
  }

  /**
   * The name is converted with the platform default charset, and a null name throws
   * NullPointerException before any engine call.
   */
  public InputMethod(String resourceName) {
    this(styluscoreJNI.new_InputMethod__SWIG_1(resourceName.getBytes()), true);
  }

  /**
   * Takes a Gesture mask, not a GestureType value; gestureSet returns the mask currently in
   * effect.
   */
  public void enableGestures(int g) {
    styluscoreJNI.InputMethod_enableGestures(swigCPtr, this, g);
  }

  public void disableGestures(int g) {
    styluscoreJNI.InputMethod_disableGestures(swigCPtr, this, g);
  }

  public int gestureSet() {
    return styluscoreJNI.InputMethod_gestureSet(swigCPtr, this);
  }

  public void setListener(InputMethodListener l) {
    styluscoreJNI.InputMethod_setListener(swigCPtr, this, InputMethodListener.getCPtr(l), l);
  }

  public void setConfig(InputMethodConfig c) {
    styluscoreJNI.InputMethod_setConfig(swigCPtr, this, InputMethodConfig.getCPtr(c), c);
  }

  public InputMethodConfig config() {
    // The result is wrapped as owning, so deleting or finalizing it releases its handle
    // independently of this input method.
    return new InputMethodConfig(styluscoreJNI.InputMethod_config(swigCPtr, this), true);
  }

  /**
   * The pen calls keep no state on the Java side and check no order; each one is forwarded as it
   * comes.
   */
  public void penDown() {
    styluscoreJNI.InputMethod_penDown(swigCPtr, this);
  }

  public void penMove(Point p) {
    styluscoreJNI.InputMethod_penMove(swigCPtr, this, Point.getCPtr(p), p);
  }

  public void penUp() {
    styluscoreJNI.InputMethod_penUp(swigCPtr, this);
  }

  public void penAbort() {
    styluscoreJNI.InputMethod_penAbort(swigCPtr, this);
  }

  public void addStroke(InkItem stroke) {
    styluscoreJNI.InputMethod_addStroke(swigCPtr, this, InkItem.getCPtr(stroke), stroke);
  }

  public void addStrokes(java.util.List<InkItem> strokes) {
    // The elements go to native_add one at a time, from index 0 to size-1 in list order, before
    // the temporary list's handle is passed. A null list throws at strokes.size() at the latest,
    // so InputMethod_addStrokes is never reached.
    ListInkItem strokes_temp = new ListInkItem(strokes);
    int sizestrokes_temp = strokes.size();
    for (int i = 0; i < sizestrokes_temp; i++) strokes_temp.native_add(strokes.get(i));
    styluscoreJNI.InputMethod_addStrokes(swigCPtr, this, ListInkItem.getCPtr(strokes_temp), strokes_temp);
  }

  public void setFlowMarker(int counter_end) {
    styluscoreJNI.InputMethod_setFlowMarker(swigCPtr, this, counter_end);
  }

  public void setField(InkField hint) {
    styluscoreJNI.InputMethod_setField(swigCPtr, this, InkField.getCPtr(hint), hint);
  }

  public InkField field() {
    return new InkField(styluscoreJNI.InputMethod_field(swigCPtr, this), true);
  }

  public boolean contains(Point p) {
    return styluscoreJNI.InputMethod_contains(swigCPtr, this, Point.getCPtr(p), p);
  }

  public String name() {
    return new String(styluscoreJNI.InputMethod_name(swigCPtr, this));
  }

  public static String gestureName(int g) {
    return new String(styluscoreJNI.InputMethod_gestureName(g));
  }

  public static String gestureTypeName(int t) {
    return new String(styluscoreJNI.InputMethod_gestureTypeName(t));
  }

  public java.util.List<InkItem> gestureStrokes() {
    return new ListInkItem(styluscoreJNI.InputMethod_gestureStrokes(swigCPtr, this), true);
  }

  public int gestureType() {
    return styluscoreJNI.InputMethod_gestureType(swigCPtr, this);
  }

  public void waitIdle() {
    styluscoreJNI.InputMethod_waitIdle(swigCPtr, this);
  }

  public void waitReco() {
    styluscoreJNI.InputMethod_waitReco(swigCPtr, this);
  }

  public InkField defaultSpaceGesture(InkField hint) {
    return new InkField(styluscoreJNI.InputMethod_defaultSpaceGesture(swigCPtr, this, InkField.getCPtr(hint), hint), true);
  }

  public InkField defaultBackspaceGesture(InkField hint) {
    return new InkField(styluscoreJNI.InputMethod_defaultBackspaceGesture(swigCPtr, this, InkField.getCPtr(hint), hint), true);
  }

  public InkField defaultReturnGesture(InkField hint, InkLocation at) {
    return new InkField(styluscoreJNI.InputMethod_defaultReturnGesture(swigCPtr, this, InkField.getCPtr(hint), hint, InkLocation.getCPtr(at), at), true);
  }

  public InkField defaultSingleTapGesture(InkField hint, InkLocation at) {
    return new InkField(styluscoreJNI.InputMethod_defaultSingleTapGesture(swigCPtr, this, InkField.getCPtr(hint), hint, InkLocation.getCPtr(at), at), true);
  }

  /**
   * The shorter overload calls a separate entry point instead of filling in from_empty here, so
   * its default is decided by the callee.
   */
  public InkField defaultInsertGesture(InkField hint, InkLocation at, boolean from_empty) {
    return new InkField(styluscoreJNI.InputMethod_defaultInsertGesture__SWIG_0(swigCPtr, this, InkField.getCPtr(hint), hint, InkLocation.getCPtr(at), at, from_empty), true);
  }

  public InkField defaultInsertGesture(InkField hint, InkLocation at) {
    return new InkField(styluscoreJNI.InputMethod_defaultInsertGesture__SWIG_1(swigCPtr, this, InkField.getCPtr(hint), hint, InkLocation.getCPtr(at), at), true);
  }

  /**
   * As with insert, the overload without threshold calls its own entry point, and no default value
   * exists in Java.
   */
  public InkField defaultJoinGesture(InkField hint, InkLocation at, float threshold) {
    return new InkField(styluscoreJNI.InputMethod_defaultJoinGesture__SWIG_0(swigCPtr, this, InkField.getCPtr(hint), hint, InkLocation.getCPtr(at), at, threshold), true);
  }

  public InkField defaultJoinGesture(InkField hint, InkLocation at) {
    return new InkField(styluscoreJNI.InputMethod_defaultJoinGesture__SWIG_1(swigCPtr, this, InkField.getCPtr(hint), hint, InkLocation.getCPtr(at), at), true);
  }

  public InkField defaultEraseGesture(InkField hint, InkRange at, boolean from_empty) {
    return new InkField(styluscoreJNI.InputMethod_defaultEraseGesture__SWIG_0(swigCPtr, this, InkField.getCPtr(hint), hint, InkRange.getCPtr(at), at, from_empty), true);
  }

  public InkField defaultEraseGesture(InkField hint, InkRange at) {
    return new InkField(styluscoreJNI.InputMethod_defaultEraseGesture__SWIG_1(swigCPtr, this, InkField.getCPtr(hint), hint, InkRange.getCPtr(at), at), true);
  }

  public InkField defaultOverwriteGesture(InkField hint, InkRange at) {
    return new InkField(styluscoreJNI.InputMethod_defaultOverwriteGesture(swigCPtr, this, InkField.getCPtr(hint), hint, InkRange.getCPtr(at), at), true);
  }

  public InkField defaultSelectionGesture(InkField hint, InkRange at) {
    return new InkField(styluscoreJNI.InputMethod_defaultSelectionGesture(swigCPtr, this, InkField.getCPtr(hint), hint, InkRange.getCPtr(at), at), true);
  }

  public InkField defaultUnderlineGesture(InkField hint, InkRange at) {
    return new InkField(styluscoreJNI.InputMethod_defaultUnderlineGesture(swigCPtr, this, InkField.getCPtr(hint), hint, InkRange.getCPtr(at), at), true);
  }

  public InkField defaultJunctionGesture(InkField hint, InkRange at) {
    return new InkField(styluscoreJNI.InputMethod_defaultJunctionGesture(swigCPtr, this, InkField.getCPtr(hint), hint, InkRange.getCPtr(at), at), true);
  }

  public InkField defaultPerpendicularGesture(InkField hint, InkRange at) {
    return new InkField(styluscoreJNI.InputMethod_defaultPerpendicularGesture(swigCPtr, this, InkField.getCPtr(hint), hint, InkRange.getCPtr(at), at), true);
  }

  public InkField defaultParallelGesture(InkField hint, InkRange at) {
    return new InkField(styluscoreJNI.InputMethod_defaultParallelGesture(swigCPtr, this, InkField.getCPtr(hint), hint, InkRange.getCPtr(at), at), true);
  }

  public InkField defaultAngleGesture(InkField hint, InkRange at) {
    return new InkField(styluscoreJNI.InputMethod_defaultAngleGesture(swigCPtr, this, InkField.getCPtr(hint), hint, InkRange.getCPtr(at), at), true);
  }

  public InkField defaultLengthEqualityGesture(InkField hint, InkRange at) {
    return new InkField(styluscoreJNI.InputMethod_defaultLengthEqualityGesture(swigCPtr, this, InkField.getCPtr(hint), hint, InkRange.getCPtr(at), at), true);
  }

  /**
   * failed and errorCode are both read from the engine; errorString gives the text for the current
   * code.
   */
  public boolean failed() {
    return styluscoreJNI.InputMethod_failed(swigCPtr, this);
  }

  public int errorCode() {
    return styluscoreJNI.InputMethod_errorCode(swigCPtr, this);
  }

  public String errorString() {
    return new String(styluscoreJNI.InputMethod_errorString(swigCPtr, this));
  }

  public static String errorCodeToString(int ec) {
    return new String(styluscoreJNI.InputMethod_errorCodeToString(ec));
  }

  /**
   * A null source passes handle 0 to new_InputMethod__SWIG_2, and the new wrapper owns whatever
   * handle comes back.
   */
  public InputMethod(InputMethod src) {
    this(styluscoreJNI.new_InputMethod__SWIG_2(InputMethod.getCPtr(src), src), true);
  }

}
