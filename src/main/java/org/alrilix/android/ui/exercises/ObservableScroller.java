package org.alrilix.android.ui.exercises;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Simple interface with minimal requirements for getting touch event and
 * offset position information out of a scrollable view.
 */
public interface ObservableScroller {
    void setOnScrollListener(OnScrollListener onScrollListener);
    void clearOnScrollListener();
    int getScrollY();
    /**
     * These match View's signatures, so a View subclass such as ObservableWebView satisfies them
     * by inheritance.
     */
    boolean dispatchTouchEvent(MotionEvent event);
    Point getOffsetFrom(ViewGroup container);

    /**
     * A callback interface for those who wish to listen to scroll changes.
     */
    public interface OnScrollListener {
        /** Called when the scrollable view has been scrolled. */
        void onScroll(int x, int y);
    }
}
