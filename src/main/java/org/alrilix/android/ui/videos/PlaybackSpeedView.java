/*
 * Draws a playback speed as text and crossfades from the old value to the new one. Each updateData
 * turns the old active layout into the previous one and flips the spring's end value between 0 and
 * 1; every spring step triggers a redraw, and onDraw maps the spring's position to each layout's
 * alpha. The spring exists only while the view is attached: it is created in onAttachedToWindow
 * and destroyed in onDetachedFromWindow. The text paint comes from TextUtils and the pressed alpha
 * from a theme attribute.
 */
package org.alrilix.android.ui.videos;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.graphics.ColorUtils;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;
import com.google.common.base.Optional;

import org.alrilix.android.R;
import org.alrilix.android.ui.utils.TextUtils;

/**
 * A text view specifically designed to animate between playback speed changes.
 */
public class PlaybackSpeedView extends View {
    // This custom view only supports two text layouts: one active and one inactive, crossfaded
    // by a spring.
    private StaticLayout mPrevLayout;
    private StaticLayout mActiveLayout;
    private final TextPaint mTextPaint;

    private Optional<Spring> mFadeSpringOptional = Optional.absent();
    private final int mPressAlpha;

    public PlaybackSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.bitmapPressedAlpha});
        // Falls back to 128 when bitmapPressedAlpha is not set.
        mPressAlpha = typedArray.getInt(0, 128);
        typedArray.recycle();
        // Throws if the view's attributes name no textAppearance, or the appearance has no
        // textSize.
        mTextPaint = TextUtils.extractTextPaintFromAttributes(getContext(), attrs);
    }

    private void drawStaticLayout(Canvas canvas, StaticLayout staticLayout, boolean isActive) {
        canvas.save();
        // Centres the layout vertically; with a 48px canvas and a 20px layout, it shifts down by
        // 14px.
        canvas.translate(0, (canvas.getHeight() / 2) - (staticLayout.getHeight() / 2));

        final int alpha;
        if (isActive && isPressed()) {
            alpha = mPressAlpha;
        } else {
            // The mapping ranges flip with the end value, so the active layout moves toward 255
            // and the previous one toward 0. With end value 1 and current 0.25, the active layout
            // gets alpha 63 and the previous one 191.
            double inactiveValue = mFadeSpringOptional.get().getCurrentValue();
            double endValue = mFadeSpringOptional.get().getEndValue();
            double inputStart = isActive ? (1.0 - endValue) : endValue;
            double inputEnd = isActive ? endValue : (1.0 - endValue);
            alpha = (int) SpringUtil.mapValueFromRangeToRange(inactiveValue, inputStart, inputEnd, 0, 255);
        }

        // Both layouts share mTextPaint, so the alpha is set just before each layout draws rather
        // than kept per layout.
        staticLayout.getPaint().setColor(
                ColorUtils.setAlphaComponent(staticLayout.getPaint().getColor(), alpha));
        staticLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The previous layout is drawn first so the active one paints over it.
        if (mPrevLayout != null) {
            drawStaticLayout(canvas, mPrevLayout, false);
        }
        if (mActiveLayout != null) {
            drawStaticLayout(canvas, mActiveLayout, true);
        }
    }

    /**
     * Shows the given speed, crossfading from the speed shown before, and runs the listener on taps.
     */
    public void updateData(PlaybackSpeed playbackSpeed, OnClickListener onClickListener) {
        String text = playbackSpeed.toString();
        // Only two layouts are kept: the shown text becomes the fading one and anything older is
        // dropped.
        mPrevLayout = mActiveLayout;
        // The width is the rounded-up natural text width, so the speed is laid out on a single
        // line.
        mActiveLayout = new StaticLayout(text, mTextPaint,
                (int) Math.ceil(StaticLayout.getDesiredWidth(text, mTextPaint)),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        // Flipping the end value fades from wherever the spring is now, even mid-fade.
        if (mFadeSpringOptional.isPresent()) {
            Spring spring = mFadeSpringOptional.get();
            spring.setEndValue(1.0 - spring.getEndValue());
        }
        // Replaces any listener set by an earlier update.
        setOnClickListener(onClickListener);
        invalidate();
    }

    @Override
    public void setPressed(boolean isPressed) {
        super.setPressed(isPressed);
        // Redraws so the active layout switches between the pressed alpha and its fade alpha.
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mFadeSpringOptional = Optional.of(SpringSystem.create().createSpring());
        // Clamping keeps the spring value between its start and end, so the mapped alpha stays
        // within 0–255.
        mFadeSpringOptional.get().setOvershootClampingEnabled(true);
        mFadeSpringOptional.get().addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // Redraws on each step of the spring so the fade animates.
                postInvalidate();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mFadeSpringOptional.isPresent()) {
            // Listeners are removed before destroy so no redraw is requested after detach; the
            // next attach creates a new spring.
            mFadeSpringOptional.get().removeAllListeners();
            mFadeSpringOptional.get().destroy();
            mFadeSpringOptional = Optional.absent();
        }
        super.onDetachedFromWindow();
    }
}
