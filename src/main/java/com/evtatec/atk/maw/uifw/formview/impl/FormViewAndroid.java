/*
 * Stacks four child views and routes form calls to them by item type. Strokes go to strokeView,
 * images to imageView and other items to itemView, while inkView captures input and reports back
 * through InkListener callbacks that are forwarded to the FormViewListener. onLayout builds a
 * single matrix mapping the size seen at first layout onto the current size and gives it to the
 * item, image and stroke views, so content keeps its aspect ratio on resize. Long-press selection
 * of an image switches inkView to erasing and turns the next touch into a gesture start for
 * imageView until the selection is cleared.
 */
package com.evtatec.atk.maw.uifw.formview.impl;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.evtatec.atk.maw.uifw.formitem.api.FormItem;
import com.evtatec.atk.maw.uifw.formitem.api.FormItem2;
import com.evtatec.atk.maw.uifw.formitem.api.FormItemFactory;
import com.evtatec.atk.maw.uifw.formitem.api.ImageItem;
import com.evtatec.atk.maw.uifw.formitem.impl.FormItemFactoryAndroid;
import com.evtatec.atk.maw.uifw.formitem.impl.ItemWidget;
import com.evtatec.atk.maw.uifw.formitem.impl.ItemWidgetHandle;
import com.evtatec.atk.maw.uifw.formitem.impl.StrokeItemImpl;
import com.evtatec.atk.maw.uifw.formview.api.FormView;
import com.evtatec.atk.maw.uifw.util.InkEvent;
import com.evtatec.atk.maw.uifw.util.ink.ChangeEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Apply a FormView interface on the android platform.
 *
 */
