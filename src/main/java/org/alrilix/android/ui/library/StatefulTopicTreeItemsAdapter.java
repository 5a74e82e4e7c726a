package org.alrilix.android.ui.library;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;

import org.alrilix.android.ui.view.ViewStatesAdapterHelper;
import org.alrilix.core.topictree.identifiers.KhanIdentifiable;

/**
 * A topic tree adapter whose rows keep their view state (e.g. the scroll offset of a nested list)
 * across recycling and across recreation of the screen.
 */
public abstract class StatefulTopicTreeItemsAdapter<T extends KhanIdentifiable,
        V extends RestorableTopicTreeItemViewHolder<? super T>>
        extends SimpleTopicTreeItemsAdapter<T, V> {
    private final ViewStatesAdapterHelper<V> mViewStatesHelper = new ViewStatesAdapterHelper<>();

    protected StatefulTopicTreeItemsAdapter(Context context) {
        super(context);
    }

    /**
     * Binds the item, then restores the state saved for its position, if any.
     */
    @Override
    public void onBindViewHolder(V holder, int position) {
        super.onBindViewHolder(holder, position);
        mViewStatesHelper.onViewRendered(position, holder);
    }

    @Override
    public void onViewRecycled(V holder) {
        super.onViewRecycled(holder);
        int position = holder.getLayoutPosition();
        if (position >= 0) {
            mViewStatesHelper.onViewRemoving(position, holder);
        }
    }

    /**
     * Call before {@link #getSavedViewStates()}, so the rows still on screen are included.
     */
    public void onSaveVisibleViewStates() {
        mViewStatesHelper.saveVisibleStates();
    }

    public SparseArray<Parcelable> getSavedViewStates() {
        return mViewStatesHelper.getSavedViewStates();
    }

    public void restoreViewStates(SparseArray<Parcelable> viewStates) {
        mViewStatesHelper.restoreViewStates(viewStates);
    }
}
