/*
 * Draws stroked lines along a chosen subset of the edges of its bounds, using one shared paint.
 * The width and color of that paint are fixed in the constructor. Callers switch sides on or off
 * with showSide, and a redraw is requested only when the set of sides really changes. Alpha and
 * the color filter go onto the same paint, so they affect every side alike.
 */
package org.alrilix.android.ui.library;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Px;

import java.util.EnumSet;

/**
 * A drawable that draws colored lines along the enabled sides of its bounds.
 */
public class BorderDrawable extends Drawable {
    /**
     * The set starts empty, so a new drawable draws nothing until showSide turns on at least one
     * side.
     */
    private final EnumSet<Side> mSidesEnabled = EnumSet.noneOf(Side.class);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BorderDrawable(@Px int borderThicknessInPixels, @ColorInt int color) {
        // The stroke is centred on each edge line, so half of its width lies outside the bounds
        // and may be clipped. For example, a thickness of 4 leaves about 2 pixels inside.
        mPaint.setStrokeWidth(borderThicknessInPixels);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Only a real change in membership calls invalidateSelf. Showing a side that is already shown,
     * or hiding one that is already hidden, does nothing.
     */
    public void showSide(Side side, boolean show) {
        boolean changed = false;
        if (!mSidesEnabled.contains(side) && show) {
            mSidesEnabled.add(side);
            changed = true;
        } else if (mSidesEnabled.contains(side) && !show) {
            mSidesEnabled.remove(side);
            changed = true;
        }

        if (changed) {
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        int alpha = mPaint.getAlpha();
        // Opacity is judged from the paint alpha alone: 0 is transparent, and anything else is
        // translucent, since only the border lines are painted. The color filter is not considered.
        return (alpha == 0) ? PixelFormat.TRANSPARENT : PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        // Each enabled side is one line running the full length of that edge, so two adjacent
        // sides overlap at their shared corner.
        Rect bounds = getBounds();

        if (mSidesEnabled.contains(Side.TOP)) {
            canvas.drawLine(bounds.left, bounds.top, bounds.right, bounds.top, mPaint);
        }

        if (mSidesEnabled.contains(Side.RIGHT)) {
            canvas.drawLine(bounds.right, bounds.top, bounds.right, bounds.bottom, mPaint);
        }

        if (mSidesEnabled.contains(Side.BOTTOM)) {
            canvas.drawLine(bounds.left, bounds.bottom, bounds.right, bounds.bottom, mPaint);
        }

        if (mSidesEnabled.contains(Side.LEFT)) {
            canvas.drawLine(bounds.left, bounds.top, bounds.left, bounds.bottom, mPaint);
        }
    }

    public enum Side {
        TOP,
        LEFT,
        RIGHT,
        BOTTOM
    }
}
