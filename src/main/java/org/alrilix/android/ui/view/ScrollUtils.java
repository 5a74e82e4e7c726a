/*
 * Helpers that turn scroll directions and axes into the View canScroll checks, testing one view in
 * one direction or collecting the views under a point that can scroll along an axis.
 */
package org.alrilix.android.ui.view;

import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;

import java.util.List;

public final class ScrollUtils {

  /** Returns whether the provided View can scroll in the specified direction. */
  public static boolean canViewScroll(View view, ScrollDirection direction) {
    boolean scrolls = false;
    // A negative argument asks about scrolling toward the top or left, a positive one toward the
    // bottom or right; any other direction yields false.
    switch (direction) {
      case UP:
        scrolls = view.canScrollVertically(-1);
        break;
      case DOWN:
        scrolls = view.canScrollVertically(1);
        break;
      case LEFT:
        scrolls = view.canScrollHorizontally(-1);
        break;
      case RIGHT:
        scrolls = view.canScrollHorizontally(1);
        break;
      default:
        break;
    }
    return scrolls;
  }

  public static List<View> collectScrollingViewsAtPoint(
      ViewGroup root, float x, float y, ScrollAxis axis) {
    // A null axis fails here at the call, before the predicate's switch runs.
    Preconditions.checkNotNull(axis);
    return ViewUtils.collectViewsAtPoint(
        root,
        x,
        y,
        (v) -> {
          switch (axis) {
            case VERTICAL:
              // Either direction is enough, so a list resting at its top still qualifies because
              // it can scroll down.
              return v.canScrollVertically(1) || v.canScrollVertically(-1);

            case HORIZONTAL:
              return v.canScrollHorizontally(1) || v.canScrollHorizontally(-1);

            default:
              throw new IllegalArgumentException("Unexpected axis");
          }
        });
  }
}
