/*
 * Stacks a BaselineView, centred horizontally at the top, in a RelativeLayout and, when grid
 * drawing is on, paints a labelled 25 px coordinate grid plus outlined rectangles beneath it.
 * moveBaseline clamps a requested vertical position and either slides the baseline there or, on
 * the first move or a long jump, fades it in at the new place; freezeAnimation pins a running
 * slide where it currently is. Both record lastOffset, the start point of the next move. Each
 * layout pass asks the LayoutProvider, if set, for a GridLayout of the current size.
 */
package com.evtatec.atk.maw.view.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.evtatec.atk.maw.config.BuildConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A sub-view used to draw the grid and the baseline.
 */
public class GridView extends RelativeLayout {

    public interface ChangeListener {
    }

    public interface LayoutProvider {

        GridLayout computeLayout(int width, int height);
    }

    /**
     * Debug logging follows the build's DEBUG flag.
     */
    private static final boolean logEnabled = BuildConfig.DEBUG;

    private static final int gridColor = Color.rgb(200, 200, 200);

    private boolean drawGrid;
    private LayoutProvider layoutProvider;
    private GridLayout layoutResult;
    private final List rects;
    /**
     * Parallel to rects: index i holds the boxed color of rect i; addRect and clearRects keep both
     * lists the same length.
     */
    private final List rectColors;
    /**
     * 10 dp margin used when clamping baseline positions in moveBaseline.
     */
    private final int padding;
    private final BaselineView baseline;
    private final RelativeLayout.LayoutParams baselineParams;
    /**
     * -1 marks that the baseline has not been placed yet.
     */
    private float lastOffset = -1f;
    private Animation animation;
    /**
     * Largest move, 400 dp, that moveBaseline still animates as a slide.
     */
    private final int animationThreshold;
    private ChangeListener changeListener;
    private final Paint paint;

