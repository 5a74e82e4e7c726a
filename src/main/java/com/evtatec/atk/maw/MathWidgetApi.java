/*
 * Declares the public contract of the math handwriting widget: lifecycle, listener registration,
 * persistence, editing, solving, rendering options and result export. Callers register the
 * listener interfaces declared here to receive callbacks for configuration, recognition, writing,
 * erase gestures, timeouts, solving and undo/redo state. Symbol is a plain holder used both to
 * insert characters and to read results back. The enums carry rendering and computation choices.
 */
package com.evtatec.atk.maw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.DashPathEffect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.List;

public interface MathWidgetApi
{
  // Life Cycle
  void setResourcesPath(String localPath);
  void setEnginePath(String enginePath);
  /**
   * MathWidget passes the last argument to the controller as the recognition timeout.
   */
  void configure(final Context context, String[] languageList, byte[] configurationResources, int reserved);
  void release(final Context context);
  void setOnRecognitionListener(MathWidgetApi.OnRecognitionListener listener);
  void setOnTimeoutListener(MathWidgetApi.OnTimeoutListener listener);
  void setOnConfigureListener(MathWidgetApi.OnConfigureListener listener);
  void setOnWritingListener(MathWidgetApi.OnWritingListener listener);
  void setOnGestureListener(MathWidgetApi.OnGestureListener listener);
  void setOnSolvingListener(MathWidgetApi.OnSolvingListener listener);
  void setOnUndoRedoListener(MathWidgetApi.OnUndoRedoListener listener);

  // Persistence API
  byte[] serialize();
  boolean unserialize(final byte[] memento, final boolean clearOffscreenHistory);

  // Content Edit APIs
  boolean canUndo();
  boolean canRedo();
  void undo();
  void redo();
  /**
   * MathWidget passes the flag to the controller's clear and then empties the undo/redo history.
   */
  void clear(boolean withoutHistory);
  boolean isEmpty();

  // Action APIs
  boolean isBusy();
  void solve();

  // Common View APIs
  void setBackgroundColor(int color);
  void setBackgroundDrawable(Drawable backgroundDrawable);
  /**
   * Each ratio must lie within 0 to 1 inclusive; MathWidget ignores the whole call if any one of
   * them is outside.
   */
  void setPaddingRatio(float left, float top, float right, float bottom);
  void setPalmRejectionEnabled(boolean state);
  void setPalmRejectionLeftHanded(boolean state);

  // Rendering - font
  void setTypeface(Typeface typeface);
  void setItalicTypeface(Typeface typeface);

  // Rendering - color
  void setBaselineColor(int color);
  void setTextColor(int color);
  void setInkColor(int color);

  // Rendering - style
  void setInkThickness(int thickness);
  void setBaselineStyle(DashPathEffect path);
  void setBaselineThickness(int thickness);

  // Rendering - beautification
  void setBeautificationOption(RecognitionBeautification beautification);
  void setRoundingMode(RoundingMode mode);
  void setAngleUnit(AngleUnit unit);

  // Recognition set options
  void setRecognitionTimeout(long timeoutAsMS);

  // Result Export APIs
  RoundingMode getRoundingMode();
  AngleUnit getAngleUnit();
  String getResultAsText();
  String getResultAsMathML();
  String getResultAsLaTeX();
  List getResultAsSymbolList();
  /**
   * MathWidget decodes resourceId as a drawable resource and renders the result with that bitmap.
   */
  Bitmap getResultAsImage(final Context context, int resourceId);

  // POJO
  class Symbol
  {
    /**
     * MathWidget gives each character of label an equal-width slice of boundingBox; a transitory
     * symbol gets no ink box and is marked through a field tag instead.
     */
    public String label;
    public RectF boundingBox;
    public boolean transitory;

    public Symbol(String label, RectF boundingBox, boolean transitory)
    {
      super();
      this.label = label;
      this.boundingBox = boundingBox;
      this.transitory = transitory;
    }
  }

  // Callbacks
  interface OnRecognitionListener
  {
    void onRecognitionBegin();
    void onRecognitionEnd();
  }

  interface OnSolvingListener
  {
    void onUsingAngleUnitChanged(boolean hasTrigonometric);
  }

  interface OnUndoRedoListener
  {
    void onUndoRedoStateChanged();
  }

  interface OnTimeoutListener
  {
    void onRecognitionTimeout();
  }

  interface OnWritingListener
  {
    void onWritingBegin();
    void onWritingEnd();
  }

  interface OnConfigureListener
  {
    void onConfigurationBegin();
    void onConfigurationEnd(boolean success);
  }

  interface OnGestureListener
  {
    void onEraseGesture(boolean isInterim);
  }

  // Enumerated
  enum RecognitionBeautification
  {
    BeautifyDisabled,
    BeautifyFontify,
    BeautifyFontifyAndSolve;
  }

  enum RoundingMode
  {
    /**
     * Sent to the controller as 0 for TRUNCATION and 1 for ROUNDING.
     */
    TRUNCATION, ROUNDING;
  }

  enum AngleUnit
  {
    /**
     * Sent as 0 for DEGREE and 1 for RADIAN; getAngleUnit reports DEGREE before configuration.
     */
    DEGREE, RADIAN;
  }

  class AdditionalGestures
  {
    public static final int NoAdditionalGesture = 0;
    public static final int OverwriteGesture = 2;
    public static final int StrikeGesture = 1;
    public static final int DefaultGestures = 4;
  }

  void setTransientTextColor(int color);

  /**
   * MathWidget accepts 0 to 6 inclusive and ignores any other value.
   */
  void setDecimalsCount(int digits);

  void addSymbol(Symbol symbol, boolean append);

  /**
   * MathWidget casts each element to Symbol.
   */
  void addSymbols(List symbols, boolean append);

  String getErrorString();
}
