// Stand-in for ExoPlayer v1's com.google.android.exoplayer.AspectRatioFrameLayout: a FrameLayout
// that shrinks one side so its content keeps the given width/height ratio.
package com.google.android.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AspectRatioFrameLayout extends FrameLayout {
    private float mVideoAspectRatio;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float widthHeightRatio) {
        if (mVideoAspectRatio != widthHeightRatio) {
            mVideoAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (mVideoAspectRatio <= 0 || width == 0 || height == 0) {
            return;
        }
        // ExoPlayer's version leaves the measured size alone when the two ratios differ by at most
        // 1%, but this stub reshapes the view for any difference.
        if (mVideoAspectRatio > (float) width / height) {
            height = (int) (width / mVideoAspectRatio);
        } else {
            width = (int) (height * mVideoAspectRatio);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
