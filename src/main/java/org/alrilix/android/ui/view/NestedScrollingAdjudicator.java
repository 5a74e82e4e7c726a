package org.alrilix.android.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Lets a nested scrollable child under the finger take over a gesture that the RecyclerView would
 * otherwise handle, once the first movement shows which way the user is scrolling.
 */
public class NestedScrollingAdjudicator implements RecyclerView.OnItemTouchListener {

  private final ScrollAxis mAxis;
  private final ScrollDetector mScrollDetector;
  private View mActiveScrollingDelegate = null;
  private List<View> mCandidateScrollingDelegates = null;
  private float mOffsetX;
  private float mOffsetY;

  public NestedScrollingAdjudicator(Context context, ScrollAxis axis) {
    mScrollDetector = new ScrollDetector(context, axis);
    mAxis = axis;
  }

  @Override
  public boolean onInterceptTouchEvent(RecyclerView topLevelView, MotionEvent event) {
    // Only steps in while the RecyclerView is idle, so a list that is already scrolling keeps the
    // gesture.
    if (topLevelView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
      return false;
    }
    boolean scrollInitiated = false;
    int action = MotionEventCompat.getActionMasked(event);
    if (action == MotionEvent.ACTION_DOWN) {
      // ACTION_DOWN starts a new gesture, so candidates are gathered again at the touch point and
      // any earlier delegate is cleared.
      mCandidateScrollingDelegates =
          ScrollUtils.collectScrollingViewsAtPoint(
              topLevelView, event.getX(), event.getY(), mAxis);
      mActiveScrollingDelegate = null;
    }
    // Once a scroll is detected, the first candidate that can scroll in the detected direction
    // becomes the delegate for the rest of the gesture.
    if (mScrollDetector.onTouchEvent(event)) {
      for (View candidateScrollingDelegate : mCandidateScrollingDelegates) {
        ScrollDirection direction = mScrollDetector.getDetectedInitialScrollDirection();
        if (ScrollUtils.canViewScroll(candidateScrollingDelegate, direction)) {
          mActiveScrollingDelegate = candidateScrollingDelegate;
          Point offsets = TouchUtils.computeOffsets(topLevelView, candidateScrollingDelegate);
          mOffsetX = offsets.x;
          mOffsetY = offsets.y;
          scrollInitiated = true;
          break;
        }
      }
    }
    // Returning true makes the RecyclerView send the rest of the gesture to onTouchEvent.
    return scrollInitiated;
  }

  @Override
  public void onTouchEvent(RecyclerView rv, MotionEvent event) {
    // If a delegate has been determined, forward the event to it.  In doing so, the event must be
    // translated into the delegate's coordinate space so that it can be properly handled.
    if (mActiveScrollingDelegate != null) {
      event.offsetLocation(mOffsetX, mOffsetY);
      mActiveScrollingDelegate.dispatchTouchEvent(event);
      // Undoes the shift so the event is back in the RecyclerView's coordinates after dispatch.
      event.offsetLocation(-mOffsetX, -mOffsetY);
    } else {
      mScrollDetector.onTouchEvent(event);
    }
  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    // no op
  }
}
