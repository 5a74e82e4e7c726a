/*
 * Adds pixel gaps around the items of a RecyclerView laid out in one direction. For each child,
 * getItemOffsets looks up its adapter position. It sets the leading edge, left or top, to the
 * start spacing for position 0 and to the inter-item spacing for every other position. It sets the
 * trailing edge, right or bottom, to the end spacing only for the last adapter position. build
 * reads both sizes from dimension resources and uses the edge value for start and end alike.
 */
package org.alrilix.android.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Implementation of {@link android.support.v7.widget.RecyclerView.ItemDecoration} that adds
 * spacing between items, and to the start of the first item and end of the last item in a
 * linear list.
 */
public class LinearListSpacingDecorator extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final int mInterItemSpacing;
    private final int mSpacingStart;
    private final int mSpacingEnd;

    public static LinearListSpacingDecorator build(Context context, int listOrientation,
            int intraListSpacingDimenRes, int edgeListSpacingDimenRes) {
        Resources resources = context.getResources();
        // getDimension returns pixels as a float, and the cast truncates, so 12.7 becomes 12.
        int interItemSpacing = (int) resources.getDimension(intraListSpacingDimenRes);
        int spacingEdges = (int) resources.getDimension(edgeListSpacingDimenRes);
        return new LinearListSpacingDecorator(listOrientation, interItemSpacing,
                spacingEdges, spacingEdges);
    }

    public LinearListSpacingDecorator(int orientation, int interItemSpacing, int spacingStart,
            int spacingEnd) {
        mOrientation = orientation;
        mInterItemSpacing = interItemSpacing;
        mSpacingStart = spacingStart;
        mSpacingEnd = spacingEnd;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildPosition(view);
        // The last position comes from the adapter's item count, not the attached children, so the
        // end spacing goes only to the final data item.
        int lastPosition = parent.getAdapter().getItemCount() - 1;

        // Any orientation value other than HORIZONTAL falls into the vertical branch.
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            if (position == 0) {
                outRect.left = mSpacingStart;
            } else {
                outRect.left = mInterItemSpacing;
            }

            // With three items, position 0 gets the start gap, positions 1 and 2 get the
            // inter-item gap, and position 2 also gets the end gap; a lone item gets both start
            // and end.
            if (position == lastPosition) {
                outRect.right = mSpacingEnd;
            }
        } else {
            if (position == 0) {
                outRect.top = mSpacingStart;
            } else {
                outRect.top = mInterItemSpacing;
            }

            if (position == lastPosition) {
                outRect.bottom = mSpacingEnd;
            }
        }
    }
}
