/*
 * Custom view that shows a download icon as its background and strokes an open ring around it.
 * setDownload picks the icon and accessibility text by whether a download is present, tints the
 * background, and requests a redraw. onMeasure fits one shared arc rectangle inside the measured
 * bounds, and onDraw reuses it. onDraw reads the stored download and draws either a full green
 * ring or a gray track with a green arc sized by completion.
 */
package org.alrilix.android.ui.yourlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.common.base.Optional;

import org.alrilix.android.R;
import org.alrilix.android.ui.utils.Drawables;
import org.alrilix.core.net.downloadmanager.Download;

/**
 * Displays a download icon in your list, which shows a circular progress
 * bar representing the download status.
 */
public class DownloadProgressBar extends View {

    /**
     * Absent until setDownload supplies a download; onDraw reads it on every draw to choose
     * between the idle ring and the progress ring.
     */
    private Optional<? extends Download<?>> mDownloadOptional;
    private final Drawable mDownloadingDrawable;
    private final Drawable mDownloadDrawable;
    /**
     * Ring thickness in pixels, which onMeasure also uses as the inset so the stroke, centered on
     * the arc path, stays inside the view.
     */
    private final float mStrokeWidthPx;
    private final Paint mRingPaint;
    private final RectF mArcRectF;

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDownloadOptional = Optional.absent();

        mDownloadingDrawable = getResources().getDrawable(R.drawable.downloading);
        mDownloadDrawable = getResources().getDrawable(R.drawable.download);

        mRingPaint = new Paint();
        // 2dp converted to pixels, e.g. a density of 3.0 gives a 6px stroke.
        mStrokeWidthPx = 2.0f * getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidthPx);
        mRingPaint.setAntiAlias(true);

        mArcRectF = new RectF(0, 0, 0, 0);
    }

    /**
     * Pass in the download and we'll draw a progress bar around the
     * icon dependent on the download percentage.
     */
    public void setDownload(Optional<? extends Download<?>> downloadOptional) {
        mDownloadOptional = downloadOptional;
        if (mDownloadOptional.isPresent()) {
            setBackground(mDownloadingDrawable);
            setContentDescription(getResources().getString(R.string.content_description_downloading));
        } else {
            setBackground(mDownloadDrawable);
            setContentDescription(getResources().getString(R.string.content_description_ready_to_download));
        }

        Drawables.setBackgroundTint(this, R.color.green);
        // Needed because the ring drawn in onDraw depends on the download just stored.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // We compute stroke sizing and placement in measurement, then just re-use it
        // whenever we draw to avoid allocations in hot path.
        mArcRectF.set(mStrokeWidthPx, mStrokeWidthPx,
                getMeasuredWidth() - mStrokeWidthPx,
                getMeasuredHeight() - mStrokeWidthPx);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDownloadOptional.isPresent()) {
             // draw a ring
            mRingPaint.setColor(getResources().getColor(R.color.light_gray));
            // Angles run clockwise from three o'clock: starting at 295 and sweeping 310 ends at
            // 245, leaving a 50-degree gap centered on the top (270).
            canvas.drawArc(mArcRectF, 295.0f, 310.0f, false, mRingPaint);

            mRingPaint.setColor(getResources().getColor(R.color.green));
            // Maps completion onto the same 310-degree span from the same start, e.g. 50 percent
            // gives 50 * 310 / 100 = 155 degrees drawn over the gray track.
            float sweep = (mDownloadOptional.get().progress.completionPercentage() * 310) / 100.0f;
            canvas.drawArc(mArcRectF, 295.0f, sweep, false, mRingPaint);
        } else {
            mRingPaint.setColor(getResources().getColor(R.color.green));
            // With no download the whole open ring is green.
            canvas.drawArc(mArcRectF, 295.0f, 310.0f, false, mRingPaint);
        }
    }
}
