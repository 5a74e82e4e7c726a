/*
 * Shows exercise feedback as a tooltip bubble over a backdrop that fades in and out. showTooltip
 * fills in the image, title and body only when the tooltip is not already visible. It also sizes
 * the bubble background, places the tail and registers a one-shot layout listener that slides the
 * tooltip up, then drives the fade spring toward 1. The spring's listener shows the backdrop, sets
 * its alpha, and hides it again once the spring rests near 0. Tapping the backdrop or close button
 * calls hideTooltip, which hides the tooltip at once and springs the backdrop to 0. Views are
 * bound in onFinishInflate, so show and hide only work after inflation.
 */
package org.alrilix.android.ui.exercises;

import android.content.Context;
import android.content.res.Resources;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.google.common.base.Optional;

import org.alrilix.android.R;
import org.alrilix.android.ui.view.ViewUtils;

/** Shows feedback for a question as a tooltip. */
public final class ExerciseFeedbackOverlay extends RelativeLayout {

    /**
     * Null until ButterKnife.bind in onFinishInflate fills them from the inflated children.
     */
    @BindView View mBackdrop;
    @BindView ViewGroup mTooltip;
    @BindView ImageView mTooltipImage;
    @BindView TextView mToolTipTitle;
    @BindView TextView mToolTipBody;
    @BindView View mCloseButton;
    @BindView View mFeedbackBubbleBackground;
    @BindView View mFeedbackBubbleTail;

    private final SpringSystem mSpringSystem;
    /**
     * Its value runs from 0 to 1 and is used directly as the backdrop's alpha.
     */
    private final Spring mFadeSpring;
    /**
     * Made once and reused across shows; its bounds are reset on each show.
     */
    private final FeedbackBubbleBackground mFeedbackBubbleBackgroundDrawable;

