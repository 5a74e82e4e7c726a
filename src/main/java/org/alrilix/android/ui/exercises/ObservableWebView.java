/*
 * Extends WebView to forward each scroll change to at most one registered listener, and reports
 * its position relative to a container through TouchUtils.
 */
package org.alrilix.android.ui.exercises;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.alrilix.android.ui.view.TouchUtils;

/**
 * A version of a WebView which allows observing the scroll position.
 */
public class ObservableWebView extends WebView implements ObservableScroller {

    private OnScrollListener mOnScrollListener = null;

    public ObservableWebView(Context context) {
        super(context);
    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        // Null is rejected here; clearOnScrollListener removes the listener, and a new one
        // replaces the old.
        mOnScrollListener = checkNotNull(onScrollListener);
    }

    @Override
    public void clearOnScrollListener() {
        mOnScrollListener = null;
    }

    @Override
    public Point getOffsetFrom(ViewGroup container) {
        return TouchUtils.computeOffsets(container, this);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // The listener may be absent or cleared, in which case scrolls are handled only by WebView
        // itself.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(x, y);
        }
    }
}
