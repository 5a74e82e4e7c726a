/*
 * Hosts image item widgets as child views and lets the user move, resize and turn the one selected
 * item by touch. selectItemAt picks the selection; onTouchEvent then runs a small state machine in
 * mode (0 idle, 1 one-pointer drag, 2 two-pointer pinch). Each move rewrites the item's bounds
 * from startBounds and lastPoint, both captured when a phase begins. onLayout places each flagged
 * widget at its bounds mapped through the matrix from setTransform, so nothing is placed before a
 * matrix is set. A touch outside the selected item drops the selection and tells the
 * SelectionListener.
 */
package com.evtatec.atk.maw.uifw.formview.impl;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.FloatMath;
import android.view.MotionEvent;

import com.evtatec.atk.maw.uifw.formitem.api.FormItem;
import com.evtatec.atk.maw.uifw.formitem.api.ImageItem;
import com.evtatec.atk.maw.uifw.formitem.impl.ImageItemAndroid;
import com.evtatec.atk.maw.uifw.formitem.impl.ItemWidget;

import java.util.ArrayList;
import java.util.Iterator;

public class ImageItemView extends AbsLayout {

    /**
     * Callback run when a touch arrives with no selected item, or a down lands outside it, so the
     * owner can react to the selection ending.
     */
    interface SelectionListener {
        void onSelectionCleared();
    }
    
    /**
     * Widgets in insertion order, kept in step with the child views; contains and remove match
     * entries by equals.
     */
    private ArrayList items = new ArrayList();
    private Matrix transform;
    private ImageItemAndroid selectedItem = null;
    private SelectionListener listener;
    /**
     * Pointer position when the current drag or pinch phase began; move offsets are measured from
     * it, not from the previous event.
     */
    private PointF lastPoint = new PointF();
    /**
     * Pointer ids, -1 when unused; secondaryPointer only matters while mode is 2.
     */
    private int primaryPointer = -1;
    private int secondaryPointer = -1;
    /**
     * Length and direction of the primary-to-secondary vector when the pinch began, the reference
     * for both scale and turn detection.
     */
    private float pinchSpan;
    private PointF pinchVector = new PointF();
    private RectF startBounds = new RectF();
    private RectF currentBounds = new RectF();
    /**
     * 0 idle, 1 dragging with one pointer, 2 pinching with two.
     */
    private int mode = 0;
    private TouchTracker gestureTracker = TouchTracker.create();
    
    public ImageItemView(Context context) {
        super(context);
    }
    
    public final void clearItems() {
        items.clear();
        removeAllViews();
    }
    
    public final void setTransform(Matrix transform) {
        this.transform = transform;
    }

    public final void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public final void addItem(ImageItem item) {
        if (!items.contains(item)) {
            ItemWidget comp = (ImageItemAndroid) item;
            items.add(comp);
            addView(comp);
        }   
    }

    public final void removeItem(FormItem item) {
        if (items.contains(item)) {
            items.remove(item);
            removeView((ItemWidget) item);
        }
    }

