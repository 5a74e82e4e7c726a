/*
 * Draws the rounded-rectangle background of a feedback bubble in three passes over one shared
 * rectangle: a blurred shadow stroke, a solid fill, then an outline stroke. setBounds shrinks the
 * rectangle by the blur radius so the shadow stays inside the bounds, and setAlpha and
 * setColorFilter apply one value to all three paints.
 */
package org.alrilix.android.ui.exercises;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import org.alrilix.android.R;

/**
 * A Drawable to represent the background of a FeedbackBubble.
 */
class FeedbackBubbleBackground extends Drawable {

    /**
     * Last alpha pushed to all three paints; setAlpha compares against it to skip repeat work and
     * getOpacity reads it. Starts at 255 to match a new Paint.
     */
    private int mPaintAlpha = 255;
    private final Paint mFillPaint;
    private final Paint mOutlinePaint;
    private final Paint mShadowPaint;
    /**
     * Equal to the shadow blur radius and used as the inset on every side, so the blur fading
     * outward from the stroke fits inside the bounds.
     */
    private final float mShadowPadding;
    private final float mRadius;
    private final RectF mRect;

    /**
     * Creates a new FeedbackBubbleBackground.
     *
     * @param res Resources used to create the Paints.
     */
    FeedbackBubbleBackground(Resources res) {
        checkNotNull(res);

        mFillPaint = new Paint();
        mFillPaint.setColor(res.getColor(R.color.feedback_popup_background));
        mFillPaint.setStyle(Style.FILL);

        mOutlinePaint = new Paint();
        mOutlinePaint.setColor(res.getColor(R.color.feedback_popup_border));
        mOutlinePaint.setStyle(Style.STROKE);
        mOutlinePaint.setStrokeWidth(
                res.getDimensionPixelSize(R.dimen.feedback_popup_outline_thickness));

        mShadowPaint = new Paint();
        mShadowPaint.setColor(res.getColor(R.color.feedback_popup_shadow));
        mShadowPaint.setStyle(Style.STROKE);
        mShadowPaint.setStrokeWidth(
                res.getDimensionPixelSize(R.dimen.feedback_popup_outline_thickness));
        // The blur radius and the shadow padding come from the same dimension, which is what lets
        // the inset in setBounds cover the blur.
        BlurMaskFilter blurMask = new BlurMaskFilter(
                res.getDimensionPixelSize(R.dimen.feedback_popup_shadow_blur_radius),
                BlurMaskFilter.Blur.NORMAL);
        mShadowPaint.setMaskFilter(blurMask);

        mShadowPadding = res.getDimensionPixelSize(
                R.dimen.feedback_popup_shadow_blur_radius);

        mRadius = res.getDimensionPixelSize(
                R.dimen.feedback_popup_border_radius);
        // Starts empty; only setBounds gives it a size, so draw uses whatever the last bounds
        // were.
        mRect = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        // Order matters: the shadow goes first so the fill hides the inner half of the blurred
        // stroke, and the outline is painted last on top.
        canvas.drawRoundRect(mRect, mRadius, mRadius, mShadowPaint);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mFillPaint);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mOutlinePaint);
    }

    @Override
    public void setAlpha(int alpha) {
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
        // Returns TRANSPARENT only at alpha 0; every other alpha, including 255, reports
        // TRANSLUCENT.
        if (mPaintAlpha == 0) {
            return PixelFormat.TRANSPARENT;
        } else if (mPaintAlpha == 255) {
            return PixelFormat.TRANSLUCENT;
        } else {
            return PixelFormat.TRANSLUCENT;
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Example: bounds (0, 0, 200, 100) with a padding of 8 px give a rect of (8, 8, 192, 92).
        mRect.set(left + mShadowPadding, top + mShadowPadding,
                right - mShadowPadding, bottom - mShadowPadding);
        invalidateSelf();
    }
}
