// Stand-in for the native StylusCore engine: handle of an engine object held by styluscoreJNI.
package com.evtatec.atk.styluscore;

public class Page extends SwigObject {
  protected Page(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }
}