    /**
     * Walks items in insertion order and takes the first whose laid-out bounds contain the point,
     * so among overlapping items the earliest added wins. An item that is already selected is not
     * toggled, which would deselect it. When nothing is hit, false is returned and selectedItem
     * keeps its old value.
     */
    public final boolean selectItemAt(float x, float y) {
        boolean found = false;
        ImageItemAndroid item;
        
        for (Iterator iter = items.iterator(); iter.hasNext();) {
            item = (ImageItemAndroid) iter.next();
            if (item.layoutBounds != null && item.layoutBounds.contains(x, y)) {
                if (!item.isSelected()) {
                    item.toggleAndNotify();
                }
                selectedItem = item;
                found = true;
                break;
            }
        }
        return found;
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (transform != null) {
            for (int i = 0 ; i < items.size() ; i++) {
                ItemWidget comp = (ItemWidget) items.get(i);
                // Only widgets that have bounds and the needsLayout flag are placed. Clearing the
                // flag afterwards means a widget is laid out again only when something sets it
                // back.
                if (comp.bounds != null && comp.needsLayout) {
                    comp.setMatrix(transform);
                    
                    RectF mappedBounds = new RectF();
                    transform.mapRect(mappedBounds, comp.bounds);
                    // Width and height are rounded separately and added to the rounded corner, so
                    // size does not wobble with the fractional position: left 10.4 and right 30.9
                    // give l0 10 and width round(20.5) 21, so r0 31.
                    int l0 = Math.round(mappedBounds.left);
                    int t0 = Math.round(mappedBounds.top);
                    int r0 = l0 + Math.round(mappedBounds.right - mappedBounds.left);
                    int b0 = t0 + Math.round(mappedBounds.bottom - mappedBounds.top);
                    comp.layout(l0, t0, r0, b0);
                    
                    comp.needsLayout = false;
                }
            }
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        
        // With no selection, each event only notifies the listener and returns false.
        if (selectedItem == null) {
            if (listener != null) {
                listener.onSelectionCleared();
            }
        } else {
            // The tracker must receive the event before any of its pointer queries below.
            gestureTracker.setEvent(event);
            
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (selectedItem.layoutBounds != null 
                        && selectedItem.layoutBounds.contains(
                                event.getX(), event.getY())) {
                    
                    // A down inside the selected item starts a drag and records the item's bounds
                    // and the first pointer as the reference for later moves.
                    startBounds.set(selectedItem.layoutBounds);
                    primaryPointer = gestureTracker.getPointerId(0);
                    lastPoint.set(gestureTracker.getX(primaryPointer), 
                                  gestureTracker.getY(primaryPointer));
                    mode = 1;
                } else {
                    // A down elsewhere ends the selection; returning false leaves the event
                    // unconsumed.
                    selectedItem.refresh();
                    selectedItem = null;
                    if (listener != null) {
                        listener.onSelectionCleared();
                    }
                    return handled;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (primaryPointer != -1) {
                    if (mode == 1) {
                        // The offset is rebuilt from startBounds on each move, so it is the total
                        // travel since the phase began: a pointer that went from (100,100) to
                        // (130,90) shifts the bounds by (30,-10).
                        currentBounds.set(startBounds);
                        currentBounds.offset(
                                gestureTracker.getX(primaryPointer) - lastPoint.x, 
                                gestureTracker.getY(primaryPointer) - lastPoint.y);
                        selectedItem.setBounds(currentBounds);
                    } else if (mode == 2) {
                        PointF v = new PointF(
                                gestureTracker.getX(secondaryPointer) 
                                    - gestureTracker.getX(primaryPointer),
                                gestureTracker.getY(secondaryPointer) 
                                    - gestureTracker.getY(primaryPointer));
                        
                        float vLength = length(v);
                        // Spans of 10 or less are ignored, so the ratio to pinchSpan is never
                        // taken with a tiny current span.
                        if (vLength > 10F) {
                            // Cosine of the angle between the current and starting pointer
                            // vectors; clamping at 1 keeps acos from returning NaN when rounding
                            // pushes the value just above 1.
                            float cosine = Math.min(1F, (pinchVector.x * v.x + pinchVector.y * v.y) / (pinchSpan * vLength));
                            if (Math.acos(cosine) <= Math.PI / 4) {
                                // An angle up to 45 degrees counts as a pinch. The factor insets
                                // each side by part of the start size, so the scale equals vLength
                                // / pinchSpan: with pinchSpan 100 and vLength 150 the factor is
                                // -0.25, each side moves out by a quarter of the width, and the
                                // width becomes 1.5 times the start.
                                float factor = (1 - vLength / pinchSpan) / 2;
                                currentBounds.set(startBounds);
                                currentBounds.inset(
                                        startBounds.width() * factor, 
                                        startBounds.height() * factor);
                                selectedItem.setBounds(currentBounds);
                            } else {
                                // A larger angle turns the item a quarter; the flag comes from the
                                // sign of the cross product of the start and current vectors, so
                                // it depends on which way the pointers turned.
                                selectedItem.rotate(!(pinchVector.x * -v.y 
                                                        + pinchVector.y * v.x > 0));
                                // Half width and half height swap around the start centre, giving
                                // the bounds of the turned item.
                                float w = currentBounds.width() / 2;
                                float h = currentBounds.height() / 2;
                                currentBounds.set(
                                    startBounds.centerX() - h, 
                                    startBounds.centerY() - w, 
                                    startBounds.centerX() + h, 
                                    startBounds.centerY() + w);
                                selectedItem.setBounds(currentBounds);
                                // Rebasing the start values measures the next move from this
                                // turned state; without it, each later move would still exceed 45
                                // degrees and turn the item again.
                                startBounds.set(currentBounds);
                                lastPoint.set(gestureTracker.getX(primaryPointer), 
                                              gestureTracker.getY(primaryPointer));
                                pinchVector.set(
                                        gestureTracker.getX(secondaryPointer) 
                                        - gestureTracker.getX(primaryPointer), 
                                        gestureTracker.getY(secondaryPointer) 
                                        - gestureTracker.getY(primaryPointer));
                                pinchSpan = length(pinchVector);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the last pointer ends the gesture and asks the item to keep its
                // rotation.
                selectedItem.commitRotation();
                mode = 0;
                break;
            // Action codes other than plain down, move and up arrive here, including those that
            // carry a pointer index; the tracker tells whether a further pointer went down or one
            // went up.
            default:
                if (gestureTracker.isDown()) {
                    int cur = gestureTracker.getActionPointerId();
                    float x = gestureTracker.getX(cur);
                    float y = gestureTracker.getY(cur);
                    // A further pointer inside the dragged item starts a pinch only when it is
                    // more than 10 from the first pointer, so pinchSpan is never tiny when it is
                    // later divided by.
                    if (mode == 1 && selectedItem.layoutBounds.contains(x, y)) {
                        pinchVector.set(
                                x - gestureTracker.getX(primaryPointer), 
                                y - gestureTracker.getY(primaryPointer));
                        pinchSpan = length(pinchVector);
                        
                        if (pinchSpan > 10F) {
                            secondaryPointer = cur;
                            mode = 2;
                            startBounds.set(selectedItem.layoutBounds);
                            lastPoint.set(gestureTracker.getX(primaryPointer), 
                                          gestureTracker.getY(primaryPointer));
                        }
                    }
                } else if (gestureTracker.isPointerUp()) {
                    // When one of the two pinch pointers lifts, the other keeps dragging. If the
                    // primary lifted, the secondary takes its place, and the start values are
                    // reset so the item does not jump.
                    int id = gestureTracker.getActionPointerId();
                    if (id == primaryPointer || id == secondaryPointer) {
                        mode = 1;
                        if (id == primaryPointer) {
                            primaryPointer = secondaryPointer;
                        }
                        secondaryPointer = -1;
                        startBounds.set(selectedItem.layoutBounds);
                        lastPoint.set(gestureTracker.getX(primaryPointer), 
                                      gestureTracker.getY(primaryPointer));
                    }
                }
            }
            // Every event is consumed while an item stays selected.
            handled = true;
        }
        return handled;
    }
    
    /**
     * Euclidean length of a vector, used for the pinch spans.
     */
    private static float length(PointF v) {
        return FloatMath.sqrt(v.x * v.x + v.y * v.y);
    }
} // end of class ImageItemView
