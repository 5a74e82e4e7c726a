/*
 * Wraps a reader object held behind a long handle, and each query is forwarded to a styluscoreJNI
 * static function together with that handle and this object. Constructing from a file name creates
 * the reader. Callers then read field names, configs, ink fields, comments and strokes, and check
 * failed() and errorCode(); the codes match the Error constants.
 */
package com.evtatec.atk.styluscore;

import java.util.List;

public class ItfReader {
  private long swigCPtr;
  /**
   * When true, delete() frees the handle; both public constructors set it to true.
   */
  protected boolean swigCMemOwn;

  protected ItfReader(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ItfReader obj) {
    // A null reader yields 0, so the copy constructor can pass null straight through to
    // styluscoreJNI.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The flag is cleared before freeing and the handle is zeroed after, so a second delete(), or
    // finalize() after an explicit delete(), frees nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        styluscoreJNI.delete_ItfReader(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ItfReader(String fileName) {
    // getBytes() encodes with the platform default charset; a null fileName throws
    // NullPointerException before the reader is created.
    this(styluscoreJNI.new_ItfReader__SWIG_0(fileName.getBytes()), true);
  }

  public List<String> fields() {
    // Ownership false: the returned list will not free the handle it wraps; its entries are copied
    // into the Java list when it is built.
    return new ListString(styluscoreJNI.ItfReader_fields(swigCPtr, this), false);
  }

  public InputMethodConfig config(String fieldName) {
    return new InputMethodConfig(styluscoreJNI.ItfReader_config__SWIG_0(swigCPtr, this, fieldName.getBytes()), true);
  }

  /**
   * The overloads without a field name call the _SWIG_1 variants instead of passing a name.
   */
  public InputMethodConfig config() {
    return new InputMethodConfig(styluscoreJNI.ItfReader_config__SWIG_1(swigCPtr, this), true);
  }

  public InkField field(String fieldName) {
    return new InkField(styluscoreJNI.ItfReader_field__SWIG_0(swigCPtr, this, fieldName.getBytes()), true);
  }

  public InkField field() {
    return new InkField(styluscoreJNI.ItfReader_field__SWIG_1(swigCPtr, this), true);
  }

  public String comment(String fieldName) {
    return new String(styluscoreJNI.ItfReader_comment__SWIG_0(swigCPtr, this, fieldName.getBytes()));
  }

  public String comment() {
    return new String(styluscoreJNI.ItfReader_comment__SWIG_1(swigCPtr, this));
  }

  public boolean failed() {
    return styluscoreJNI.ItfReader_failed(swigCPtr, this);
  }

  public int errorCode() {
    return styluscoreJNI.ItfReader_errorCode(swigCPtr, this);
  }

  public int errorLine() {
    return styluscoreJNI.ItfReader_errorLine(swigCPtr, this);
  }

  public String errorString() {
    return new String(styluscoreJNI.ItfReader_errorString(swigCPtr, this));
  }

  public static String errorCodeToString(int error) {
    return new String(styluscoreJNI.ItfReader_errorCodeToString(error));
  }

  public List<InkItem> strokes() {
    // Ownership true here, unlike fields(); the strokes are copied into the Java list at
    // construction.
    return new ListInkItem(styluscoreJNI.ItfReader_strokes(swigCPtr, this), true);
  }

  public ItfReader(ItfReader reader) {
    this(styluscoreJNI.new_ItfReader__SWIG_1(ItfReader.getCPtr(reader), reader), true);
  }

  
  public final static class Error {
    public final static int NoError = 0;
    public final static int CannotOpen = 1;
    public final static int CannotRead = 2;
    public final static int MissingStringValue = 3;
    public final static int MissingIntValue = 4;
    public final static int InvalidIntValue = 5;
    public final static int MissingFloatValue = 6;
    public final static int InvalidFloatValue = 7;
    public final static int MissingUnitName = 8;
    public final static int InvalidUnitName = 9;
    public final static int MissingResName = 10;
    public final static int MissingResDir = 11;
    public final static int MissingCertificateName = 12;
    public final static int CannotLoadCertificate = 13;
    public final static int MissingWordValue = 14;
  }

}
