/*
 * Saves and restores the scroll state of a RecyclerView's layout manager, so a recycled row can
 * return to where the user left it.
 */
package org.alrilix.android.ui.library;

import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

import com.google.common.base.Preconditions;

public final class DiscoverRowViewStateRestorableHelper {
    private final RecyclerView mRecyclerView;

    public DiscoverRowViewStateRestorableHelper(RecyclerView recyclerView) {
        mRecyclerView = Preconditions.checkNotNull(recyclerView);
    }

    public void restoreViewState(Parcelable viewState) {
        // A null state means nothing was saved; scrolling to position 0 stops the row from keeping
        // the scroll offset left by its previous binding.
        if (viewState == null) {
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        } else {
            mRecyclerView.getLayoutManager().onRestoreInstanceState(viewState);
        }
    }

    public Parcelable getViewState() {
        return mRecyclerView.getLayoutManager().onSaveInstanceState();
    }
}
