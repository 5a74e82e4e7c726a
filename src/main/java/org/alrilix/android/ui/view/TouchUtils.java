package org.alrilix.android.ui.view;

import android.graphics.Matrix;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;

/**
 * Utility methods and Android-specific and View-adjacent touch event logic. For example,
 * {@link #isTransformedTouchPointInView(ViewGroup, View, float, float)} determines whether
 * or not a touch event is within the bounds of a View.
 */
public final class TouchUtils {

    /**
     * This scratch matrix is shared by all calls, so the calls must not run concurrently.
     */
    private static final Matrix sTempMatrix = new Matrix();

    /**
     * Determines whether a View is able to receive touch events.
     *
     * @param view View to check.
     * @return TRUE if the view can receive pointer events.
     */
    public static boolean canViewReceivePointerEvents(View view) {
        // Views that are running an animation are treated as not touchable.
        return view.getVisibility() == View.VISIBLE && view.getAnimation() == null;
    }

    /**
     * Determines whether a transformed point is contained within the bounds of a view.
     *
     * @param parent The parent view of candidate view.
     * @param view The view to determine if the point is inside.
     * @param localX X coordinate of the point being transformed in the {@code parent} view's
     *      coordinates.
     * @param localY Y coordinate of the point being transformed in the {@code parent} view's
     *      coordinates.
     * @return TRUE if the transformed coordinates are contained within the bounds of
     *      {@code view}.
     */
    public static boolean isTransformedTouchPointInView(ViewGroup parent, View view, float localX,
            float localY) {
        // Moves the point from the parent's coordinates into the view's untransformed local
        // coordinates.
        Point offset = computeOffsets(parent, view);

        float[] localXY = new float[2];
        localXY[0] = localX + offset.x;
        localXY[1] = localY + offset.y;
        // An identity matrix needs no mapping. Otherwise the inverse maps the point back into the
        // view's untransformed space.
        if (!view.getMatrix().isIdentity()) {
            Preconditions.checkState(view.getMatrix().invert(sTempMatrix),
                    "Non-invertible matrix found: " + view);
            sTempMatrix.mapPoints(localXY);
        }


        // The left and top edges are inclusive and the right and bottom edges are exclusive. The
        // size comes from layout bounds, not from the transform.
        return (localXY[0] >= 0 && localXY[0] < view.getRight() - view.getLeft()
                && localXY[1] >= 0 && localXY[1] < view.getBottom() - view.getTop());
    }

    /**
     * Adds each level's scroll minus the child's position, up to and including the ancestor. For
     * example, a child at left 10 in a parent scrolled by 5 gives -5, so parent x 20 becomes 15.
     */
    public static Point computeOffsets(ViewGroup ancestor, View descendant) {
        int offsetX = 0;
        int offsetY = 0;

        ViewGroup parent = (ViewGroup) descendant.getParent();
        View child = descendant;
        while (parent != null) {
            offsetX += parent.getScrollX() - child.getLeft();
            offsetY += parent.getScrollY() - child.getTop();

            if (parent == ancestor) {
                break;
            }

            child = parent;
            parent = (ViewGroup) parent.getParent();
        }

        // The loop only ends with a null parent when the ancestor was never found among the
        // parents.
        if (parent == null) {
            throw new IllegalArgumentException("ancestor and descendant not actually connected");
        }

        return new Point(offsetX, offsetY);
    }
}
