// Stand-in for the native StylusCore engine: handle of an engine object held by styluscoreJNI.
package com.evtatec.atk.styluscore;

/**
 * Wraps a native archive handle, forwarding each call with its own pointer to styluscoreJNI.
 */
public class Archive extends SwigObject {
  protected Archive(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public Archive() {
    this(styluscoreJNI.new_Archive__SWIG_0(), true);
  }

  public Archive(byte[] bytes) {
    this(styluscoreJNI.new_Archive__SWIG_1(bytes), true);
  }

  public static int getMaxSupportedVersion() {
    return styluscoreJNI.Archive_getMaxSupportedVersion();
  }

  public int getVersion() {
    return styluscoreJNI.Archive_getVersion(swigCPtr, this);
  }

  public byte[] getBytes() {
    return styluscoreJNI.Archive_getBytes(swigCPtr, this);
  }

  public void writeInkField(InkField field) {
    styluscoreJNI.Archive_writeInkField(swigCPtr, this, InkField.getCPtr(field), field);
  }

  public InkField readInkField(InkItemUserParamsListener listener) {
    return new InkField(styluscoreJNI.Archive_readInkField(swigCPtr, this, InkItemUserParamsListener.getCPtr(listener), listener), true);
  }
}
