// Stand-in for the handwriting toolkit's field helpers (not in the first commit): written from their callers.
package com.evtatec.atk.maw.view.ink;

import com.evtatec.atk.styluscore.InkField;
import com.evtatec.atk.styluscore.InkItem;
import com.evtatec.atk.styluscore.Segment;

import java.util.ArrayList;
import java.util.List;

/** Questions about calculation fields; character segments are those of type 5. */
public final class FieldUtils {
  private static final String[] TRIGONOMETRY = {"sin", "cos", "tan"};

  private FieldUtils() {
  }

  /** No characters and no strokes waiting for recognition. */
  public static boolean isEmpty(InkField field) {
    if (!field.segments(5).isEmpty()) {
      return false;
    }
    for (InkItem item : field.pendingStrokes()) {
      if (item.is(InkItem.Type.Stroke)) {
        return false;
      }
    }
    return true;
  }

  /** Every character is typeset (shown in a character box) and no stroke is left. */
  public static boolean isFontified(InkField field) {
    List<Segment> characters = field.segments(5);
    if (characters.isEmpty()) {
      return false;
    }
    for (Segment segment : characters) {
      if (!segment.inkRange().is(InkItem.Type.CharBox)) {
        return false;
      }
    }
    for (InkItem item : field.pendingStrokes()) {
      if (item.is(InkItem.Type.Stroke)) {
        return false;
      }
    }
    return true;
  }

  /** The characters the user gave, leaving out the transitory ones (tag 5) such as results. */
  public static List getMatchingSegments(InkField field) {
    List<Segment> segments = new ArrayList<>();
    com.evtatec.atk.styluscore.InkRange transitory = field.tagRange(5);
    for (Segment segment : field.segments(5)) {
      if (!transitory.contains(segment.inkRange())) {
        segments.add(segment);
      }
    }
    return segments;
  }

  public static boolean usesTrigonometry(InkField field) {
    for (Segment segment : field.segments(5)) {
      String label = segment.selectedCandidate().label();
      for (String name : TRIGONOMETRY) {
        if (label.contains(name)) {
          return true;
        }
      }
    }
    return false;
  }
}
