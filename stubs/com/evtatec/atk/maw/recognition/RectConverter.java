// Stand-in for the handwriting toolkit's recognition flow (not in the first commit): written from its callers.
package com.evtatec.atk.maw.recognition;

import android.graphics.RectF;

import com.evtatec.atk.styluscore.Rect;

import java.util.ArrayList;
import java.util.List;

/** Converts rectangles between the view and the engine, and hands out the items of a form. */
public class RectConverter {
  private final List<ItemEntry> mEntries;

  public RectConverter(List<ItemEntry> entries) {
    mEntries = new ArrayList<>(entries);
  }

  public boolean hasItems() {
    return !mEntries.isEmpty();
  }

  /** Adds the entries to list; false when there are none. */
  public boolean collectEntries(List<ItemEntry> list) {
    list.addAll(mEntries);
    return !mEntries.isEmpty();
  }

  public static Rect toRect(RectF rect) {
    return new Rect(rect.left, rect.top, rect.width(), rect.height());
  }

  /** The box of a character on whole pixels, rounded outwards. */
  public static Rect toInkBox(RectF rect) {
    float left = (float) Math.floor(rect.left);
    float top = (float) Math.floor(rect.top);
    return new Rect(left, top, (float) Math.ceil(rect.right) - left, (float) Math.ceil(rect.bottom) - top);
  }

  public static RectF toRectF(Rect rect) {
    return new RectF(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom());
  }
}
