// Stand-in for the handwriting toolkit's MathWidget settings (not in the first commit): written from its callers.
package com.evtatec.atk.maw;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.evtatec.atk.maw.solver.CustomSolver;

/** The settings given to a widget; null stands for one never set, which keeps the default. */
public final class SettingsStore {
  private MathWidgetApi.AngleUnit mAngleUnit;
  private MathWidgetApi.RoundingMode mRoundingMode;
  private MathWidgetApi.RecognitionBeautification mBeautification;
  private Typeface mTypeface;
  private Typeface mItalicTypeface;
  private Integer mTextColor;
  private Integer mTransientTextColor;
  private Integer mInkColor;
  private Integer mInkThickness;
  private Integer mBaselineColor;
  private DashPathEffect mBaselineStyle;
  private Integer mBaselineThickness;
  private Float mPaddingTop;
  private Float mPaddingBottom;
  private Float mPaddingLeft;
  private Float mPaddingRight;
  private Boolean mPalmRejectionEnabled;
  private Boolean mPalmRejectionLeftHanded;
  private Long mRecognitionTimeout;
  private Integer mDecimalsCount;
  private CustomSolver mCustomSolver;

  public void setAngleUnit(MathWidgetApi.AngleUnit angleUnit) {
    mAngleUnit = angleUnit;
  }

  public MathWidgetApi.AngleUnit getAngleUnit() {
    return mAngleUnit;
  }

  public void setRoundingMode(MathWidgetApi.RoundingMode roundingMode) {
    mRoundingMode = roundingMode;
  }

  public MathWidgetApi.RoundingMode getRoundingMode() {
    return mRoundingMode;
  }

  public void setBeautification(MathWidgetApi.RecognitionBeautification beautification) {
    mBeautification = beautification;
  }

  public MathWidgetApi.RecognitionBeautification getBeautification() {
    return mBeautification;
  }

  public void setTypeface(Typeface typeface) {
    mTypeface = typeface;
  }

  public Typeface getTypeface() {
    return mTypeface;
  }

  public void setItalicTypeface(Typeface italicTypeface) {
    mItalicTypeface = italicTypeface;
  }

  public Typeface getItalicTypeface() {
    return mItalicTypeface;
  }

  public void setTextColor(int textColor) {
    mTextColor = textColor;
  }

  public Integer getTextColor() {
    return mTextColor;
  }

  public void setTransientTextColor(int transientTextColor) {
    mTransientTextColor = transientTextColor;
  }

  public Integer getTransientTextColor() {
    return mTransientTextColor;
  }

  public void setInkColor(int inkColor) {
    mInkColor = inkColor;
  }

  public Integer getInkColor() {
    return mInkColor;
  }

  public void setInkThickness(int inkThickness) {
    mInkThickness = inkThickness;
  }

  public Integer getInkThickness() {
    return mInkThickness;
  }

  public void setBaselineColor(int baselineColor) {
    mBaselineColor = baselineColor;
  }

  public Integer getBaselineColor() {
    return mBaselineColor;
  }

  public void setBaselineStyle(DashPathEffect baselineStyle) {
    mBaselineStyle = baselineStyle;
  }

  public DashPathEffect getBaselineStyle() {
    return mBaselineStyle;
  }

  public void setBaselineThickness(int baselineThickness) {
    mBaselineThickness = baselineThickness;
  }

  public Integer getBaselineThickness() {
    return mBaselineThickness;
  }

  public void setPaddingTop(float paddingTop) {
    mPaddingTop = paddingTop;
  }

  public Float getPaddingTop() {
    return mPaddingTop;
  }

  public void setPaddingBottom(float paddingBottom) {
    mPaddingBottom = paddingBottom;
  }

  public Float getPaddingBottom() {
    return mPaddingBottom;
  }

  public void setPaddingLeft(float paddingLeft) {
    mPaddingLeft = paddingLeft;
  }

  public Float getPaddingLeft() {
    return mPaddingLeft;
  }

  public void setPaddingRight(float paddingRight) {
    mPaddingRight = paddingRight;
  }

  public Float getPaddingRight() {
    return mPaddingRight;
  }

  public void setPalmRejectionEnabled(boolean palmRejectionEnabled) {
    mPalmRejectionEnabled = palmRejectionEnabled;
  }

  public Boolean getPalmRejectionEnabled() {
    return mPalmRejectionEnabled;
  }

  public void setPalmRejectionLeftHanded(boolean palmRejectionLeftHanded) {
    mPalmRejectionLeftHanded = palmRejectionLeftHanded;
  }

  public Boolean getPalmRejectionLeftHanded() {
    return mPalmRejectionLeftHanded;
  }

  public void setRecognitionTimeout(long recognitionTimeout) {
    mRecognitionTimeout = recognitionTimeout;
  }

  public Long getRecognitionTimeout() {
    return mRecognitionTimeout;
  }

  public void setDecimalsCount(int decimalsCount) {
    mDecimalsCount = decimalsCount;
  }

  public Integer getDecimalsCount() {
    return mDecimalsCount;
  }

  public void setCustomSolver(CustomSolver customSolver) {
    mCustomSolver = customSolver;
  }

  public CustomSolver getCustomSolver() {
    return mCustomSolver;
  }
}
