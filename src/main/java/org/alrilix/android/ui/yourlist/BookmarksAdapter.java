/*
 * RecyclerView adapter for the bookmarks list. It keeps an immutable snapshot of row models and an
 * online flag, and each holder it creates shares the one ClickHandler. Rows are bound with their
 * model and the current online state. updateList and updateIsOnline both replace state and then
 * redraw every row.
 */
package org.alrilix.android.ui.yourlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.android.R;
import org.alrilix.android.ui.library.UpdatableItemsAdapter;

final class BookmarksAdapter extends UpdatableItemsAdapter<BookmarkViewData, BookmarkViewHolder> {

  /**
   * Starts empty, so the adapter reports zero items until the first updateList.
   */
  private List<BookmarkViewData> mBookmarkViewData = ImmutableList.of();
  private boolean mIsOnline;
  private final BookmarkViewHolder.ClickHandler mClickHandler;

  BookmarksAdapter(BookmarkViewHolder.ClickHandler clickHandler) {
    mClickHandler = Preconditions.checkNotNull(clickHandler);
    // Stable ids come from getItemId.
    setHasStableIds(true);
  }

  @Override
  public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater
        .from(parent.getContext())
        .inflate(R.layout.list_item_bookmark, parent, false);

    return new BookmarkViewHolder(itemView, mClickHandler);
  }

  @Override
  public void onBindViewHolder(BookmarkViewHolder holder, int position) {
    holder.bind(mBookmarkViewData.get(position), mIsOnline);
  }

  @Override
  public int getItemCount() {
    return mBookmarkViewData.size();
  }

  @Override
  public long getItemId(int position) {
    // The id is the content identifier's hashCode widened to long, so two distinct identifiers
    // with equal hashes get the same id.
    return getViewData(position).bookmarkedContent().content().getIdentifier().hashCode();
  }

  @Override
  public void updateList(List<? extends BookmarkViewData> updatedList) {
    // The copy keeps later changes to the caller's list out of this adapter, and
    // ImmutableList.copyOf throws on null elements; notifyDataSetChanged then rebinds every row.
    mBookmarkViewData = ImmutableList.copyOf(updatedList);
    notifyDataSetChanged();
  }

  public void updateIsOnline(boolean isOnline) {
    mIsOnline = isOnline;
    notifyDataSetChanged();
  }

  final BookmarkViewData getViewData(int position) {
    return mBookmarkViewData.get(position);
  }

  /**
   * Each position is looked up in the current snapshot, in the given order. A position out of
   * range throws IndexOutOfBoundsException, and a repeated position gives a repeated entry.
   */
  public List<BookmarkViewData> getSelectedBookmarks(List<Integer> selectedPositions) {
    return FluentIterable.from(selectedPositions)
        .transform(position -> getViewData(position))
        .toList();
  }
}
