// Stand-in for the handwriting toolkit's form view (not in the first commit), written from its callers.
package com.evtatec.atk.maw.uifw.formview.api;

import android.graphics.RectF;

import com.evtatec.atk.maw.uifw.formitem.api.FormItem;
import com.evtatec.atk.maw.uifw.formitem.api.FormItemFactory;
import com.evtatec.atk.maw.uifw.formview.impl.FormViewListener;
import com.evtatec.atk.maw.uifw.util.InkEvent;
import com.evtatec.atk.maw.uifw.util.ink.ChangeEvent;

import java.util.List;

/** A view that takes ink and shows form items (strokes, typeset items, images). */
public interface FormView {
  void setListener(FormViewListener listener);

  /** Where the pen positions go. */
  void onInkEvent(InkEvent event);

  void addItem(FormItem item);

  void insertItem(FormItem item, boolean post);

  /** Keeps only the given strokes. */
  void addStrokes(List strokes, boolean animated);

  void clearAll();

  void markInked(int x);

  RectF getViewBounds();

  RectF getContentBounds();

  void setInkEnabled(boolean enableDrawing, boolean erasing);

  void setInkColor(int color);

  void setPenColor(int color);

  void setPenWidth(int width);

  void setStrokeWidth(int width);

  void onModeChanged(ChangeEvent event, boolean edit);

  FormItemFactory createItemFactory();

  void invalidate();
}
