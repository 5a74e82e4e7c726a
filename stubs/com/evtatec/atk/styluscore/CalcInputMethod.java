// Stand-in for the native StylusCore engine: handle of an engine object held by styluscoreJNI.
package com.evtatec.atk.styluscore;

import java.util.concurrent.atomic.AtomicBoolean;

/** An input method for calculations: the InputMethod plus its solver. */
public class CalcInputMethod extends InputMethod {
  public CalcInputMethod() {
    super(styluscoreJNI.new_CalcInputMethod(), true);
  }

  /**
   * Solves the calculation in field; pending tells whether a solution is still being computed in
   * the background.
   */
  public InkField solve(InkField field, int threshold, AtomicBoolean pending, int level, Char decimalSeparator, int options) {
    return new InkField(styluscoreJNI.CalcInputMethod_solve(getCPtr(this), this, InkField.getCPtr(field), field, threshold, pending, level, Char.getCPtr(decimalSeparator), decimalSeparator, options), true);
  }
}
