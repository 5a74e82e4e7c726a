package org.alrilix.android.ui.library.phone;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import org.alrilix.android.ui.bookmarks.BookmarkingButton;

/**
 * Holds a group header's title and a bookmarking button that the layout may omit.
 */
final class TopicGroupHeaderView extends RecyclerView.ViewHolder {
  @BindView TextView mTitle;
  @BindView BookmarkingButton mBookmarkingButton;

  protected TopicGroupHeaderView() {
    super(null);
  }
}