    public GridView(Context context) {
        super(context);

        float density = context.getResources().getDisplayMetrics().density;
        padding = (int) (10.0f * density);
        baseline = new BaselineView(context);
        baselineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        baselineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(baseline, baselineParams);

        animationThreshold = (int) (400.0f * density);

        // Grid
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1.0f);
        rects = new ArrayList();
        rectColors = new ArrayList();
    }

    public final void clearRects() {
        rects.clear();
        rectColors.clear();
    }

    public final void moveBaseline(float offset) {
        int duration;
        // Clamp to [padding, height - 2*padding]; with height 1000 px and padding 10, 5 becomes 10
        // and 995 becomes 980. min is applied last, so a view too short for the range yields the
        // upper bound.
        float offset2 = Math.min((float) (getHeight() - (padding * 2)), Math.max((float) padding, offset));
        // Moves of up to animationThreshold from a known position animate for 300 ms; the first
        // call (lastOffset still -1) or a longer jump gets 0.
        if (lastOffset != -1.0f && !(Math.abs(offset2 - lastOffset) > ((float) animationThreshold))) {
            duration = 300;
        } else {
            duration = 0;
        }
        // X stays put relative to the view while Y moves in absolute pixels from lastOffset to the
        // new offset; the translation is only a drawing transform, so fillAfter keeps the line at
        // the end point afterwards.
        animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 0, lastOffset, 0, offset2);
        animation.setInterpolator(new DecelerateInterpolator(1.5f));
        animation.setDuration((long) duration);
        animation.setFillAfter(true);
        if (duration > 0) {
            baseline.startAnimation(animation);
        } else {
            // For a jump, the set holds full alpha for 150 ms, moves the line with a zero-length
            // translate at 151 ms, and fades it from transparent to opaque between 150 and 300 ms.
            AlphaAnimation alphaAnimation0 = new AlphaAnimation(1.0f, 1.0f);
            alphaAnimation0.setDuration(150);
            AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation1.setDuration(150);
            alphaAnimation1.setStartOffset(150);
            animation.setStartOffset(151);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(alphaAnimation0);
            animationSet.addAnimation(alphaAnimation1);
            animationSet.addAnimation(animation);
            animationSet.setFillAfter(true);
            baseline.startAnimation(animationSet);
        }
        lastOffset = offset2;
    }

    public final void setBaselineColor(int color) {
        baseline.setLineColor(color);
    }

    public final void setBaselineEffect(DashPathEffect pathEffect) {
        baseline.setDashEffect(pathEffect);
    }

    /**
     * The value is passed to setLineWidth, so it sets the baseline's thickness in dp, not its
     * position.
     */
    public final void setBaselineOffset(int offset) {
        baseline.setLineWidth((float) offset);
    }

    public final void addRect(RectF rectF, int rectColor) {
        rects.add(rectF);
        rectColors.add(rectColor);
    }

    public final void setLayoutProvider(LayoutProvider provider) {
        if (logEnabled) {
            Log.d("GridView", "setListener " + provider);
        }
        layoutProvider = provider;
        // A layout is forced only before any result exists; once one does, the new provider is
        // used on the next layout pass.
        if (layoutResult == null) {
            this.requestLayout();
            this.invalidate();
        }
    }

    public final void setDrawGrid(boolean drawGrid) {
        this.drawGrid = drawGrid;
        // A layout skips onDraw unless told otherwise, so drawing follows the grid.
        setWillNotDraw(!drawGrid);
    }

    public final void freezeAnimation() {
        if (animation != null && !animation.hasEnded()) {
            Transformation transformation = new Transformation();
            // Samples the running animation at the current drawing time before cancelling it;
            // index 5 of the matrix values is the Y translation, i.e. where the line is drawn
            // right now.
            animation.getTransformation(getDrawingTime(), transformation);
            animation.cancel();
            float[] matrixArray = new float[9];
            transformation.getMatrix().getValues(matrixArray);
            float offset = matrixArray[5];
            // A zero-length translate to that point replaces the cancelled one, so the line stays
            // where it visibly was and the next move starts from there.
            animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 0, lastOffset, 0, offset);
            animation.setDuration(0);
            animation.setFillAfter(true);
            baseline.startAnimation(animation);
            lastOffset = offset;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (logEnabled) {
            Log.d("GridView", "onDraw");
        }
        if (drawGrid) {
            int i;
            // Draw grid
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridColor);
            // Vertical lines every 25 px are labelled with their x at y=25, horizontal lines
            // likewise at x=25; a width of 60 gives lines at 0, 25 and 50.
            i = 0;
            while (i < this.getWidth()) {
                canvas.drawLine(i, 0, i, this.getHeight(), paint);
                canvas.drawText(String.valueOf(i), i, 25, paint);
                i += 25;
            }
            i = 0;
            while (i < this.getHeight()) {
                canvas.drawLine(0, i, this.getWidth(), i, paint);
                canvas.drawText(String.valueOf(i), 25, i, paint);
                i += 25;
            }

            paint.setStyle(Paint.Style.STROKE);
            // Rects are outlined, not filled, each in its color from the parallel list.
            for (i = 0; i < rects.size(); i++) {
                RectF rect = (RectF) rects.get(i);
                int rectColor = (Integer) rectColors.get(i);
                paint.setColor(rectColor);
                canvas.drawRect(rect, paint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (logEnabled) {
            Log.d("GridView", "onLayout");
        }
        super.onLayout(changed, left, top, right, bottom);
        if (layoutProvider != null) {
            // The provider receives the view's size, e.g. left 0 and right 720 give width 720; its
            // result is kept in layoutResult.
            layoutResult = layoutProvider.computeLayout(right - left, bottom - top);
        }
        if (changed && changeListener != null) {
            ChangeListener listener = changeListener;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isInEditMode()) {
            // In the layout editor the baseline sits at three fifths of the height, with integer
            // math: 499 gives 299.
            baselineParams.topMargin = (MeasureSpec.getSize(heightMeasureSpec) * 3) / 5;
            baseline.setLayoutParams(baselineParams);
        }
    }
}
