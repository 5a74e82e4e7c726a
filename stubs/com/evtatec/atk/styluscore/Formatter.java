// Stand-in for the native StylusCore engine: its calculation formatter.
package com.evtatec.atk.styluscore;

import java.util.List;

public final class Formatter {
  private Formatter() {
  }

  /** Lays the character segments of field out as typeset characters of the given boxes. */
  public static InkField fontifyCalculationField(InkField field, List<Rect> characterBoxes, Rect area) {
    ListRect temp = new ListRect(characterBoxes);
    for (Rect rect : characterBoxes) temp.native_add(rect);
    return new InkField(styluscoreJNI.Formatter_fontifyCalculationField(InkField.getCPtr(field), field, ListRect.getCPtr(temp), temp, Rect.getCPtr(area), area), true);
  }

  /** The field as text (format 0), LaTeX (2) or MathML (3). */
  public static String formatCalcOutput(InkField field, int format) {
    return new String(styluscoreJNI.Formatter_formatCalcOutput(InkField.getCPtr(field), field, format));
  }
}
