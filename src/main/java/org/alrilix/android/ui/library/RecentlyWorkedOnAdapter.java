/*
 * Base RecyclerView adapter that holds an immutable snapshot of recently worked on items plus a
 * deletion-mode flag. It binds each position by passing the item and the shared Picasso,
 * availability, navigation, deletion and long-click collaborators to its view holder. Subclasses
 * supply only onCreateViewHolder. Any change to the list or to deletion mode triggers a full
 * notifyDataSetChanged.
 */
package org.alrilix.android.ui.library;

import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnItem;

// View adapter for recently worked on items, generic over the item type.
abstract class RecentlyWorkedOnAdapter<T extends RecentlyWorkedOnItem, VH extends RecentlyWorkedOnItemViewHolder<T>>
        extends UpdatableItemsAdapter<T, VH> {

    private List<T> mRecentlyWorkedOnItems;
    private boolean mDeletionModeEnabled;

    private final RecentlyWorkedOnItemAvailabilityProvider<T> mAvailabilityProvider;
    private final RecentlyWorkedOnNavigationListener<T> mNavigationListener;
    private final DomainSubjectListFragment.DeletionListener mDeletionListener;
    private final View.OnLongClickListener mOnLongClickListener;
    private final Picasso mPicasso;

    RecentlyWorkedOnAdapter(
            Picasso picasso,
            RecentlyWorkedOnItemAvailabilityProvider<T> availabilityProvider,
            RecentlyWorkedOnNavigationListener<T> navigationListener,
            DomainSubjectListFragment.DeletionListener deletionListener,
            View.OnLongClickListener onLongClickListener) {
        mRecentlyWorkedOnItems = ImmutableList.of();
        mDeletionModeEnabled = false;
        // Set in the constructor because RecyclerView rejects changing stable ids once the adapter
        // has observers.
        setHasStableIds(true);

        mPicasso = Preconditions.checkNotNull(picasso);
        mAvailabilityProvider = Preconditions.checkNotNull(availabilityProvider);
        mNavigationListener = Preconditions.checkNotNull(navigationListener);
        mDeletionListener = Preconditions.checkNotNull(deletionListener);
        mOnLongClickListener = Preconditions.checkNotNull(onLongClickListener);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bindItem(mRecentlyWorkedOnItems.get(position),
                mPicasso,
                mAvailabilityProvider,
                mNavigationListener,
                mDeletionListener,
                mDeletionModeEnabled,
                mOnLongClickListener);
    }

    @Override
    public int getItemCount() {
        return mRecentlyWorkedOnItems.size();
    }

    public void updateList(List<? extends T> items) {
        // Copied so that later changes to the caller's list cannot alter what the adapter reports
        // before the next update.
        mRecentlyWorkedOnItems = ImmutableList.copyOf(items);
        notifyDataSetChanged();
    }

    void setDeletionModeEnabled(boolean deletionModeEnabled) {
        mDeletionModeEnabled = deletionModeEnabled;
        // A full refresh rebinds every visible holder, so each one shows or hides its remove
        // button for the new mode.
        notifyDataSetChanged();
    }

    @Override
    public final long getItemId(int position) {
        // The id is the identifier's hashCode widened to long, so an item keeps its id across
        // updateList calls as long as its identifier stays equal.
        return mRecentlyWorkedOnItems.get(position).item().getIdentifier().hashCode();
    }

    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
}
