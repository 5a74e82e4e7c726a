/*
 * Supplies a horizontal RecyclerView with recently worked-on content items and their progress
 * levels. The caller replaces the whole list through updateRecentlyWorkedOnItems, and each bind
 * hands the holder the item, a provider for availability and level, a click factory that navigates
 * to the item, and the shared deletion listener and flag. Stable ids come from the hash of each
 * item's identifier. One deletion-mode flag applies to every row, so toggling it rebinds them all.
 */
package org.alrilix.android.ui.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.alrilix.android.R;
import org.alrilix.android.ui.ContentItemRenderStateProvider;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnContentItem;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnItemWithProgress;

public class RecentlyWorkedOnItemsAdapter
        extends RecyclerView.Adapter<RecentlyWorkedOnContentItemViewHolder> {
    private final Picasso mPicasso;
    private final ContentItemRenderStateProvider mItemRenderStateProvider;
    private final DomainSubjectListFragment.NavigationListener mNavigationListener;
    private final DomainSubjectListFragment.DeletionListener mDeletionListener;
    private final View.OnLongClickListener mOnLongClickListener;

    /**
     * Starts as an empty immutable list, so getItemCount returns 0 until the first update arrives.
     */
    private List<RecentlyWorkedOnItemWithProgress> mRecentlyWorkedOnItemsWithProgress =
            ImmutableList.of();
    private boolean mDeletionModeEnabled = false;

    public RecentlyWorkedOnItemsAdapter(
            Picasso picasso,
            ContentItemRenderStateProvider itemRenderStateProvider,
            DomainSubjectListFragment.NavigationListener navigationListener,
            DomainSubjectListFragment.DeletionListener deletionListener,
            View.OnLongClickListener onLongClickListener) {
        super();
        // This is set in the constructor because RecyclerView refuses to change stable-id mode
        // once the adapter has registered observers.
        setHasStableIds(true);
        mPicasso = Preconditions.checkNotNull(picasso);
        mItemRenderStateProvider = Preconditions.checkNotNull(itemRenderStateProvider);
        mNavigationListener = Preconditions.checkNotNull(navigationListener);
        mDeletionListener = Preconditions.checkNotNull(deletionListener);
        mOnLongClickListener = Preconditions.checkNotNull(onLongClickListener);
    }

    @Override
    public RecentlyWorkedOnContentItemViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View rootView = inflater
                .inflate(R.layout.recently_worked_on_item, parent, false);

        return new RecentlyWorkedOnContentItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecentlyWorkedOnContentItemViewHolder holder, int position) {
        RecentlyWorkedOnItemWithProgress recentlyWorkedOnItem =
                mRecentlyWorkedOnItemsWithProgress.get(position);

        // The cast requires every entry's recentlyWorkedOnItem to be a
        // RecentlyWorkedOnContentItem; any other type throws ClassCastException at bind time.
        holder.bindItem((RecentlyWorkedOnContentItem) recentlyWorkedOnItem.recentlyWorkedOnItem(),
                mPicasso,
                new RecentlyWorkedOnItemAvailabilityProvider<RecentlyWorkedOnContentItem>() {
                    @Override
                    public boolean isAvailable(RecentlyWorkedOnContentItem entity) {
                        return mItemRenderStateProvider.isAvailable(
                                entity.item().getIdentifier(), entity.topicPath());
                    }

                    @Override
                    public UserProgressLevel getLevel(RecentlyWorkedOnContentItem entity) {
                        // The level comes from the wrapper captured for this position, not from
                        // the entity argument.
                        return recentlyWorkedOnItem.userProgressLevel();
                    }
                },
                entity -> view -> mNavigationListener.onNavigateToContentItem(
                        entity.item().getIdentifier(), entity.topicPath()),
                mDeletionListener,
                mDeletionModeEnabled,
                mOnLongClickListener);
    }

    @Override
    public int getItemCount() {
        return mRecentlyWorkedOnItemsWithProgress.size();
    }

    public void updateRecentlyWorkedOnItems(List<RecentlyWorkedOnItemWithProgress> items) {
        // Guava's copyOf takes a snapshot, so later changes to the caller's list do not reach the
        // adapter; a null list or null element throws NullPointerException.
        mRecentlyWorkedOnItemsWithProgress = ImmutableList.copyOf(items);
        // Every change is a full refresh with no diffing, so all visible rows rebind.
        notifyDataSetChanged();
    }

    public void setDeletionModeEnabled(boolean deletionModeEnabled) {
        mDeletionModeEnabled = deletionModeEnabled;
        notifyDataSetChanged();
    }

    @Override
    public final long getItemId(final int position) {
        // The id is the identifier's hashCode, so an item keeps the same id across refreshes
        // regardless of its position.
        return mRecentlyWorkedOnItemsWithProgress.get(position)
                .recentlyWorkedOnItem()
                .item()
                .getIdentifier()
                .hashCode();
    }
}
