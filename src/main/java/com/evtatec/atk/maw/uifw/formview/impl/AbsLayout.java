/*
 * Positions each non-GONE child at the parent's left/top padding plus the child's
 * leftMargin/topMargin, at its measured size, and sizes itself to the box enclosing all such
 * children. onMeasure measures every child first, so onLayout can rely on measured sizes. Children
 * must carry AbsLayout.LayoutParams: checkLayoutParams rejects any other type, so the framework
 * converts them through generateLayoutParams, which keeps width and height but leaves both margins
 * at 0.
 */
package com.evtatec.atk.maw.uifw.formview.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out its children at absolute offsets taken from their layout params.
 */
public class AbsLayout extends ViewGroup {
    public AbsLayout(Context context) {
        super(context);
    }

    public AbsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Layout information associated with each of the children of an
     * AbsLayout.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int leftMargin;
        public int topMargin;

        public LayoutParams(int width, int height, int leftMargin, int topMargin) {
            super(width, height);
            this.leftMargin = leftMargin;
            this.topMargin = topMargin;
        }

        /**
         * The superclass reads only layout_width and layout_height, so margins from XML stay 0.
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        // GONE children are skipped here and in onMeasure; INVISIBLE ones still take space.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // The cast relies on checkLayoutParams having accepted only this LayoutParams
                // type.
                LayoutParams lp = (LayoutParams) child.getLayoutParams();

                int childLeft = getPaddingLeft() + lp.leftMargin;
                int childTop = getPaddingTop() + lp.topMargin;

                child.layout(childLeft, childTop,
                        childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int maxWidth = 0;
        int maxHeight = 0;

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();

                // Example: a 50x30 child at margins (10, 20) and a 20x20 child at (0, 40) give
                // maxWidth 60 and maxHeight 60 before padding.
                int childRight = lp.leftMargin + child.getMeasuredWidth();
                int childBottom = lp.topMargin + child.getMeasuredHeight();

                maxWidth = Math.max(maxWidth, childRight);
                maxHeight = Math.max(maxHeight, childBottom);
            }
        }

        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();

        // Padding is added before the suggested minimums are applied, then resolveSize fits each
        // dimension to its measure spec.
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());

        setMeasuredDimension(resolveSize(
                Math.max(maxWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(maxHeight, heightMeasureSpec));
    }
}
