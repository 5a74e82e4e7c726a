/*
 * Draws a circular download indicator with an open gap at the top, over one of two tinted icons
 * used as the background. setDownload picks the icon and the spoken description from whether a
 * download is present, then requests a redraw; onMeasure sizes the arc's rectangle to the measured
 * view; onDraw draws either a full accent ring or a remaining-colored ring covered by an accent
 * arc sized to the completion percentage.
 */
package org.alrilix.android.ui.bookmarks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.View;

import com.google.common.base.Optional;

import org.alrilix.android.R;
import org.alrilix.core.net.downloadmanager.Download;

/**
 * A progress bar, similar to {@link android.widget.ProgressBar},
 * that reflects the status of a download.
 */
public class DownloadProgressBar extends View {
    private final Drawable mDownloadingDrawable;
    private final Drawable mDownloadDrawable;
    private final Paint mRingPaint;
    private final float mStrokeWidthPx;
    private final RectF mArcRectF;
    private Optional<? extends Download<?>> mDownloadOptional = Optional.absent();

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Setup our resources
        mDownloadingDrawable =
                DrawableCompat.wrap(getResources().getDrawable(R.drawable.downloading));
        mDownloadDrawable =
                DrawableCompat.wrap(getResources().getDrawable(R.drawable.download));

        final int color = getResources().getColor(R.color.accent);
        DrawableCompat.setTint(mDownloadingDrawable, color);
        DrawableCompat.setTint(mDownloadDrawable, color);

        // and the paint that will handle the remaining details.
        mRingPaint = new Paint();

        // 2dp to stroke the ring
        mStrokeWidthPx = 2f * getResources().getDisplayMetrics().density;

        // using these properties
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidthPx);
        mRingPaint.setAntiAlias(true);

        // Starts empty and gets its real bounds in onMeasure, before the first draw.
        mArcRectF = new RectF(0, 0, 0, 0);
    }

    /**
     * Pass in an optional Download object. If present, the view will update
     * its display to reflect the progress of the download.
     *
     * @param downloadOptional Optional download to reflect the status of.
     */
    public void setDownload(Optional<? extends Download<?>> downloadOptional) {
        mDownloadOptional = downloadOptional;

        // Changes the background and the text read by accessibility services together, so both
        // always show the same state.
        if (mDownloadOptional.isPresent()) {
            setBackground(mDownloadingDrawable);
            setContentDescription(getResources().getString(R.string.video_status_downloading));
        } else {
            setBackground(mDownloadDrawable);
            setContentDescription(getResources().getString(R.string.video_status_notdownloaded));
        }

        // Forces onDraw to run again so the ring matches the new state.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Insets the rectangle by the stroke width on every side so the ring's stroke is not
        // clipped at the view's edges.
        mArcRectF.set(
                mStrokeWidthPx,
                mStrokeWidthPx,
                getMeasuredWidth() - mStrokeWidthPx,
                getMeasuredHeight() - mStrokeWidthPx);
    }

    @Override
    synchronized protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mDownloadOptional.isPresent()) {
            mRingPaint.setColor(getResources().getColor(R.color.download_progressbar_remaining));
            // The arc starts at 295 degrees, measured clockwise from three o'clock, and sweeps 310
            // degrees to 245, leaving a 50 degree gap centred at the top of the view.
            canvas.drawArc(mArcRectF, 295, 310, false, mRingPaint);
            mRingPaint.setColor(getResources().getColor(R.color.accent));

            float downloadProgressPercentage =
                    (float) mDownloadOptional.get().progress.completionPercentage();
            // Scales the 310 degree track by the percentage; at 50 percent the accent arc sweeps
            // 155 degrees from the same start angle.
            float animationDegrees =
                    310 * downloadProgressPercentage / 100f;
            canvas.drawArc(mArcRectF, 295, animationDegrees, false, mRingPaint);
        } else {
            // With no download the whole track is drawn in the accent color.
            mRingPaint.setColor(getResources().getColor(R.color.accent));
            canvas.drawArc(mArcRectF, 295, 310, false, mRingPaint);
        }
    }
}
