// Stand-in for the handwriting toolkit's form-item API (not in the first commit), written from its callers.
package com.evtatec.atk.maw.uifw.formitem.api;

import android.graphics.RectF;

import java.util.List;

/** An item shown by a form view; items compare by position, top to bottom then left to right. */
public interface FormItem extends Comparable {
  boolean isLocked();

  boolean isStroke();

  ImageItem getImage();

  FormItem2 getStroke();

  RectF getRect();

  boolean isHidden();

  /** Ends any animation and adds the item's glyph rectangles to list; true if one was running. */
  boolean hasItems(List list);

  boolean isDeletable();

  void release();

  /** Items that report to a listener take theirs here; null detaches it. */
  default void setListener(Object listener) {
  }
}
