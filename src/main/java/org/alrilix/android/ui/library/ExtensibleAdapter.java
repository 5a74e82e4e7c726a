/*
 * Wraps another RecyclerView adapter and shows its items between a list of header views and a list
 * of footer views. Positions run as headers, then the wrapped items shifted by the header count,
 * then footers. Every change the wrapped adapter reports is re-announced with that shift. Each
 * header or footer takes a unique negative number from a shared counter, used as both its view
 * type and its item id, so onCreateViewHolder can find the constructor that builds its view.
 */
package org.alrilix.android.ui.library;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func0;

/**
 * This class allows any adapter to have static headers and footers added to it.
 */
public class ExtensibleAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter<VH> mAdapter;

    /**
     * Parallel lists: index i of a constructor list pairs with index i of the matching id list,
     * and the add and clear methods change both together.
     */
    private final List<Func0<View>> mHeaderConstructors = new ArrayList<>();
    private final List<Func0<View>> mFooterConstructors = new ArrayList<>();
    private final List<Integer> mHeaderIds = new ArrayList<>();
    private final List<Integer> mFooterIds = new ArrayList<>();

    /**
     * Decremented before each use, so ids run -1, -2, -3 and are not handed out again after a
     * clear.
     */
    private int mLastUsedHeaderFooterId = 0;

    public ExtensibleAdapter(RecyclerView.Adapter<VH> adapter) {
        mAdapter = Preconditions.checkNotNull(adapter);
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Wrapped positions are shifted past the headers; with 2 headers, a change at
                // wrapped position 0 is reported at 2.
                int headerOffset = getHeadersCount();
                notifyItemRangeChanged(positionStart + headerOffset, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                int headerOffset = getHeadersCount();
                notifyItemRangeInserted(positionStart + headerOffset, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                int headerOffset = getHeadersCount();
                notifyItemRangeRemoved(positionStart + headerOffset, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                int headerOffset = getHeadersCount();
                notifyItemMoved(fromPosition + headerOffset, toPosition + headerOffset);
            }
        });
        // Called in the constructor, before any RecyclerView observes this adapter, because
        // setHasStableIds cannot change once observers are registered.
        setHasStableIds(mAdapter.hasStableIds());
    }

    public void addHeader(Func0<View> headerConstructor) {
        // Headers are inserted at the front, so the most recently added one sits at position 0.
        mHeaderConstructors.add(0, headerConstructor);
        mHeaderIds.add(0, --mLastUsedHeaderFooterId);

        notifyItemInserted(0);
    }

    public void addFooter(Func0<View> footerConstructor) {
        mFooterConstructors.add(footerConstructor);
        mFooterIds.add(--mLastUsedHeaderFooterId);

        notifyItemInserted(getItemCount() - 1);
    }

    public void clearHeaders() {
        int headerCount = mHeaderConstructors.size();
        if (headerCount > 0) {
            mHeaderConstructors.clear();
            mHeaderIds.clear();
            notifyItemRangeRemoved(0, headerCount);
        }
    }

    public void clearFooters() {
        int footerCount = mFooterConstructors.size();
        if (footerCount > 0) {
            mFooterConstructors.clear();
            mFooterIds.clear();
            // Footers began right after the headers and wrapped items: with 1 header, 5 items and
            // 2 footers, the range removed starts at 6 and has 2 items.
            int startIndex = getHeadersCount() + mAdapter.getItemCount();
            notifyItemRangeRemoved(startIndex, footerCount);
        }
    }

    public int getHeadersCount() {
        return mHeaderConstructors.size();
    }

    public int getFootersCount() {
        return mFooterConstructors.size();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mAdapter.getItemCount() + getFootersCount();
    }

    private int getHeaderPosition(int viewType) {
        return mHeaderIds.indexOf(viewType);
    }

    private int getFooterPosition(int viewType) {
        return mFooterIds.indexOf(viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return mHeaderIds.get(position);
        } else if (isFooterPosition(position)) {
            // Footer index is the position minus the first footer position. With 1 header, 4 items
            // and 2 footers, position 6 gives 6 - (7 - 2) = 1, the second footer.
            int footerLocation = position - (getItemCount() - getFootersCount());
            return mFooterIds.get(footerLocation);
        } else {
            int headerOffset = getHeadersCount();
            return mAdapter.getItemViewType(position - headerOffset);
        }
    }

    @Override
    public long getItemId(int position) {
        if (isHeaderPosition(position)) {
            return mHeaderIds.get(position);
        } else if (isFooterPosition(position)) {
            int footerLocation = position - (getItemCount() - getFootersCount());
            return mFooterIds.get(footerLocation);
        } else {
            int headerOffset = getHeadersCount();
            return mAdapter.getItemId(position - headerOffset);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer types are checked first, and any other type goes to the wrapped
        // adapter, so the wrapped adapter's own view types must not equal these negative ids.
        if (isHeaderViewType(viewType)) {
            int position = getHeaderPosition(viewType);
            // A new view is built by calling the stored constructor each time a holder is created.
            View view = mHeaderConstructors.get(position).call();
            return new HeaderFooterViewHolder(view);
        } else if (isFooterViewType(viewType)) {
            int position = getFooterPosition(viewType);
            View view = mFooterConstructors.get(position).call();
            return new HeaderFooterViewHolder(view);
        } else {
            return mAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views have nothing to bind; wrapped items are bound at their unshifted
        // position through a raw-type cast, because the holder here is not typed as VH.
        if (!isHeaderPosition(position) && !isFooterPosition(position)) {
            ((RecyclerView.Adapter) mAdapter).onBindViewHolder(holder, position - getHeadersCount());
        }
    }

    private boolean isHeaderPosition(int position) {
        return !mHeaderConstructors.isEmpty() && position < getHeadersCount();
    }

    private boolean isFooterPosition(int position) {
        return !mFooterConstructors.isEmpty()
                && position >= (getItemCount() - getFootersCount());
    }

    public boolean isHeaderViewType(int viewType) {
        return mHeaderIds.contains(viewType);
    }

    public boolean isFooterViewType(int viewType) {
        return mFooterIds.contains(viewType);
    }

    /**
     * Plain holder for header and footer views, which carry no bound data.
     */
    private static final class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
