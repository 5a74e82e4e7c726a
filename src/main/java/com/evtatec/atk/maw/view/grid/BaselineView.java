/*
 * Draws one horizontal dashed line along its top edge across its full width, with thickness, color
 * and dash pattern set from outside. Thickness is given in dp and also sets the measured height,
 * so setLineWidth requests a new layout while color and dash changes only redraw.
 */
package com.evtatec.atk.maw.view.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

/**
 * The view class to display the baseline.
 */
public class BaselineView extends View {

    private final Paint paint;

    public BaselineView(Context context) {
        super(context);

        float f = getResources().getDisplayMetrics().density;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // The starting width is 1 px, not scaled by density as setLineWidth values are.
        paint.setStrokeWidth(1.0f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffaaaaaa);
        // Dash and gap are 2 dp each, so at density 2.0 the line runs 4 px on, 4 px off.
        paint.setPathEffect(new DashPathEffect(new float[]{2 * f, 2 * f}, 0));
    }

    public final void setLineWidth(float width) {
        paint.setStrokeWidth(width * getResources().getDisplayMetrics().density);
        invalidate();
        requestLayout();
    }

    public final void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public final void setDashEffect(DashPathEffect effect) {
        paint.setPathEffect(effect);
        invalidate();
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line runs along the top edge, offset by half the stroke width, across the full width.
        float y = paint.getStrokeWidth() / 2.0f;
        canvas.drawLine(0.0f, y, (float) getWidth(), y, paint);
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the stroke width rounded, e.g. 1.5 px gives 2.
        int lineHeight = Math.round(paint.getStrokeWidth());
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = widthSize;
        int height = heightSize;
        // Modes other than EXACTLY use 100 px, capped under AT_MOST.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = widthMode == MeasureSpec.AT_MOST ? Math.min(100, widthSize) : 100;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(lineHeight, heightSize) : lineHeight;
        }
        // The final width is 90% of the chosen one: AT_MOST 80 gives min(100, 80) = 80, then 72
        // px; EXACTLY 500 gives 450.
        setMeasuredDimension(Math.round(((float) width) * 0.9f), height);
    }
}
