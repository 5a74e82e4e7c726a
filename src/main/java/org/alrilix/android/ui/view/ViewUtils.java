package org.alrilix.android.ui.view;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Utility methods for manipulating views.
 */
public class ViewUtils {

    /**
     * Returns a list of Views that intersect with the given point. This should work for layouts
     * with animated children, transformed parents, and other Android-specific edge cases. It is
     * not robust when children have been added/removed/rearranged during an animation.
     *
     * Subsequent callers should keep in mind that this method performs a relatively expensive
     * recursive routine that performs Matrix invert/transform operations and incrementally
     * allocates new immutable lists for return.
     *
     * @param view View to search recursively for descendants.
     * @param x X value, in {@code view}'s local coordinates.
     * @param y Y value, in {@code view}'s local coordinates.
     */
    public static List<View> collectViewsAtPoint(ViewGroup view, float x, float y,
            ViewFilterer filterer) {
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(filterer);

        ImmutableList.Builder<View> result = ImmutableList.builder();
        // The scroll offsets are read once and applied to every child's coordinate conversion.
        float scrollX = view.getScrollX();
        float scrollY = view.getScrollY();

        for (int i = 0, count = view.getChildCount(); i < count; i++) {
            View child = view.getChildAt(i);

            // Invisible or animating children are skipped together with their whole subtree.
            if (TouchUtils.canViewReceivePointerEvents(child)
                    && TouchUtils.isTransformedTouchPointInView(view, child, x, y)) {

                if (child instanceof ViewGroup) {
                    // Converts the point into the child's local coordinates, the same single-level
                    // offset that computeOffsets uses. For example, x 50 with no scroll and a
                    // child at left 20 gives 30.
                    float dx = scrollX - child.getLeft();
                    float dy = scrollY - child.getTop();
                    // Descendants are appended before their parent group, so deeper views come
                    // first, and siblings follow child index order.
                    result.addAll(collectViewsAtPoint((ViewGroup) child, x + dx, y + dy, filterer));
                }

                // The filter only decides inclusion. The children of a rejected group have already
                // been searched.
                if (filterer.shouldCollectView(child)) {
                    result.add(child);
                }
            }
        }

        return result.build();
    }

    /**
     * Returns a list of Views that intersect with the given point. This should work for layouts
     * with animated children, transformed parents, and other Android-specific edge cases. It is
     * not robust when children have been added/removed/rearranged during an animation.
     *
     * Subsequent callers should keep in mind that this method performs a relatively expensive
     * recursive routine that performs Matrix invert/transform operations and incrementally
     * allocates new immutable lists for return.
     *
     * @see android.view.View#dispatchTouchEvent(android.view.MotionEvent)
     *
     * @param view View to search recursively for descendants.
     * @param localX X value, in {@code view}'s local coordinates.
     * @param localY Y value, in {@code view}'s local coordinates.
     */
    public static List<View> collectViewsAtPoint(ViewGroup view, float localX, float localY) {
        // Collects every view that receives the point.
        return collectViewsAtPoint(view, localX, localY, new ViewFilterer() {
            @Override
            public boolean shouldCollectView(View view) {
                return true;
            }
        });
    }

    /**
     * Return if the size of the given dimension is over the density independent pixel 600dp
     * threshold value for tablets.
     */
    public static boolean isLengthOverLargeThreshold(Resources resources, int dimenSize) {
        // The threshold is 600 dp, converted to pixels by the display density. For example, at
        // density 2.0 it is 1200 px. dimenSize must be in pixels, and the comparison is inclusive.
        int sw = 600;

        float threshold = sw * resources.getDisplayMetrics().density;
        return dimenSize >= threshold;
    }

    /**
     * Returns the view's x coordinate in its window, so views in different parents can be lined up.
     */
    public static int getHorizontalLocation(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[0];
    }

    /**
     * Callback for filtering views during collection.
     */
    public interface ViewFilterer {
        /**
         * Return true to include the view in the result.
         */
        boolean shouldCollectView(View view);
    }
}
