package org.alrilix.android.ui.library;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Common base for the library's adapters, whose items are replaced as a whole.
 */
public abstract class UpdatableItemsAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {
    public abstract void updateList(List<? extends T> items);
}
