/*
 * Collects configs, ink fields, comments, flags and strokes on a writer object behind a long
 * handle, then write() sends them to a file. Each call forwards to a styluscoreJNI static function
 * with the handle and this object. After write(), failed() and errorCode() report the outcome, and
 * the codes match the Error constants. delete() frees the handle only while swigCMemOwn is true.
 */
package com.evtatec.atk.styluscore;

import java.util.List;

public class ItfWriter {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ItfWriter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ItfWriter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The ownership flag is cleared before the free call and the handle is zeroed, so repeated
    // delete() calls or a later finalize() free nothing more.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_ItfWriter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ItfWriter() {
    this(styluscoreJNI.new_ItfWriter__SWIG_0(), true);
  }

  public void setConfig(InputMethodConfig config, String fieldName) {
    // The config's handle and the config object itself are both passed; fieldName is encoded with
    // the platform default charset.
    styluscoreJNI.ItfWriter_setConfig__SWIG_0(swigCPtr, this, InputMethodConfig.getCPtr(config), config, fieldName.getBytes());
  }

  public void setConfig(InputMethodConfig config) {
    styluscoreJNI.ItfWriter_setConfig__SWIG_1(swigCPtr, this, InputMethodConfig.getCPtr(config), config);
  }

  public void setField(InkField field, String fieldName) {
    styluscoreJNI.ItfWriter_setField__SWIG_0(swigCPtr, this, InkField.getCPtr(field), field, fieldName.getBytes());
  }

  public void setField(InkField field) {
    styluscoreJNI.ItfWriter_setField__SWIG_1(swigCPtr, this, InkField.getCPtr(field), field);
  }

  public void setComment(String comment, String fieldName) {
    // Both strings go through getBytes(), so a null comment or fieldName throws
    // NullPointerException.
    styluscoreJNI.ItfWriter_setComment__SWIG_0(swigCPtr, this, comment.getBytes(), fieldName.getBytes());
  }

  public void setComment(String comment) {
    styluscoreJNI.ItfWriter_setComment__SWIG_1(swigCPtr, this, comment.getBytes());
  }

  public void enableProperty(int property) {
    // property takes a Property constant, for example Property.WriteTimestamps (0).
    styluscoreJNI.ItfWriter_enableProperty(swigCPtr, this, property);
  }

  public void disableProperty(int property) {
    styluscoreJNI.ItfWriter_disableProperty(swigCPtr, this, property);
  }

  public void addStroke(InkItem stroke) {
    styluscoreJNI.ItfWriter_addStroke(swigCPtr, this, InkItem.getCPtr(stroke), stroke);
  }

  public void addStrokes(List<InkItem> strokes) {
    // The Iterable constructor fills only the Java-side list of a fresh, owned ListInkItem, so the
    // loop below copies each stroke into its native storage with native_add before the handle is
    // passed on.
    ListInkItem strokes_temp = new ListInkItem(strokes);
    {
      int sizestrokes_temp = strokes.size();
      for (int i = 0; i < sizestrokes_temp; ++i) strokes_temp.native_add(strokes.get(i));
    }
    styluscoreJNI.ItfWriter_addStrokes(swigCPtr, this, ListInkItem.getCPtr(strokes_temp), strokes_temp);
  }

  public void write(String fileName) {
    // Errors are not thrown; check failed() or errorCode() afterwards.
    styluscoreJNI.ItfWriter_write(swigCPtr, this, fileName.getBytes());
  }

  public boolean failed() {
    return styluscoreJNI.ItfWriter_failed(swigCPtr, this);
  }

  public int errorCode() {
    return styluscoreJNI.ItfWriter_errorCode(swigCPtr, this);
  }

  public int errorLine() {
    return styluscoreJNI.ItfWriter_errorLine(swigCPtr, this);
  }

  public String errorString() {
    return new String(styluscoreJNI.ItfWriter_errorString(swigCPtr, this));
  }

  public static String errorCodeToString(int error) {
    return new String(styluscoreJNI.ItfWriter_errorCodeToString(error));
  }

  public ItfWriter(ItfWriter writer) {
    this(styluscoreJNI.new_ItfWriter__SWIG_1(ItfWriter.getCPtr(writer), writer), true);
  }

  
  /**
   * Values passed to enableProperty() and disableProperty().
   */
  public final static class Property {
    public final static int WriteTimestamps = 0;
    public final static int FullResourcesPath = 1;
  }

  
  /**
   * Codes returned by errorCode(); errorCodeToString() turns one into text.
   */
  public final static class Error {
    public final static int NoError = 0;
    public final static int CannotCreate = 1;
    public final static int CannotWrite = 2;
  }

}
