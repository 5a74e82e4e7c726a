/*
 * Holds the view lookups for a TopicGroupHeaderView. The constructor finds the title, which must
 * exist, and the bookmarking button, which may be missing and is then null. unbind clears both
 * fields.
 */
package org.alrilix.android.ui.library.phone;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;
import org.alrilix.android.ui.bookmarks.BookmarkingButton;

public final class TopicGroupHeaderView_ViewBinding implements Unbinder {
  private TopicGroupHeaderView target;

  public TopicGroupHeaderView_ViewBinding(TopicGroupHeaderView target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mBookmarkingButton = Utils.findOptionalViewAsType(source, R.id.bookmarking_button, "field 'mBookmarkingButton'", BookmarkingButton.class);
  }

  @Override
  public void unbind() {
    TopicGroupHeaderView target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBookmarkingButton = null;
  }
}
