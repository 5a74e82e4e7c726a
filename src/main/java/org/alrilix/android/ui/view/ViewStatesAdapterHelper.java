/*
 * Keeps view states for an adapter, keyed by adapter position. onViewRendered restores a view from
 * its stored state and tracks it as possibly visible. onViewRemoving stops tracking the view and
 * stores its current state. saveVisibleStates captures the views still tracked, then
 * getSavedViewStates copies everything into a SparseArray. restoreViewStates merges such an array
 * back in, overwriting entries at matching positions.
 */
package org.alrilix.android.ui.view;

import android.os.Parcelable;
import android.util.SparseArray;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Helper for adapters that need to save and restore the view states
 * for child views.
 *
 */
public class ViewStatesAdapterHelper<V extends ViewStateRestorable> {
    private final Map<Integer, V> mPossiblyVisibleViews = Maps.newHashMap();
    protected final Map<Integer, Parcelable> mViewStates = Maps.newHashMap();

    public void onViewRendered(int position, V viewStateRestorable) {
        // A position with no stored state yields null here, so restoreViewState receives null for
        // views it has never seen.
        viewStateRestorable.restoreViewState(mViewStates.get(position));
        mPossiblyVisibleViews.put(position, viewStateRestorable);
    }

    public void onViewRemoving(int position, V mediaViewState) {
        mPossiblyVisibleViews.remove(position);
        mViewStates.put(position, mediaViewState.getViewState());
    }

    public void saveVisibleStates() {
        for (Map.Entry<Integer, V> entry : mPossiblyVisibleViews.entrySet()) {
            mViewStates.put(entry.getKey(), entry.getValue().getViewState());
        }
    }

    public SparseArray<Parcelable> getSavedViewStates() {
        SparseArray<Parcelable> array = new SparseArray<>();
        for (Map.Entry<Integer, Parcelable> entry : mViewStates.entrySet()) {
            array.put(entry.getKey(), entry.getValue());
        }
        return array;
    }

    public void restoreViewStates(SparseArray<Parcelable> viewStates) {
        for (int i = 0; i < viewStates.size(); i++) {
            mViewStates.put(viewStates.keyAt(i), viewStates.valueAt(i));
        }
    }
}
