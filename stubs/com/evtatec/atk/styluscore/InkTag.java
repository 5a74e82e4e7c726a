// Stand-in for the native StylusCore engine: handle of an engine object held by styluscoreJNI.
package com.evtatec.atk.styluscore;

public class InkTag extends SwigObject {
  protected InkTag(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public InkTag(int type, InkRange range) {
    this(styluscoreJNI.new_InkTag(type, InkRange.getCPtr(range), range), true);
  }
}