    public ExerciseFeedbackOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);

        mSpringSystem = SpringSystem.create();
        mFadeSpring = mSpringSystem.createSpring();
        mFeedbackBubbleBackgroundDrawable = new FeedbackBubbleBackground(getResources());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);

        mBackdrop.setOnClickListener(view -> hideTooltip());
        mCloseButton.setOnClickListener(view -> hideTooltip());
        mTooltip.setOnClickListener(view -> {
            // Catch clicks so they don't pass through to the backdrop.
        });

        // Clamping stops the spring at its end value instead of bouncing past it, so the alpha
        // stays within 0 and 1.
        mFadeSpring.setOvershootClampingEnabled(true);
        mFadeSpring.setCurrentValue(0);
        mFadeSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringActivate(Spring spring) {
                mBackdrop.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                float alpha = (float) spring.getCurrentValue();
                mBackdrop.setAlpha(alpha);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                float alpha = (float) spring.getCurrentValue();
                // Only a rest near 0 hides the backdrop: after hideTooltip it goes GONE, while
                // after showTooltip it rests at 1 and stays visible.
                if (Math.abs(alpha) <= spring.getRestDisplacementThreshold()) {
                    mBackdrop.setVisibility(View.GONE);
                }
            }
        });
        mToolTipBody.setMovementMethod(LinkMovementMethod.getInstance());
        mTooltip.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /** Returns the x coord of the feedback bubble. */
    public int getTooltipHorizontalLocation() {
        return ViewUtils.getHorizontalLocation(mTooltip);
    }

    /** Shows the feedback bubble. tailOffset is an x coord relative to this view. */
    public void showTooltip(ExerciseFeedback feedback, float tailOffset) {
        CharSequence title = feedback.title();
        CharSequence body = feedback.body();
        Optional<ExerciseFeedback.TooltipImage> imageOptional = feedback.toolTipImage();

        // An already visible tooltip keeps its content and tail; a repeat call only retargets the
        // fade spring.
        if (mTooltip.getVisibility() != View.VISIBLE) {
            if (imageOptional.isPresent()) {
                ExerciseFeedback.TooltipImage image = imageOptional.get();
                // getDimension gives pixels as a float and the cast truncates, e.g. 48.75 becomes
                // 48.
                int imageSize = (int) getResources().getDimension(image.imageSize);

                ViewGroup.LayoutParams layoutParams = mTooltipImage.getLayoutParams();
                layoutParams.height = imageSize;
                layoutParams.width = imageSize;
                mTooltipImage.setLayoutParams(layoutParams);

                mTooltipImage.setImageResource(image.drawableRes);
                mTooltipImage.setVisibility(View.VISIBLE);
            } else {
                mTooltipImage.setVisibility(View.GONE);
            }

            mToolTipTitle.setText(title);
            mToolTipBody.setText(body);

            // INVISIBLE rather than GONE, so the tooltip is still laid out and measured;
            // TooltipAnimator makes it VISIBLE after that layout.
            mTooltip.setVisibility(View.INVISIBLE);

            // These sizes come from the background view's most recent layout.
            int bubbleWidth = mFeedbackBubbleBackground.getWidth();
            int bubbleHeight = mFeedbackBubbleBackground.getHeight();
            mFeedbackBubbleBackgroundDrawable.setBounds(0, 0, bubbleWidth, bubbleHeight);
            mFeedbackBubbleBackground.setBackground(mFeedbackBubbleBackgroundDrawable);
            drawFeedbackBubbleTail(tailOffset);

            // A fresh listener is added on each show; it removes itself on its first call.
            mTooltip.addOnLayoutChangeListener(new TooltipAnimator());
        }

        mFadeSpring.setEndValue(1.0);
    }

    public void hideTooltip() {
        // There is no slide-out: the tooltip vanishes at once while only the backdrop fades.
        mTooltip.setVisibility(View.INVISIBLE);
        mFadeSpring.setEndValue(0.0);
    }

    private void drawFeedbackBubbleTail(float tailOffset) {
        Resources res = getResources();

        // Integer division happens before the float conversion, so a 15 px tail gives 7.
        float halfTailWidth = res.getDimensionPixelSize(R.dimen.feedback_popup_tail_width) / 2;
        float cornerRadius = res.getDimensionPixelSize(R.dimen.feedback_popup_border_radius);
        float minTailOffset = halfTailWidth + cornerRadius;
        float maxTailOffset = mTooltip.getWidth() - minTailOffset;
        // The tail center must stay halfTailWidth plus cornerRadius from both edges; e.g. half
        // width 8 and radius 6 on a 300 px tooltip allow 14 to 286, so an offset of 10 or 290
        // falls back.
        boolean isPointingFromLeft = tailOffset < minTailOffset || tailOffset > maxTailOffset;
        // The fallback offset is tail_shift plus the half width, e.g. 20 + 8 = 28.
        float shiftedTailOffset = res.getDimensionPixelSize(R.dimen.feedback_popup_tail_shift) + halfTailWidth;
        // Offsets too close to the bubble's edges fall back to the shifted position.
        float tailPositionWithShift = isPointingFromLeft ? shiftedTailOffset : tailOffset;

        FeedbackBubbleTail bubbleTailDrawable =
                new FeedbackBubbleTail(res, tailPositionWithShift);
        mFeedbackBubbleTail.setBackground(bubbleTailDrawable);
    }

    /** Slides the tooltip up into place on its next layout change. */
    private static class TooltipAnimator implements OnLayoutChangeListener {
        @Override public void onLayoutChange(View tooltip, int left, int top, int right, int bottom,
                                             int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Removed first so the slide runs once per show, not on every later layout.
            tooltip.removeOnLayoutChangeListener(this);
            int height = tooltip.getMeasuredHeight();
            // Starting one full measured height below its place, the tooltip animates to 0 over
            // 200 ms, slowing as it arrives.
            tooltip.setTranslationY(height);
            tooltip.setVisibility(View.VISIBLE);
            tooltip.animate().setDuration(200)
                    .setInterpolator(new DecelerateInterpolator())
                    .translationY(0)
                    .start();
        }
    }
}
