/*
 * Holds form item widgets as child views and places them at their bounds mapped through a matrix.
 * addItem and removeItem keep the items list and the child views in step. collectCalcItems removes
 * calc items that are active and report isEmpty. onLayout places widgets only after applyTransform
 * has set a matrix, and only those flagged needsLayout.
 */
package com.evtatec.atk.maw.uifw.formview.impl;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.evtatec.atk.maw.uifw.formitem.api.FormElement;
import com.evtatec.atk.maw.uifw.formitem.api.FormItem;
import com.evtatec.atk.maw.uifw.formitem.impl.CalcItemAndroid;
import com.evtatec.atk.maw.uifw.formitem.impl.ItemWidget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemView extends AbsLayout {

    /**
     * Widgets in insertion order, matched by equals in contains and remove; each entry is also a
     * child view.
     */
    private ArrayList items = new ArrayList();
    private Matrix transform;

    public ItemView(Context context) {
        super(context);
    }

    /******************************************************************
     * Method:      clearItems
     * Description: remove all items
     ******************************************************************/
    public final void clearItems() {
        items.clear();
        removeAllViews();
    }

    /******************************************************************
     * Method:      applyTransform
     * Description: set the transform used for layout
     ******************************************************************/
    public final void applyTransform(Matrix m) {
        this.transform = m;
    }

    /**
     * Returns null rather than a list, so callers must handle null.
     */
    public static List emptyList() {
        return null;
    }

    /******************************************************************
     * Method:      addItem
     * Description: add Itemwidget to items
     ******************************************************************/
    public final void addItem(FormItem item) {
        if (!items.contains(item)) {
            // The cast requires every FormItem added here to be an ItemWidget; an item already
            // present is ignored.
            ItemWidget comp = (ItemWidget) item;
            items.add(comp);
            addView(comp);
        }
    }

    // Removes the active calc items whose check holds
    public final void collectCalcItems(boolean calc) {
        // Matches are gathered first and removed afterwards, because removing from items while its
        // iterator runs would throw ConcurrentModificationException.
        ArrayList emptyList = new ArrayList();
        
        ItemWidget comp;
        for (Iterator iter = items.iterator(); iter.hasNext();) {
            comp = (ItemWidget) iter.next();
            if (comp.isActive() && (comp instanceof CalcItemAndroid) 
                && ((CalcItemAndroid) comp).isEmpty()) {
                emptyList.add(comp);
            }
        }
        
        addAll(emptyList, calc);
    }

    // Removes every item of the list; calc is not used
    private void addAll(List list, boolean calc) {   
        FormItem item;
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            item = (FormItem) iter.next();
            removeItem(item);
        }
    }
    
    /******************************************************************
     * Method:      removeItem
     * Description: remove ItemWidget from items
     ******************************************************************/
    public final void removeItem(FormItem item) {
        if (items.contains(item)) {
            // The item's listener is cleared before the view is detached.
            item.setListener(null);
            removeView((ItemWidget) item);
            items.remove(item);
        }
    }

    /******************************************************************
     * Method:      getItems
     * Description: get the item list
     ******************************************************************/
    public final ArrayList getItems() {
        // Returns the live list, not a copy; changing it directly skips addView and removeView and
        // leaves the child views out of step.
        return items;
    }

    /******************************************************************
     * Method:      findItemAt
     * Description: queries the bounds of each item, always returns null
     ******************************************************************/
    public final FormElement findItemAt(float x, float y) {
        ItemWidget comp;
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            comp = (ItemWidget) iterator.next();
            comp.getBounds();
        }
        return null;
    }

    /******************************************************************
     * Method:      onLayout
     * Description: lay out each itemwidget at its transformed bounds
     ******************************************************************/
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (transform != null) {
            for (int i = 0; i < items.size(); i++) {
                ItemWidget comp = (ItemWidget) items.get(i);
                // Each flagged widget gets the matrix and is laid out at the mapped rectangle, and
                // its flag is cleared so it stays put until set again. Size is rounded apart from
                // position: mapped left 4.6 and right 15.0 give l0 5 and r0 5 + round(10.4) = 15.
                if (comp.bounds != null && comp.needsLayout) {
                    comp.setMatrix(transform);

                    RectF mappedBounds = new RectF();
                    transform.mapRect(mappedBounds, comp.bounds);
                    int l0 = Math.round(mappedBounds.left);
                    int t0 = Math.round(mappedBounds.top);
                    int r0 = l0
                            + Math.round(mappedBounds.right - mappedBounds.left);
                    int b0 = t0
                            + Math.round(mappedBounds.bottom - mappedBounds.top);
                    comp.layout(l0, t0, r0, b0);

                    comp.needsLayout = false;
                }
            }
        }
    }
}
