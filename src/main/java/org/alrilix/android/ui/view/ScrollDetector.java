package org.alrilix.android.ui.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Component which uses motion events to determine if a scroll has begun.
 */
public class ScrollDetector {
    private final ScrollAxis mAxis;
    private final int mTouchSlop;

    private ScrollDirection mDetectedInitialScrollDirection = null;
    private float mDownFocusX;
    private float mDownFocusY;

    public ScrollDetector(Context context, ScrollAxis axis) {
        mAxis = axis;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Process a touch event, and detect whether a scroll has begun for the specified axis.
     *
     * @return true if a scroll has been detected
     */
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        boolean scrollDetected = false;
        // Drag distance is always measured from this down position. reset() does not clear it, so
        // moves after an in-gesture reset still compare against the original down point.
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
            mDownFocusX = ev.getX();
            mDownFocusY = ev.getY();
        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            reset();
        } else if (action == MotionEvent.ACTION_MOVE) {
            int dragDistance;
            if (mAxis == ScrollAxis.VERTICAL) {
                // The cast truncates toward zero, so a sub-pixel remainder never counts toward the
                // slop.
                dragDistance = (int) (ev.getY() - mDownFocusY);
            } else {
                dragDistance = (int) (ev.getX() - mDownFocusX);
            }

            // Both directions count, and the drag must be strictly past the slop. With a slop of
            // 8, a distance of 8 is not a scroll and 9 is. Every later move still past the slop
            // also returns true, not only the first one.
            if (dragDistance > mTouchSlop || dragDistance < -mTouchSlop) {
                scrollDetected = true;
                mDetectedInitialScrollDirection = getScrollDirection(dragDistance);
            }
        }

        return scrollDetected;
    }

    private ScrollDirection getScrollDirection(int dragDistance) {
        ScrollDirection direction;
        switch (mAxis) {
            case VERTICAL:
                direction = dragDistance > 0 ? ScrollDirection.UP : ScrollDirection.DOWN;
                break;
            case HORIZONTAL:
                direction = dragDistance > 0 ? ScrollDirection.LEFT : ScrollDirection.RIGHT;
                break;
            // Only reachable if ScrollAxis gains a value that this switch does not handle.
            default:
                throw new IllegalStateException("Unexpected axis");
        }
        return direction;
    }

    /**
     * Reset the state so that a scroll that has already been detected is no longer marked as
     * detected.
     */
    /**
     * Null until onTouchEvent has detected a scroll, and again after reset.
     */
    public ScrollDirection getDetectedInitialScrollDirection() {
        return mDetectedInitialScrollDirection;
    }

    public void reset() {
        mDetectedInitialScrollDirection = null;
    }
}
