/*
 * Wraps a native color object behind a long handle and exposes float channels, byte-component
 * accessors, a packed long form and preset colors. The constructors, including the copy
 * constructor, create owned native objects that delete() or finalization frees once. The preset
 * getters return borrowed wrappers that never free their native object. Instance calls pass the
 * handle together with this to styluscoreJNI.
 */
package com.evtatec.atk.styluscore;

public class Color {
  /**
   * Same ownership rule as Char: true means delete() calls delete_Color, false means it only
   * clears the handle.
   */
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected Color(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn          = cMemoryOwn;
    swigCPtr             = cPtr;
  }

  protected static long getCPtr(Color obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Can be called repeatedly, because the handle is zeroed on the first call. The synchronized
   * modifier stops the finalizer and an explicit call from both freeing the object.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_Color(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Color() {
    this(styluscoreJNI.new_Color__SWIG_0(), true);
  }

  public Color(SWIGTYPE_p_byte r, SWIGTYPE_p_byte g, SWIGTYPE_p_byte b, SWIGTYPE_p_byte a) {
    // Each channel is passed as the handle of its byte wrapper, and a null channel goes through as
    // 0.
    this(styluscoreJNI.new_Color__SWIG_1(SWIGTYPE_p_byte.getCPtr(r), SWIGTYPE_p_byte.getCPtr(g), SWIGTYPE_p_byte.getCPtr(b), SWIGTYPE_p_byte.getCPtr(a)), true);
  }

  public Color(long packed) {
    // The packed long is handed over unchanged, and packed() reads the native value back.
    this(styluscoreJNI.new_Color__SWIG_2(packed), true);
  }

  public long packed() {
    return styluscoreJNI.Color_packed(swigCPtr, this);
  }

  public boolean nativeEquals(Color other) {
    // A null other is sent as handle 0.
    return styluscoreJNI.Color_nativeEquals(swigCPtr, this, Color.getCPtr(other), other);
  }

  public float red() {
    return styluscoreJNI.Color_red(swigCPtr, this);
  }

  public float green() {
    return styluscoreJNI.Color_green(swigCPtr, this);
  }

  public float blue() {
    return styluscoreJNI.Color_blue(swigCPtr, this);
  }

  public float alpha() {
    return styluscoreJNI.Color_alpha(swigCPtr, this);
  }

  public SWIGTYPE_p_byte redComponent() {
    // Component wrappers are created as owners, so each call allocates a native byte object that
    // the caller must release or leave to finalization.
    return new SWIGTYPE_p_byte(styluscoreJNI.Color_redComponent(swigCPtr, this), true);
  }

  public SWIGTYPE_p_byte greenComponent() {
    return new SWIGTYPE_p_byte(styluscoreJNI.Color_greenComponent(swigCPtr, this), true);
  }

  public SWIGTYPE_p_byte blueComponent() {
    return new SWIGTYPE_p_byte(styluscoreJNI.Color_blueComponent(swigCPtr, this), true);
  }

  public SWIGTYPE_p_byte alphaComponent() {
    return new SWIGTYPE_p_byte(styluscoreJNI.Color_alphaComponent(swigCPtr, this), true);
  }

  public static Color getRed() {
    // Preset colors are borrowed, with ownership false, so deleting one leaves the shared native
    // value intact. A zero pointer gives null.
    long cPtr = styluscoreJNI.Color_Red_get();
    return (cPtr == 0) ? null : new Color(cPtr, false);
  }

  public static Color getGreen() {
    long cPtr = styluscoreJNI.Color_Green_get();
    return (cPtr == 0) ? null : new Color(cPtr, false);
  }

  public static Color getBlue() {
    long cPtr = styluscoreJNI.Color_Blue_get();
    return (cPtr == 0) ? null : new Color(cPtr, false);
  }

  public static Color getYellow() {
    long cPtr = styluscoreJNI.Color_Yellow_get();
    return (cPtr == 0) ? null : new Color(cPtr, false);
  }

  public static Color getOrange() {
    long cPtr = styluscoreJNI.Color_Orange_get();
    return (cPtr == 0) ? null : new Color(cPtr, false);
  }

  public static Color getPurple() {
    long cPtr = styluscoreJNI.Color_Purple_get();
    return (cPtr == 0) ? null : new Color(cPtr, false);
  }

  public static Color getPink() {
    long cPtr = styluscoreJNI.Color_Pink_get();
    return (cPtr == 0) ? null : new Color(cPtr, false);
  }

  public static Color getBlack() {
    long cPtr = styluscoreJNI.Color_Black_get();
    return (cPtr == 0) ? null : new Color(cPtr, false);
  }

  public static Color getWhite() {
    long cPtr = styluscoreJNI.Color_White_get();
    return (cPtr == 0) ? null : new Color(cPtr, false);
  }

  public static Color getTransparentBlack() {
    long cPtr = styluscoreJNI.Color_TransparentBlack_get();
    return (cPtr == 0) ? null : new Color(cPtr, false);
  }

  public Color(Color rhs) {
    // Creates an owned native copy that is independent of rhs.
    this(styluscoreJNI.new_Color__SWIG_3(Color.getCPtr(rhs), rhs), true);
  }

}
