/*
 * Row holder for a tutorial header in a topic list. newInstance inflates the topic_group_header
 * layout and binds its views. bindItem then sets the tutorial's translated title and, when a
 * bookmarking helper is given, sets up the bookmark button with the helper's current status.
 */
package org.alrilix.android.ui.library.phone;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Optional;

import org.alrilix.android.R;
import org.alrilix.android.ui.bookmarks.BookmarkingButton;
import org.alrilix.android.ui.utils.BookmarkingHelper;
import org.alrilix.core.topictree.models.Tutorial;

final class TopicGroupHeaderView extends RecyclerView.ViewHolder {
  @BindView TextView mTitle;
  @BindView BookmarkingButton mBookmarkingButton;

  protected TopicGroupHeaderView() {
    super(null);
  }

  private TopicGroupHeaderView(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  /**
   * The layout is inflated without attaching it to the parent (the false argument), since
   * RecyclerView attaches rows itself; the parent still supplies layout parameters.
   */
  static TopicGroupHeaderView newInstance(Activity activity, ViewGroup parent) {
    return new TopicGroupHeaderView(
        LayoutInflater.from(activity).inflate(R.layout.topic_group_header, parent, false));
  }

  /**
   * Shows the tutorial's title; the bookmarking button shows only with a helper for the tutorial.
   */
  void bindItem(Tutorial tutorial, Optional<BookmarkingHelper> bookmarkingHelper) {
    mTitle.setText(tutorial.getTranslatedTitle());
    // The button is an optional view and stays null when the layout lacks it, so in that case only
    // the title is set.
    if (mBookmarkingButton == null) {
      return;
    }
    mBookmarkingButton.setVisibility(bookmarkingHelper.isPresent() ? View.VISIBLE : View.GONE);
    if (bookmarkingHelper.isPresent()) {
      BookmarkingHelper helper = bookmarkingHelper.get();
      mBookmarkingButton.updateData(
          tutorial.domain,
          helper.getStatusObservable().toBlocking().first(),
          helper::handleAction);
    }
  }
}
