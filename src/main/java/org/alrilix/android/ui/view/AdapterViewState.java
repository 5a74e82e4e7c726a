/*
 * Packs an adapter view's own saved state and the saved states of its children, keyed by position,
 * into one Parcelable so both survive a single save and restore. writeToParcel writes the top
 * state first, then the sparse array as a count followed, only when the count is nonzero, by a key
 * array and a parallel Parcelable array. CREATOR reads the same fields in the same order and
 * rebuilds the object. The two static helpers are package-visible, so other code in the package
 * can share this encoding.
 */
package org.alrilix.android.ui.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.common.base.Preconditions;

/**
 * Bundle object for the state of an adapter view and the state of its adapted child views.
 * Only retains a Parcelable for the top view.
 */
public class AdapterViewState implements Parcelable {
    public static final Creator<AdapterViewState> CREATOR = new Creator<AdapterViewState>() {
        @Override
        public AdapterViewState createFromParcel(Parcel source) {
            // The class's own loader lets readParcelable resolve the concrete class recorded in
            // the parcel; the top state is read first because writeToParcel writes it first.
            ClassLoader classLoader = AdapterViewState.class.getClassLoader();
            Parcelable topViewState = source.readParcelable(classLoader);
            SparseArray<Parcelable> adapterState = readSparseArrayParcelable(source, classLoader);

            return new AdapterViewState(topViewState, adapterState);
        }

        @Override
        public AdapterViewState[] newArray(int size) {
            return new AdapterViewState[size];
        }
    };

    private final Parcelable mTopViewState;
    private final SparseArray<Parcelable> mAdapterState;

    /**
     * @param topViewState {@code Parcelable} to stash view state for the top, moving view.
     * @param adapterState {@code SparseArray} mapping view adapter positions to view states to
     *      restore adapted views to their proper state.
     */
    public AdapterViewState(Parcelable topViewState, SparseArray<Parcelable> adapterState) {
        // Both states are required, so a restored object always has a top state and a possibly
        // empty map.
        mTopViewState = Preconditions.checkNotNull(topViewState);
        mAdapterState = Preconditions.checkNotNull(adapterState);
    }

    public Parcelable getTopViewState() {
        return mTopViewState;
    }

    public SparseArray<Parcelable> getAdapterState() {
        return mAdapterState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mTopViewState, flags);
        writeSparseArrayParcelable(dest, mAdapterState, flags);
    }

    static void writeSparseArrayParcelable(Parcel dest, SparseArray<Parcelable> adapterState,
            int flags) {
        int size = adapterState.size();
        dest.writeInt(size);

        if (size > 0) {
            // Keys and values are copied in index order, so keys[i] pairs with parcelables[i]; for
            // example {3: a, 7: b} is written as 2, [3, 7], [a, b], while an empty array is
            // written as the count 0 alone.
            int[] keys = new int[size];
            Parcelable[] parcelables = new Parcelable[size];
            for (int i = 0; i < size; i++) {
                keys[i] = adapterState.keyAt(i);
                parcelables[i] = adapterState.valueAt(i);
            }
            dest.writeIntArray(keys);
            dest.writeParcelableArray(parcelables, flags);
        }
    }

    static SparseArray<Parcelable> readSparseArrayParcelable(Parcel source,
            ClassLoader classLoader) {
        SparseArray<Parcelable> adapterState = new SparseArray<>();
        int size = source.readInt();
        // Mirrors the writer: a count of 0 means no arrays follow, so reading stops there.
        if (size > 0) {
            int[] keys = new int[size];
            source.readIntArray(keys);

            Parcelable[] parcelables = source.readParcelableArray(classLoader);
            for (int i = 0; i < size; i++) {
                adapterState.put(keys[i], parcelables[i]);
            }
        }
        return adapterState;
    }
}
