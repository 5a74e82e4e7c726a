/*
 * A FrameLayout that sizes itself to a width-to-height ratio whenever its parent leaves one
 * dimension free. The ratio comes from a package-private constructor or from the aspectRatioWidth
 * and aspectRatioHeight attributes, which default to 1 each. onMeasure chooses a case from the two
 * measure-spec modes and derives the free dimension from the known one. It then passes exact specs
 * to FrameLayout.
 */
package org.alrilix.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.common.base.Preconditions;

import org.alrilix.android.R;

public class PreferredAspectRatioFrameLayout extends FrameLayout {
    private final float mAspectRatio;

    public PreferredAspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * Takes the ratio directly as width divided by height, without the positivity checks of the
     * attribute constructor.
     */
    PreferredAspectRatioFrameLayout(Context context, float preferredAspectRatio) {
        super(context);
        mAspectRatio = preferredAspectRatio;
    }

    public PreferredAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(
                attrs, R.styleable.PreferredAspectRatioFrameLayout);
        int aspectWidth = attributes.getInt(R.styleable.PreferredAspectRatioFrameLayout_aspectRatioWidth, 1);
        int aspectHeight = attributes.getInt(R.styleable.PreferredAspectRatioFrameLayout_aspectRatioHeight, 1);
        // Rejecting zero or negative parts keeps the ratio positive, so the divisions in onMeasure
        // never divide by zero for this constructor.
        Preconditions.checkArgument(aspectWidth > 0, "Invalid aspectRatioWidth: " + aspectWidth);
        Preconditions.checkArgument(aspectHeight > 0, "Invalid aspectRatioHeight: " + aspectHeight);
        attributes.recycle();

        // The 1.0f factor forces float division, so 16 and 9 give about 1.778 rather than the
        // truncated integer 1.
        mAspectRatio = 1.0f * aspectWidth /  aspectHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            if (widthSpecMode == MeasureSpec.UNSPECIFIED) {
                // Width is unspecified. Measure with the specs swapped, then derive the height
                // from the measured width and the aspect ratio.
                super.onMeasure(heightMeasureSpec, widthMeasureSpec);
                int measuredWidth = getMeasuredWidth();
                // For example, a measured width of 320 at ratio 16/9 gives a height of 320 / 1.778
                // = 180. The following measure call runs onMeasure again with both modes exact,
                // which takes the plain branch at the end.
                int measuredHeight = (int) (measuredWidth / mAspectRatio);
                measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
            } else {
                int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
                // Width is bounded or exact, so the height follows from the width size: 300 wide
                // at ratio 1.5 wants a height of 200.
                int desiredHeight = (int) (widthSpecSize / mAspectRatio);
                if (heightSpecMode == MeasureSpec.AT_MOST) {
                    // Under AT_MOST the height is capped at the parent's limit, so the ratio is
                    // kept only when it fits; the width stays at its spec size either way.
                    desiredHeight = Math.min(heightSpecSize, desiredHeight);
                }
                super.onMeasure(MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY));
            }
        } else if (heightSpecMode == MeasureSpec.EXACTLY && widthSpecMode == MeasureSpec.UNSPECIFIED) {
            // With an exact height and a free width, the width comes from the ratio: 90 high at
            // 16/9 gives 160, truncated.
            int desiredWidth = (int) (heightSpecSize * mAspectRatio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        } else {
            // Every other pair of modes, including both exact, is measured as a plain FrameLayout.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
