// Stand-in for the native StylusCore engine: handle of an engine object held by styluscoreJNI.
package com.evtatec.atk.styluscore;

public class ItemRange extends SwigObject {
  protected ItemRange(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public InkItem item() {
    return new InkItem(styluscoreJNI.ItemRange_item(swigCPtr, this), true);
  }
}