public class FormViewAndroid extends FrameLayout implements FormView,
        InkView.InkListener, ImageItemView.SelectionListener {

    private Context context;
    private FormViewListener listener;
    private Paint paint;
    private RectF baseRect;
    private RectF lastRect;

    private StrokeView strokeView;
    private ItemView itemView;
    private InkView inkView;
    private ImageItemView imageView;
    /**
     * Static, so it is shared by every instance; markInked sets it to 1 and nothing here resets
     * it.
     */
    static int hasInk = 0;

    /**
     * Child order sets z-order: the image view is drawn lowest and the ink view on top, so the ink
     * view sees touches first. This constructor registers for image selection callbacks and leaves
     * paint null.
     */
    public FormViewAndroid(Context context) {
        super(context);
        if (null != context) this.context = context;
        else throw new IllegalArgumentException();

        imageView = new ImageItemView(context);
        imageView.setSelectionListener(this);
        addView(imageView);

        itemView = new ItemView(context);
        addView(itemView);

        strokeView = new StrokeView(context);
        addView(strokeView);

        inkView = new InkView(context);
        inkView.setInkListener(this);
        addView(inkView);
    }

    /**
     * Builds the same child stack as the one-argument constructor and also creates an
     * anti-aliased, dithered paint.
     */
    public FormViewAndroid(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (null != context) this.context = context;
        else throw new IllegalArgumentException();

        imageView = new ImageItemView(context);
        imageView.setSelectionListener(this);
        addView(imageView);

        itemView = new ItemView(context);
        addView(itemView);

        strokeView = new StrokeView(context);
        addView(strokeView);

        inkView = new InkView(context);
        inkView.setInkListener(this);
        addView(inkView);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    /**
     * Resets every child view; itemView also drops its child views after its item list is cleared.
     */
    @Override
    public final void clearAll() {
        inkView.refresh();
        strokeView.clearStrokes();
        itemView.clearItems();
        itemView.removeAllViews();
        imageView.clearItems();
    }

    @Override
    public final void markInked(int x) {
        hasInk = 1;
    }

    @Override
    public final void addStrokes(List positions, boolean erase) {
        strokeView.removeStrokesExcept(positions, erase);
    }

    /**
     * Dispatch checks FormItem2 first, then ImageItem, so an item implementing both goes to
     * strokeView; null throws IllegalArgumentException.
     */
    @Override
    public final void insertItem(FormItem item, boolean post) {
        if (null == item)
            throw new IllegalArgumentException();
        if (item instanceof FormItem2) strokeView.removeStroke((FormItem2) item, post);
        else if (item instanceof ImageItem) imageView.addItem((ImageItem) item);
        else itemView.removeItem(item);
    }

    /**
     * The locked check comes first, so a locked item never reaches the stroke or default branches;
     * ItemWidget.isLocked is final and false, so ItemWidget items never take that branch. Null
     * throws IllegalArgumentException.
     */
    @Override
    public final void addItem(FormItem item) {
        if (null != item)  {
            if (item.isLocked()) {
                FormItem2 stroke = item.getStroke();
                inkView.getInkBuilder();
                strokeView.restoreStroke(stroke);
            }
            else if (item.isStroke()) imageView.addItem(item.getImage());
            else itemView.addItem(item);
        } else throw new IllegalArgumentException();
    }

    /**
     * A new rectangle on each call, sized to the current view with its origin at 0,0.
     */
    @Override
    public final RectF getViewBounds() {
        return new RectF(0, 0, this.getWidth(), this.getHeight());
    }

    /**
     * The stroke and erase callbacks call the listener without a null check, so setListener must
     * be called before ink input arrives; the listener receives the StrokeItemImpl built by
     * strokeView, not the raw handle.
     */
    @Override
    public final void onStrokeStarted(ItemWidgetHandle option) {
        StrokeItemImpl handle = strokeView.copyStroke(option);
        listener.strokeStarted(handle);
    }

    @Override
    public final void onStrokeCommitted(ItemWidgetHandle option) {
        StrokeItemImpl handle = strokeView.addStroke(option);
        listener.strokeCommitted(handle);
    }

    @Override
    public final void onStrokeUpdated(ItemWidgetHandle option) {
        listener.strokeUpdated(option);
    }

    @Override
    public final void onStrokeEnd() {
        listener.strokeEnded();
    }

    @Override
    public final void setListener(FormViewListener listener) {
        this.listener = listener;
    }

    @Override
    public final void setInkEnabled(boolean enableDrawing, boolean erasing) {
        if (null != inkView) inkView.setModes(enableDrawing, erasing);
    }

    @Override
    public final void setInkColor(int color) {
        if (null != inkView) inkView.insertStroke(color);
    }

    @Override
    public final void setPenColor(int color) {
        if (null != strokeView) strokeView.setStrokeColor(color);
    }

    @Override
    public final void setPenWidth(int width) {
        if (null != strokeView) strokeView.setStrokeWidth(width);
    }

    @Override
    public final void setStrokeWidth(int width) {
        if (null != inkView) inkView.deleteStroke(width);
    }

    @Override
    public final void onInkEvent(InkEvent event) {
        if (null != inkView) inkView.setPointListener(event);
    }

    @Override
    public final void onEraseStart() {
        listener.eraseStarted();
    }

    @Override
    public final void onPathBuilt(Path path, List points, RectF bounds) {
        // computeErasure returns a two-element list whose entries are both ArrayLists; they are
        // passed to replaceStrokes in the same order.
        ArrayList<?> removed = strokeView.computeErasure(path, points, bounds);
        strokeView.replaceStrokes(
                (ArrayList) removed.get(0),
                (ArrayList) removed.get(1));
        if (null != listener && (!((ArrayList) removed.get(0)).isEmpty()
                || !((List) removed.get(1)).isEmpty())) {
            // the erased strokes are read but not passed on to the listener
            FormViewListener currentListener = listener;
            removed.get(0);
            removed.get(1);
        }
    }

    @Override
    public final void onTouch(MotionEvent event) {
        // Set by onLongPressAt after an image was selected; the first touch afterwards is
        // rewritten to ACTION_DOWN so imageView starts a fresh gesture, and the flag is cleared so
        // later events pass unchanged.
        if (pendingTouch) {
            pendingTouch = false;
            event.setAction(MotionEvent.ACTION_DOWN & MotionEvent.ACTION_MASK);
            imageView.onTouchEvent(event);
        } else imageView.onTouchEvent(event);
    }

    @Override
    public final void onPathEnd() {
        FormViewListener currentListener = listener;
    }

    @Override
    public final void onPointDown() {
        FormViewListener currentListener = listener;
    }

    @Override
    public final void onModeChanged(ChangeEvent event, boolean edit) {
        // Both arguments are unused; each mode change triggers collectCalcItems(false) on
        // itemView.
        itemView.collectCalcItems(false);
    }

    private boolean pendingTouch;

    /**
     * The listener is told the stroke has ended before selection is tried; only a hit on an image
     * switches inkView to erasing, refreshes it and arms pendingTouch for onTouch.
     */
    @Override
    public final void onLongPressAt(float x, float y) {
        listener.strokeEnded();
        if (imageView.selectItemAt(x, y)) {
            inkView.setErasing(true);
            inkView.refresh();
            pendingTouch = true;
        }
    }

    /**
     * Undoes the erasing mode set by a successful long-press selection.
     */
    @Override
    public final void onSelectionCleared() {
        inkView.setErasing(false);
    }

    /**
     * Starts from an empty rectangle, which RectF.union replaces with the first item's rectangle;
     * with no items the result is (0, 0, 0, 0). getItems must return an ArrayList of ItemWidget
     * for the cast to hold.
     */
    @Override
    public final RectF getContentBounds() {
        RectF bounds = new RectF();
        Iterator<ItemWidget> I = ((ArrayList<ItemWidget>) itemView.getItems()).iterator();
        while (I.hasNext())
            bounds.union(I.next().getRect());
        return bounds;
    }

    @Override
    public final boolean onTapAt(float x, float y) {
        itemView.findItemAt(x, y);
        FormViewListener currentListener = listener;
        return false;
    }

    /**
     * Each call creates a new factory bound to the context stored by the constructor.
     */
    @Override
    public final FormItemFactory createItemFactory() {
        return new FormItemFactoryAndroid(context);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    /**
     * baseRect is taken from the first layout size and kept. lastRect records the last layout
     * size, so the transform is rebuilt whenever that size changes.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        if (baseRect == null)
            baseRect = new RectF(0, 0, right - left, bottom - top);

        // On the first layout lastRect is null and the source equals baseRect, so the matrix is
        // effectively the identity.
        if ((lastRect == null) || (!lastRect.equals(new RectF(0, 0, right - left, bottom - top)))) {
            RectF rect = new RectF(0, 0, right - left, bottom - top);
            float viewRatio = rect.width() / rect.height();
            float baseRatio = baseRect.width() / baseRect.height();
            // widen or heighten the base rectangle to the view's aspect ratio
            RectF source;
            // Example with base 400x300: an 800x300 view has ratio 2.67, above 1.33, so inset is
            // (2.67*300 - 400)/2 = 200 and source (-200, 0, 600, 300) maps at scale 1; a 300x600
            // view takes the other branch, inset (400/0.5 - 300)/2 = 250, source (0, -250, 400,
            // 550), scale 0.75.
            if (viewRatio >= baseRatio) {
                float inset = (viewRatio * baseRect.height() - baseRect.width()) / 2;
                source = new RectF(baseRect.left - inset, baseRect.top,
                        inset + baseRect.right, baseRect.bottom);
            } else {
                float inset = (baseRect.width() / viewRatio - baseRect.height()) / 2;
                source = new RectF(baseRect.left, baseRect.top - inset,
                        baseRect.right, inset + baseRect.bottom);
            }

            Matrix matrix = new Matrix();
            // Source and target now share an aspect ratio, so CENTER scales uniformly and fills
            // the view exactly.
            matrix.setRectToRect(source, rect, Matrix.ScaleToFit.CENTER);
            itemView.applyTransform(matrix);
            imageView.setTransform(matrix);
            strokeView.setTransform(matrix);
            lastRect = rect;
        }
        // Children are laid out only after their transforms have been updated.
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth,
                                 int oldHeight) {
        // The listener, when set, hears the new size before the superclass handles it.
        if (null != listener) listener.sizeChanged(width, height);
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }
}
