/*
 * Draws an insert marker as a V: two round-capped lines from the top corners, inset by margin,
 * meeting at the bottom centre. onLayout sets margin and stroke width from the width, so before
 * the first layout both are zero.
 */
package com.evtatec.atk.maw.uifw.formitem.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtatec.atk.maw.uifw.formitem.api.MagicInsertItem;

/**
 * Display an insert widget on screen.
 *
 */
public class MagicInsertItemAndroid extends ItemWidget implements MagicInsertItem {

    private MagicInsertListener listener;
    private int itemId;

    /**
     * Stores the id only in itemId; View's own id stays unchanged because super.setId is not
     * called.
     */
    @Override
    public void setId(int id) {
        itemId = id;
    }

    @Override
    public final void refresh() {
        if (null != listener) {
            MagicInsertListener currentListener = listener;
            int currentId = itemId;
        }
    }

    private final Paint strokePaint;
    private int margin;

    public MagicInsertItemAndroid(Context context) {
        super(context);

        {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFF007F02);
            strokePaint = paint;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getWidth() >> 1 is half the width; with width 50 and margin 5 the lines run from (5, 5)
        // and (45, 5) to (25, height - 5).
        canvas.drawLine(
                margin,
                margin,
                getWidth() >> 1,
                getHeight() - margin,
                strokePaint);
        canvas.drawLine(
                getWidth() - margin,
                margin,
                getWidth() >> 1,
                getHeight() - margin,
                strokePaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        margin = getWidth() / 10;
        int strokeWidth = getWidth() / 10;
        strokePaint.setStrokeWidth(strokeWidth);
    }
}
