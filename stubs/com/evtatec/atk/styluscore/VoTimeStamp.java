// Stand-in for the native StylusCore engine: handle of an engine object held by styluscoreJNI.
package com.evtatec.atk.styluscore;

public class VoTimeStamp extends SwigObject {
  protected VoTimeStamp(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  /** The current time. */
  public VoTimeStamp() {
    this(styluscoreJNI.new_VoTimeStamp__SWIG_0(), true);
  }

  public VoTimeStamp(long milliseconds) {
    this(styluscoreJNI.new_VoTimeStamp__SWIG_1(milliseconds), true);
  }

  public long milliseconds() {
    return styluscoreJNI.VoTimeStamp_milliseconds(swigCPtr, this);
  }

  public VoTimeStamp shifted(long milliseconds) {
    return new VoTimeStamp(styluscoreJNI.VoTimeStamp_shifted(swigCPtr, this, milliseconds), true);
  }
}
