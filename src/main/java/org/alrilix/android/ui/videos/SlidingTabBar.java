package org.alrilix.android.ui.videos;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.google.common.base.Optional;

import java.util.List;

import org.alrilix.android.R;

import rx.Observable;
import rx.Subscription;

/**
 * A horizontal linear layout which can show a moving underline,
 * like in the tab bars of Google Design Guidelines.
 */
public class SlidingTabBar extends LinearLayout {
    private final int mUnderlineThickness;
    private final int mUnderlineMargin;

    /** Used as an action listener when a tab is clicked. */
    public interface OnTabClickedListener {
        void onTabClicked(int tabIndex);
    }

    private final LayoutInflater mLayoutInflater;

    public SlidingTabBar(Context context) {
        this(context, null);
    }

    public SlidingTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default. Clearing the flag is required, or the underline
        // drawn in onDraw never appears.
        setWillNotDraw(false);

        // Read the custom attributes declared for this view
        TypedArray a = context
                .getTheme()
                .obtainStyledAttributes(attrs, R.styleable.SlidingTabBar, 0, 0);

        // The fallback thickness and margin scale with screen density. For example, density 2.0
        // gives a 4px underline and a 32px margin.
        float density = getResources().getDisplayMetrics().density;
        mUnderlineThickness = a.getDimensionPixelOffset(
                4,
                (int) (density * 2));
        mUnderlineMargin = a.getDimensionPixelOffset(3,
                (int) (density * 16));

        mDefaultPaint = new Paint();
        mDefaultPaint.setColor(
                a.getColor(0,
                        getResources().getColor(2131099861)));
        mHighlightPaint = new Paint();
        mHighlightPaint.setColor(
                a.getColor(1,
                        getResources().getColor(2131099909)));
        mUnderlinePaint = new Paint();
        mUnderlinePaint.setColor(
                a.getColor(2,
                        getResources().getColor(2131099902)));

        // All attribute reads must come before this, because the TypedArray cannot be used after
        // recycling.
        a.recycle();

        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Paint of non-highlighted tabs.
     */
    private final Paint mDefaultPaint;

    /**
     * Paint for highlighted tabs.
     */
    private final Paint mHighlightPaint;

    /**
     * Paint used to draw underline.
     */
    private final Paint mUnderlinePaint;

    /**
     * Spring which decides the left position of the tab indicator.
     */
    private final Spring mLeftEndpointSpring;

    /**
     * Spring which decides the right position of the tab indicator.
     */
    private final Spring mRightEndpointSpring;

    /**
     * Subscription to the observable which determines the tab title colors and the tab indicator
     * underline length and position.
     */
    private Optional<Subscription> mSelectionChangedSubscription =
            Optional.<Subscription>absent();

    /**
     * Target endpoints of the selected tab indicator, fed to the endpoint springs.
     */
    private final Point mEndpoints = new Point();

    /**
     * Current left position of the tab indicator, passed to {@code Canvas.drawRect()}.
     */
    float mCurrentLeftEndpoint = 0;

    /**
     * Current right position of the tab indicator, passed to {@code Canvas.drawRect()}.
     */
    float mCurrentRightEndpoint = 0;

    /**
     * Current selected tab index.
     */
    private int mSelectedTabIndex;

    /**
     * The spring system which updates the endpoint spring.
     */
    private final SpringSystem mSpringSystem;

