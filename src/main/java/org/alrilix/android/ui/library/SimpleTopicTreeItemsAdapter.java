package org.alrilix.android.ui.library;

import android.content.Context;

import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.topictree.identifiers.KhanIdentifiable;

/**
 * An adapter for lists of topic tree items.
 *
 * This adapter manages a list of topic tree items and handles binding them to view holders.
 */
public abstract class SimpleTopicTreeItemsAdapter<T extends KhanIdentifiable,
        V extends TopicTreeItemViewHolder<? super T>>
        extends UpdatableItemsAdapter<T, V> {
    protected final Context mContext;
    /**
     * Starts empty, so counting and binding work before the first update.
     */
    protected ImmutableList<T> mList = ImmutableList.of();

    protected SimpleTopicTreeItemsAdapter(Context context) {
        mContext = context;
        // Stable ids let RecyclerView keep item views matched across notifyDataSetChanged. The ids
        // come from getItemId below.
        setHasStableIds(true);
    }

    public void updateList(List<? extends T> items) {
        // Copied, so later changes to the caller's list don't reach the adapter. A null element
        // makes the copy throw.
        mList = ImmutableList.copyOf(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return mList.get(position).getIdentifier().hashCode();
    }

    @Override
    public void onBindViewHolder(V holder, int position) {
        // Position and list size go to the holder so it can react to its place in the list.
        holder.dispatchBindItem(mList.get(position), position, mList.size());
    }
}
