// Stand-in for the handwriting toolkit's form model (not in the first commit): written from its caller RecognizerCore.
package com.evtatec.atk.maw.uifw.formitem.model;

/** An item of a form as the recognizer sees it: a stroke or a typeset character. */
public abstract class FormItem {
  public boolean isStroke() {
    return false;
  }

  public boolean isCalcItem() {
    return false;
  }

  public StrokeFormItem asStroke() {
    return (StrokeFormItem) this;
  }
}
