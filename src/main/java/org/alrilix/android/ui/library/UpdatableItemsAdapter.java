package org.alrilix.android.ui.library;

import android.support.v7.widget.RecyclerView;

/**
 * Common base for the library's adapters. It adds nothing to RecyclerView.Adapter itself.
 */
public abstract class UpdatableItemsAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {
}