    { // Instance initializer, runs before the rest of the constructor body
        // Both springs come from one system, so they are stepped on the same frames and the two
        // ends move together.
        mSpringSystem = SpringSystem.create();
        mLeftEndpointSpring = mSpringSystem.createSpring();
        mRightEndpointSpring = mSpringSystem.createSpring();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Listeners are added here and removed in onDetachedFromWindow, so each attach leaves
        // exactly one listener per spring. While detached, spring updates do not trigger redraws.
        mLeftEndpointSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                mCurrentLeftEndpoint = (float) spring.getCurrentValue();
                invalidate();
            }
        });
        // Seeds the spring with the last drawn position, so after a re-attach the underline
        // resumes from there.
        mLeftEndpointSpring.setCurrentValue(mCurrentLeftEndpoint);
        // Clamping stops the underline from bouncing past its target.
        mLeftEndpointSpring.setOvershootClampingEnabled(true);
        mRightEndpointSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                mCurrentRightEndpoint = (float) spring.getCurrentValue();
                invalidate();
            }
        });
        mRightEndpointSpring.setCurrentValue(mCurrentRightEndpoint);
        mRightEndpointSpring.setOvershootClampingEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        mLeftEndpointSpring.removeAllListeners();
        mRightEndpointSpring.removeAllListeners();

        super.onDetachedFromWindow();
    }

    /**
     * Sets color of non-highlighted tab text.
     */
    public void setDefaultColor(int color) {
        mDefaultPaint.setColor(color);
        updateTextColors();
        invalidate();
    }

    /**
     * Sets color of highlighted tab text.
     */
    public void setHighlightColor(int color) {
        mHighlightPaint.setColor(color);
        updateTextColors();
        invalidate();
    }

    /**
     * Sets color of the underline of the highlighted tab text.
     */
    public void setUnderlineColor(int color) {
        mUnderlinePaint.setColor(color);
        invalidate();
    }

    /**
     * Rebuilds the tabs and replaces any earlier subscription. Each emission is a tab position
     * plus an offset, and the sign of the offset decides which end of the underline stretches.
     */
    public void updateData(
            List<CharSequence> tabTitles,
            OnTabClickedListener tabClickListener,
            Observable<Pair<Integer, Float>> tabSelectionIndexChangedObservable) {
        addChildViews(tabTitles, tabClickListener);
        updateTextColors();
        // The old subscription is dropped first, so two observables never drive the underline at
        // once.
        if (mSelectionChangedSubscription.isPresent()) {
            mSelectionChangedSubscription.get().unsubscribe();
        }
        mSelectionChangedSubscription = Optional.of(
                tabSelectionIndexChangedObservable.subscribe(
                        tabPositionOffsetPair -> {
                            int tabPosition = tabPositionOffsetPair.first;
                            float tabPositionOffset = tabPositionOffsetPair.second;
                            updateHighlightBarForPositionAndOffset(tabPosition, tabPositionOffset);
                            // Text colors change only when the index changes, not on every offset
                            // during a swipe.
                            if (tabPosition != mSelectedTabIndex) {
                                mSelectedTabIndex = tabPosition;
                                updateTextColors();
                            }
                        }));
    }

    /**
     * Clearing first keeps repeated calls from appending duplicate tabs. Every child added is a
     * TextView, which updateTextColors relies on.
     */
    private void addChildViews(List<CharSequence> tabTitles, OnTabClickedListener tabClickListener) {
        removeAllViews();

        for (int tabIndex = 0; tabIndex < tabTitles.size(); tabIndex++) {
            TextView tabTitle =
                    (TextView) mLayoutInflater.inflate(2131427453, this, false);
            tabTitle.setText(tabTitles.get(tabIndex));
            // The lambda needs an effectively final copy of the loop index.
            final int finalTabIndex = tabIndex;
            tabTitle.setOnClickListener(view -> tabClickListener.onTabClicked(finalTabIndex));
            addView(tabTitle);
        }
    }

    /**
     * Sets mEndpoints to the tab's edges, inset by mUnderlineMargin, with one end stretched toward
     * a neighbour. Example: tab 100..300, margin 16 gives 116..284. If the next tab's right edge
     * is 500 (target 484) and the ratio is 0.25, right = 0.25*484 + 0.75*284 = 334. The ratio is
     * ignored toward a side that has no neighbour.
     */
    private void calculateEndpoints(int firstVisibleIndex, float firstVisibleRatio) {
        View view = getChildAt(firstVisibleIndex);

        int leftIndicatorPosition = view.getLeft() + mUnderlineMargin;
        int rightIndicatorPosition = view.getRight() - mUnderlineMargin;

        // A negative ratio moves the left end toward the previous tab,
        // a positive ratio moves the right end toward the next tab.
        if (firstVisibleRatio < 0 && firstVisibleIndex > 0) {
            float progress = -1 * firstVisibleRatio;
            View prevView = getChildAt(firstVisibleIndex - 1);
            int prevLeftPosition = prevView.getLeft() + mUnderlineMargin;
            // Progress 1 puts the left end at the previous tab's inset left edge; 0 leaves it on
            // this tab.
            leftIndicatorPosition =
                    (int) ((progress * prevLeftPosition) + ((1 - progress)
                            * leftIndicatorPosition));
        } else if (firstVisibleRatio > 0 && firstVisibleIndex < getChildCount() - 1) {
            float progress = firstVisibleRatio;
            View nextView = getChildAt(firstVisibleIndex + 1);
            int nextRightPosition = nextView.getRight() - mUnderlineMargin;
            rightIndicatorPosition =
                    (int) ((progress * nextRightPosition) + ((1 - progress)
                            * rightIndicatorPosition));
        }

        // x holds the left end and y holds the right end.
        mEndpoints.set(leftIndicatorPosition, rightIndicatorPosition);
    }

    private void updateHighlightBarForPositionAndOffset(
            int firstVisibleIndex,
            float firstVisibleRatio) {
        calculateEndpoints(firstVisibleIndex, firstVisibleRatio);
        // These are only targets. The drawn position follows the spring callbacks.
        mLeftEndpointSpring.setEndValue(mEndpoints.x);
        mRightEndpointSpring.setEndValue(mEndpoints.y);
    }

    /**
     * Sets color of the texts of the tabs.
     */
    private void updateTextColors() {
        int len = getChildCount();
        for (int i = 0; i < len; ++i) {
            TextView textView = (TextView) getChildAt(i);
            if (i == mSelectedTabIndex) {
                textView.setTextColor(mHighlightPaint.getColor());
            } else {
                textView.setTextColor(mDefaultPaint.getColor());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();

        // Draws a strip mUnderlineThickness tall at the bottom edge. For example, height 48 with
        // thickness 4 covers y 44..48.
        canvas.drawRect(
                mCurrentLeftEndpoint,
                h - mUnderlineThickness,
                mCurrentRightEndpoint,
                h,
                mUnderlinePaint);
    }

    /**
     * Only the superclass state is saved. The selected index and endpoints are not kept here.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }
}
