/*
 * Draws an eraser marker: a translucent fill and a dashed one-pixel border over insetBounds, plus
 * an X of two thick round-capped lines inside a square centred in the view. onLayout must run
 * before onDraw, since it calls super.onLayout to set viewBounds and insetBounds and then sizes
 * squareBounds, the X's stroke width and its inset from them.
 */
package com.evtatec.atk.maw.uifw.formitem.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evtatec.atk.maw.uifw.formitem.api.MagicEraseItem;

/**
 * Display an eraser widget on screen.
 *
 */
public class MagicEraseItemAndroid extends ItemWidget implements MagicEraseItem {

    private MagicEraseListener listener;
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
            MagicEraseListener currentListener = listener;
            int currentId = itemId;
        }
    }

    private final Paint borderPaint;
    private final Paint slashPaint;
    private final Paint fillPaint;
    private int inset;
    RectF squareBounds;

    public MagicEraseItemAndroid(Context context) {
        super(context);

        {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            borderPaint = paint;
        }

        {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFBE0303);
            slashPaint = paint;
        }

        {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x60FFAF00);
            fillPaint = paint;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(insetBounds, fillPaint);
        canvas.drawRect(insetBounds, borderPaint);
        canvas.drawLine(squareBounds.left + inset,
                squareBounds.top + inset,
                squareBounds.right - inset,
                squareBounds.bottom - inset,
                slashPaint);
        canvas.drawLine(squareBounds.left + inset,
                squareBounds.bottom - inset,
                squareBounds.right - inset,
                squareBounds.top + inset,
                slashPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The square side is the smaller of the width and a third of the height: 200x300 gives
        // 100, 90x300 gives 90.
        int size = getWidth() >= getHeight() / 3 ? getHeight() / 3 : getWidth();
        squareBounds = new RectF(0, 0, size, size);
        // Integer halving of size centres the square to within half a pixel.
        squareBounds.offsetTo(viewBounds.centerX() - size / 2, viewBounds.centerY() - size / 2);
        // Stroke width and the X's inset from the square's corners are both a tenth of the side,
        // so a side of 100 gives 10 for each.
        int strokeWidth = size / 10;
        inset = size / 10;
        slashPaint.setStrokeWidth(strokeWidth);
        // Dash pattern of 5 on and 1 off for the one-pixel border.
        borderPaint.setPathEffect(new DashPathEffect(new float[]{5, 1}, 0));
        borderPaint.setStrokeWidth(1);
    }
}
