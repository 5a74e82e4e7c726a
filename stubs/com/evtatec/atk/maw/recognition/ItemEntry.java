// Stand-in for the handwriting toolkit's recognition flow (not in the first commit): written from its callers.
package com.evtatec.atk.maw.recognition;

import android.graphics.RectF;

import com.evtatec.atk.maw.uifw.formitem.model.FormItem;

import java.util.List;

/** A form item to turn back into ink, with the boxes it covers. */
public class ItemEntry {
  public static final class Item {
    public final FormItem formItem;

    Item(FormItem formItem) {
      this.formItem = formItem;
    }
  }

  private final Item mItem;
  private final List<RectF> mRects;

  public ItemEntry(FormItem formItem, List<RectF> rects) {
    mItem = new Item(formItem);
    mRects = rects;
  }

  public Item getItem() {
    return mItem;
  }

  public List getRects() {
    return mRects;
  }
}
