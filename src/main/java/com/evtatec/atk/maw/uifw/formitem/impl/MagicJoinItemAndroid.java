/*
 * Draws a join marker as an X whose two round-capped lines span the view corner to corner, pulled
 * in by margin on every side; margin and stroke width are each a tenth of the width and are set
 * only once onLayout runs.
 */
package com.evtatec.atk.maw.uifw.formitem.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtatec.atk.maw.uifw.formitem.api.MagicJoinItem;

/**
 * Display a join widget on screen.
 *
 */
public class MagicJoinItemAndroid extends ItemWidget implements MagicJoinItem {

    private MagicJoinListener listener;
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
            MagicJoinListener currentListener = listener;
            int currentId = itemId;
        }
    }

    private final Paint strokePaint;
    private int margin;

    public MagicJoinItemAndroid(Context context) {
        super(context);

        {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFBE0303);
            strokePaint = paint;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With width 60 and height 40 the margin is 6, so the lines run (6,6)-(54,34) and
        // (6,34)-(54,6); the margin comes from the width even for the vertical ends.
        canvas.drawLine(
                margin,
                margin,
                getWidth() - margin,
                getHeight() - margin,
                strokePaint);
        canvas.drawLine(
                margin,
                getHeight() - margin,
                getWidth() - margin,
                margin,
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
