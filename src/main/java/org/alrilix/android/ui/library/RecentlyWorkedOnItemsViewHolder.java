/*
 * Builds the "Recently Worked On" row. createInstance inflates the row layout, and the constructor
 * injects the views, sets the title, then installs a horizontal layout manager, a spacing
 * decoration and a RecentlyWorkedOnItemsAdapter on the nested list. Later data and deletion-mode
 * calls fetch that adapter from the list and cast it back. Saving and restoring view state is
 * delegated to a helper that wraps the nested list.
 */
package org.alrilix.android.ui.library;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.alrilix.android.R;
import org.alrilix.android.ui.ContentItemRenderStateProvider;
import org.alrilix.android.ui.view.LinearListSpacingDecorator;
import org.alrilix.android.ui.view.ViewStateRestorable;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnItemWithProgress;

/**
 * This is the view holder for the "Recently Worked On" row in the subjects list.
 */
public class RecentlyWorkedOnItemsViewHolder
        extends RecyclerView.ViewHolder
        implements ViewStateRestorable {
    @InjectView(R.id.item_discover_recently_worked_on_title)
    /* package */ TextView mTitleView;
    @InjectView(R.id.item_discover_recently_worked_on_list)
    /* package */ RecyclerView mRecentlyWorkedOnItemsView;

    private final DiscoverRowViewStateRestorableHelper mViewStateRestorableHelper;

    public static RecentlyWorkedOnItemsViewHolder createInstance(
            Context context,
            Picasso picasso,
            ContentItemRenderStateProvider itemRenderStateProvider,
            DomainSubjectListFragment.NavigationListener navigationListener,
            DomainSubjectListFragment.DeletionListener deletionListener,
            View.OnLongClickListener onLongClickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent means the root's layout params are not resolved against any
        // parent.
        View recentlyWorkedOnRow = inflater.inflate(R.layout.recently_worked_on_items_row, null);
        return new RecentlyWorkedOnItemsViewHolder(context,
                recentlyWorkedOnRow,
                picasso,
                itemRenderStateProvider,
                navigationListener,
                deletionListener,
                onLongClickListener);
    }

    public RecentlyWorkedOnItemsViewHolder(
            Context context,
            View itemView,
            Picasso picasso,
            ContentItemRenderStateProvider itemRenderStateProvider,
            DomainSubjectListFragment.NavigationListener navigationListener,
            DomainSubjectListFragment.DeletionListener deletionListener,
            View.OnLongClickListener onLongClickListener) {
        super(itemView);

        // Injection must come first, because mTitleView and mRecentlyWorkedOnItemsView are null
        // until it runs and every following step uses them.
        ButterKnife.inject(this, itemView);

        // The helper is built after injection because it needs the non-null nested list.
        mViewStateRestorableHelper = new DiscoverRowViewStateRestorableHelper(
                mRecentlyWorkedOnItemsView);

        mTitleView.setText(itemView.getResources()
                .getString(R.string.recently_worked_on_row_title));
        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        // Both the spacing between items and the leading edge spacing are reduced by this width.
        final int visibleSpacingWidth =
                context.getResources().getDimensionPixelSize(R.dimen.recently_worked_on_visible_spacing);

        final int leadingListPadding =
                context.getResources().getDimensionPixelSize(R.dimen.recently_worked_on_list_leading_padding);
        // For example, a leading padding of 16px and a visible spacing of 4px give a starting
        // padding of 12px.
        final int startingPadding = leadingListPadding - visibleSpacingWidth;

        final int endingListPadding =
                context.getResources().getDimensionPixelSize(R.dimen.recently_worked_on_list_trailing_padding);
        // The trailing side is reduced the same way; for example, 20px minus 4px gives 16px.
        final int endingPadding = endingListPadding - visibleSpacingWidth;

        mRecentlyWorkedOnItemsView.addItemDecoration(
                new LinearListSpacingDecorator(0, startingPadding, endingPadding, endingListPadding));
        mRecentlyWorkedOnItemsView.setLayoutManager(layoutManager);
        // The adapter is created once here, and the casts in setDeletionModeEnabled and
        // updateRecentlyWorkedOnItems rely on this adapter staying installed.
        mRecentlyWorkedOnItemsView.setAdapter(new RecentlyWorkedOnItemsAdapter(picasso,
                itemRenderStateProvider,
                navigationListener,
                deletionListener,
                onLongClickListener));
    }

    public void setDeletionModeEnabled(boolean deletionModeEnabled) {
        RecentlyWorkedOnItemsAdapter adapter =
                (RecentlyWorkedOnItemsAdapter) mRecentlyWorkedOnItemsView.getAdapter();
        adapter.setDeletionModeEnabled(deletionModeEnabled);
    }

    public void updateRecentlyWorkedOnItems(
            List<RecentlyWorkedOnItemWithProgress> items) {
        RecentlyWorkedOnItemsAdapter adapter =
                (RecentlyWorkedOnItemsAdapter) mRecentlyWorkedOnItemsView.getAdapter();
        adapter.updateRecentlyWorkedOnItems(items);
    }

    public void rebindItems() {
        // This rebinds every item with the current data, so availability and level are queried
        // again without replacing the list.
        mRecentlyWorkedOnItemsView.getAdapter().notifyDataSetChanged();
    }

    public boolean hasRecentlyWorkedOnItems() {
        // Returns false before the first update, because the adapter starts with an empty list.
        return mRecentlyWorkedOnItemsView.getAdapter().getItemCount() > 0;
    }

    /*
     * Implementation of {@link ViewStateRestorable}
     */

    @Override
    public void restoreViewState(Parcelable viewState) {
        // The restore goes through the helper that wraps the nested list, matching what
        // getViewState returns.
        mViewStateRestorableHelper.restoreViewState(viewState);
    }

    @Override
    public Parcelable getViewState() {
        return mViewStateRestorableHelper.getViewState();
    }

}
