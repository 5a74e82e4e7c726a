/*
 * Builds one horizontal "recently worked on" row: a title plus an inner RecyclerView. Two factory
 * methods pick either a content-item adapter or a subject adapter, each with its own title string.
 * Both then go through the private constructor, which binds the views and installs a horizontal
 * layout, a spacing decoration and the adapter. Later calls reach that adapter through the inner
 * RecyclerView, cast to RecentlyWorkedOnAdapter. Saving and restoring view state is delegated to a
 * DiscoverRowViewStateRestorableHelper wrapped around the inner list.
 */
package org.alrilix.android.ui.library;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.alrilix.android.R;
import org.alrilix.android.ui.ContentItemRenderStateProvider;
import org.alrilix.android.ui.view.LinearListSpacingDecorator;
import org.alrilix.android.ui.view.ViewStateRestorable;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnContentItem;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnItem;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnSubject;

final class RecentlyWorkedOnViewHolder extends RecyclerView.ViewHolder
        implements ViewStateRestorable {
    /**
     * Set by ButterKnife.bind in the constructor and null before that call.
     */
    @BindView(R.id.discover_row_title) TextView mTitleView;
    @BindView(R.id.recycler_view) RecyclerView mRecentlyWorkedOnItemsView;

    /**
     * Built around the inner RecyclerView, so the state it saves and restores is that list's
     * state.
     */
    private final DiscoverRowViewStateRestorableHelper mViewStateRestorableHelper;

    static RecentlyWorkedOnViewHolder createItemInstance(
            Context context,
            Picasso picasso,
            ContentItemRenderStateProvider renderStateProvider,
            RecentlyWorkedOnNavigationListener<RecentlyWorkedOnContentItem> navigationListener,
            DomainSubjectListFragment.DeletionListener deletionModeListener,
            View.OnLongClickListener longClickListener) {

        // Inflated without a parent, so no layout params come from one. The row view is attached
        // later by whoever hosts this holder.
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.discover_exercises_row, null);
        RecentlyWorkedOnContentItemsAdapter adapter
                = new RecentlyWorkedOnContentItemsAdapter(
                        picasso,
                        renderStateProvider,
                        navigationListener,
                        deletionModeListener,
                        longClickListener);
        // The exercises title marks this as the content-item row. The subject row differs only in
        // its adapter and its title.
        String rowTitle = rootView.getResources().getString(R.string.discover_row_title_exercises);
        return new RecentlyWorkedOnViewHolder(context, rootView, adapter, rowTitle);
    }

    static RecentlyWorkedOnViewHolder createSubjectInstance(
            Context context,
            Picasso picasso,
            TopicDetailsProvider topicDetailsProvider,
            RecentlyWorkedOnNavigationListener<RecentlyWorkedOnSubject> navigationListener,
            DomainSubjectListFragment.DeletionListener deletionModeListener,
            View.OnLongClickListener longClickListener) {
        // This is the same layout as the item row. Only the adapter and the title string below
        // differ.
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.discover_exercises_row, null);
        RecentlyWorkedOnSubjectsAdapter adapter
                = new RecentlyWorkedOnSubjectsAdapter(
                        picasso,
                        topicDetailsProvider,
                        navigationListener,
                        deletionModeListener,
                        longClickListener);
        String rowTitle = rootView.getResources().getString(R.string.discover_row_title_subjects);
        return new RecentlyWorkedOnViewHolder(context, rootView, adapter, rowTitle);
    }

    private RecentlyWorkedOnViewHolder(
            Context context,
            View itemView,
            RecentlyWorkedOnAdapter adapter,
            String rowTitle) {
        super(itemView);
        // Must run before anything touches the two bound fields. The helper and setText below
        // would otherwise get null views.
        ButterKnife.bind(this, itemView);

        mViewStateRestorableHelper = new DiscoverRowViewStateRestorableHelper(
                mRecentlyWorkedOnItemsView);
        mTitleView.setText(rowTitle);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        Resources resources = context.getResources();
        int itemMargin = resources.getDimensionPixelSize(R.dimen.discover_items_margin);
        // Each edge padding is reduced by one item margin. For example, a 16px left padding and a
        // 4px item margin give leftPadding 12.
        int leftPadding = resources.getDimensionPixelSize(R.dimen.discover_row_padding_left)
                - itemMargin;
        int rowPaddingRight = resources.getDimensionPixelSize(R.dimen.discover_row_padding_right);
        int rightPadding = rowPaddingRight - itemMargin;
        // Unlike the third argument, the last one passes the full right padding without
        // subtracting the item margin.
        LinearListSpacingDecorator lastItemDecoration = new LinearListSpacingDecorator(
                0,
                leftPadding,
                rightPadding,
                rowPaddingRight);
        mRecentlyWorkedOnItemsView.addItemDecoration(lastItemDecoration);
        mRecentlyWorkedOnItemsView.setLayoutManager(layoutManager);
        mRecentlyWorkedOnItemsView.setAdapter(adapter);
    }

    /**
     * The cast holds because both factory methods install a RecentlyWorkedOnAdapter subclass.
     */
    void setDeletionModeEnabled(boolean deletionModeEnabled) {
        RecentlyWorkedOnAdapter adapter =
                (RecentlyWorkedOnAdapter) mRecentlyWorkedOnItemsView.getAdapter();
        adapter.setDeletionModeEnabled(deletionModeEnabled);
    }

    /**
     * The adapter replaces its whole list with these items rather than merging them.
     */
    void updateRecentlyWorkedOnItems(List<? extends RecentlyWorkedOnItem> items) {
        RecentlyWorkedOnAdapter adapter =
                (RecentlyWorkedOnAdapter) mRecentlyWorkedOnItemsView.getAdapter();
        adapter.updateList(items);
    }

    /**
     * Redraws every visible card without changing the list. This picks up changes such as
     * availability that live outside the items.
     */
    void rebindItems() {
        mRecentlyWorkedOnItemsView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns false for an empty adapter and true as soon as it holds one item.
     */
    boolean hasRecentlyWorkedOnItems() {
        return mRecentlyWorkedOnItemsView.getAdapter().getItemCount() > 0;
    }

    /**
     * Delegates to the helper that wraps the inner RecyclerView.
     */
    @Override
    public void restoreViewState(Parcelable state) {
        mViewStateRestorableHelper.restoreViewState(state);
    }

    @Override
    public Parcelable getViewState() {
        return mViewStateRestorableHelper.getViewState();
    }
}
