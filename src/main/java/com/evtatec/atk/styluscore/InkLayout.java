/*
 * Wraps a native ink layout that holds guideline geometry, midline, ascender and descender shifts,
 * a default writing direction and a set of modifier flags. Setters and getters forward straight to
 * styluscoreJNI with the handle. The nested Direction and Modifier classes give the int codes
 * taken by setDefaultDirection() and setModifiers(). Ownership and delete() follow the same
 * pattern as the other wrappers.
 */
package com.evtatec.atk.styluscore;

public class InkLayout {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected InkLayout(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(InkLayout obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_InkLayout(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
	public InkLayout() {
		this(styluscoreJNI.new_InkLayout__SWIG_0(), true);
	}

	public void setGuidelines(float firstLinePosition, float gap, int lineCount) {
		// Sets the first guideline position, the gap between lines and the line count.
		styluscoreJNI.InkLayout_setGuidelines__SWIG_0(swigCPtr, this, firstLinePosition, gap, lineCount);
	}

	public void setGuidelines(float firstLinePosition, float gap) {
		// The shorter overloads call their own native entries, so any default gap or count is
		// chosen natively, not in Java.
		styluscoreJNI.InkLayout_setGuidelines__SWIG_1(swigCPtr, this, firstLinePosition, gap);
	}

	public void setGuidelines(float firstLinePosition) {
		styluscoreJNI.InkLayout_setGuidelines__SWIG_2(swigCPtr, this, firstLinePosition);
	}

	public void clearGuidelines() {
		styluscoreJNI.InkLayout_clearGuidelines(swigCPtr, this);
	}

	public void setMidlineShift(float newMidlineShift) {
		styluscoreJNI.InkLayout_setMidlineShift(swigCPtr, this, newMidlineShift);
	}

	public void setAscenderShift(float newAscenderShift) {
		styluscoreJNI.InkLayout_setAscenderShift(swigCPtr, this, newAscenderShift);
	}

	public void setDescenderShift(float newDescenderShift) {
		styluscoreJNI.InkLayout_setDescenderShift(swigCPtr, this, newDescenderShift);
	}

	public void setDefaultDirection(int newDirection) {
		styluscoreJNI.InkLayout_setDefaultDirection(swigCPtr, this, newDirection);
	}

	public void setModifiers(int newModifiers) {
		styluscoreJNI.InkLayout_setModifiers(swigCPtr, this, newModifiers);
	}

	public int guidelineCount() {
		return styluscoreJNI.InkLayout_guidelineCount(swigCPtr, this);
	}

	public float guidelinePos() {
		return styluscoreJNI.InkLayout_guidelinePos(swigCPtr, this);
	}

	public float guidelineGap() {
		return styluscoreJNI.InkLayout_guidelineGap(swigCPtr, this);
	}

	public float midlineShift() {
		return styluscoreJNI.InkLayout_midlineShift(swigCPtr, this);
	}

	public float ascenderShift() {
		return styluscoreJNI.InkLayout_ascenderShift(swigCPtr, this);
	}

	public float descenderShift() {
		return styluscoreJNI.InkLayout_descenderShift(swigCPtr, this);
	}

	public int defaultDirection() {
		return styluscoreJNI.InkLayout_defaultDirection(swigCPtr, this);
	}

	public int modifiers() {
		return styluscoreJNI.InkLayout_modifiers(swigCPtr, this);
	}

	public static int getDirectionFromLocale(String locale) {
		// Static, needs no layout; the locale string is encoded with the platform default charset,
		// and a null locale throws NullPointerException before any native call.
		return styluscoreJNI.InkLayout_getDirectionFromLocale(locale.getBytes());
	}

	public float getNearestGuideline(float position) {
		// Asks the native layout which guideline lies nearest the given position and returns that
		// guideline's value.
		return styluscoreJNI.InkLayout_getNearestGuideline(swigCPtr, this, position);
	}

	public InkLayout(InkLayout other) {
		this(styluscoreJNI.new_InkLayout__SWIG_1(getCPtr(other), other), true);
	}

  /**
   * Ordering codes 0 to 3; no method in this class takes or returns them.
   */
  public final static class Order {
    public final static int BidiOrder  = 0;
    public final static int LeftToRightVisualOrder  = 1;
    public final static int RightToLeftVisualOrder  = 2;
    public final static int TimeStampOrder  = 3;
  }
  /**
   * Codes for setDefaultDirection() and defaultDirection(), for example RightToLeft sends 2.
   */
  public final static class Direction {
    public final static int Automatic = 0;
    public final static int LeftToRight = 1;
    public final static int RightToLeft = 2;
  }
  /**
   * Bit flags meant to be OR-ed for setModifiers(); IsolatedOutput | SketchOutput gives 1 | 4 = 5.
   * They are not declared in bit order, and no constant here uses 1 << 3.
   */
  public final static class Modifier {
    public final static int NoModifier                = 0;
    public final static int IsolatedOutput            = 1 << 0;
    public final static int CalcOutput                = 1 << 1;
    public final static int SketchOutput              = 1 << 2;
    public final static int DisableAddCharacter       = 1 << 5;
    public final static int DisableTextLineExtractor  = 1 << 4;
    public final static int DisableGuideLineSnapping  = 1 << 7;
    public final static int DisableOversizeHandling   = 1 << 8;
    public final static int EnforceDetectedTextLines  = 1 << 9;
    public final static int TestModifier              = 1 << 10;
    public final static int ForceRecognition          = 1 << 6;
  }
}
