/*
 * Draws the downward-pointing triangular tail of a feedback bubble at a fixed horizontal position,
 * as three paths built once in the constructor: a filled triangle, an open outline spike and a
 * blurred shadow spike. Coordinates run from y = 0 at the top down to the vertex, and the fill
 * reaches above the outline by a small overlap so it covers the join with the bubble. It uses the
 * same colour and dimension resources as FeedbackBubbleBackground.
 */
package org.alrilix.android.ui.exercises;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import org.alrilix.android.R;

/**
 * A Drawable to represent the tail of a FeedbackBubble.
 */
public class FeedbackBubbleTail extends Drawable {
    private final Path mFillPath;
    private final Path mOutlinePath;
    private final Path mShadowPath;
    private final Paint mOutlinePaint;
    private final Paint mFillPaint;
    private final Paint mShadowPaint;
    private final float mOutlineWidthPx;
    private final float mOutlineHeightPx;
    /**
     * Extra height, 2 dp in pixels, by which the fill triangle extends above the top ends of the
     * outline.
     */
    private final float mOverlapPx;
    private final float mShadowBlurPx;
    private final float mVertexXPx;
    private final float mVertexYPx;
    private int mPaintAlpha = 255;

    /**
     * Creates a new FeedbackBubbleTail.
     *
     * @param resources Resources used to create the Paints and sizes.
     * @param pointHortizontalOffsetPx The absolute horizontal pixel coordinate of the point.
     */
    public FeedbackBubbleTail(Resources resources, float pointHortizontalOffsetPx) {
        checkNotNull(resources);

        mOutlineWidthPx = resources
                .getDimensionPixelSize(R.dimen.feedback_popup_tail_width);
        mOutlineHeightPx = resources
                .getDimensionPixelSize(R.dimen.feedback_popup_tail_height);
        // The tail overlaps the popup a little.
        mOverlapPx = ExerciseUtils.pxFromDp(resources, 2);

        // The tip's x is the given absolute offset; its y is the outline height plus the overlap,
        // which puts the fill's top edge at y = 0.
        mVertexXPx = pointHortizontalOffsetPx;
        mVertexYPx = mOutlineHeightPx + mOverlapPx;

        mFillPaint = new Paint();
        mFillPaint.setColor(resources.getColor(R.color.feedback_popup_background));
        mFillPaint.setStyle(Style.FILL);

        mOutlinePaint = new Paint();
        mOutlinePaint.setColor(resources.getColor(R.color.feedback_popup_border));
        mOutlinePaint.setStyle(Style.STROKE);
        mOutlinePaint.setStrokeWidth(
                resources.getDimensionPixelSize(R.dimen.feedback_popup_outline_thickness));

        mShadowBlurPx = resources.getDimensionPixelSize(
                R.dimen.feedback_popup_shadow_blur_radius);

        mShadowPaint = new Paint();
        mShadowPaint.setColor(resources.getColor(R.color.feedback_popup_shadow));
        mShadowPaint.setStyle(Style.STROKE);
        mShadowPaint.setStrokeWidth(
                resources.getDimensionPixelSize(R.dimen.feedback_popup_outline_thickness));
        BlurMaskFilter blurMask = new BlurMaskFilter(mShadowBlurPx, BlurMaskFilter.Blur.NORMAL);
        mShadowPaint.setMaskFilter(blurMask);

        // Paths are computed once from final fields, so a different point position needs a new
        // instance; setBounds is not overridden, so bounds do not move them.
        mFillPath = createFillPath();
        mOutlinePath = createOutlinePath();
        mShadowPath = createShadowPath();
    }

    @Override
    public void draw(Canvas canvas) {
        // Same order as the background: the shadow first, then the fill hiding its inner part,
        // then the outline on top.
        canvas.drawPath(mShadowPath, mShadowPaint);
        canvas.drawPath(mFillPath, mFillPaint);
        canvas.drawPath(mOutlinePath, mOutlinePaint);
    }

    private Path createFillPath() {
        float yBase = mOutlineHeightPx + mOverlapPx;
        // The base width is scaled by similar triangles so the sides keep the outline's slope.
        // Example: width 20, height 10, overlap 2 give yBase 12 and xBase 20 / 10 * 12 = 24, so
        // the top runs from vx - 12 to vx + 12 at y = 0 and the tip is at y = 12.
        float xBase = mOutlineWidthPx / mOutlineHeightPx * (mOutlineHeightPx + mOverlapPx);
        Path triangle = new Path();
        triangle.moveTo(mVertexXPx - xBase / 2, mVertexYPx - yBase);
        triangle.lineTo(mVertexXPx, mVertexYPx);
        triangle.lineTo(mVertexXPx + xBase / 2, mVertexYPx - yBase);
        // Returning to the start makes a full triangle for filling.
        triangle.lineTo(mVertexXPx - xBase / 2, mVertexYPx - yBase);
        return triangle;
    }

    private Path createOutlinePath() {
        Path spike = new Path();
        // Left open with no top edge, so the stroke draws only the two slanted sides and no line
        // across the bubble. With the numbers above it runs from (vx - 10, 2) through (vx, 12) to
        // (vx + 10, 2).
        spike.moveTo(mVertexXPx - mOutlineWidthPx / 2, mVertexYPx - mOutlineHeightPx);
        spike.lineTo(mVertexXPx, mVertexYPx);
        spike.lineTo(mVertexXPx + mOutlineWidthPx / 2, mVertexYPx - mOutlineHeightPx);
        return spike;
    }

    private Path createShadowPath() {
        Path spike = new Path();
        // Same width as the outline, but its ends sit mShadowBlurPx above the tip instead of the
        // full outline height; with a blur of 4 and the tip at y = 12 they are at y = 8.
        spike.moveTo(mVertexXPx - mOutlineWidthPx / 2, mVertexYPx - mShadowBlurPx);
        spike.lineTo(mVertexXPx, mVertexYPx);
        spike.lineTo(mVertexXPx + mOutlineWidthPx / 2, mVertexYPx - mShadowBlurPx);
        return spike;
    }

    @Override
    public void setAlpha(int alpha) {
        // All three paints get the same alpha so shadow, fill and outline fade together; an
        // unchanged value skips invalidation.
        if (mPaintAlpha != alpha) {
            mPaintAlpha = alpha;
            mFillPaint.setAlpha(mPaintAlpha);
            mOutlinePaint.setAlpha(mPaintAlpha);
            mShadowPaint.setAlpha(mPaintAlpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mFillPaint.setColorFilter(cf);
        mOutlinePaint.setColorFilter(cf);
        mShadowPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        if (mPaintAlpha == 0) {
            return PixelFormat.TRANSPARENT;
        } else if (mPaintAlpha == 255) {
            return PixelFormat.TRANSLUCENT;
        } else {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
