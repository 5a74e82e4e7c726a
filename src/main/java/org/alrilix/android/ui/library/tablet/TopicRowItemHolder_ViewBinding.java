/*
 * Binds the five views of a topic row by id onto a TopicRowItemHolder and clears them again in
 * unbind. Each lookup throws if the id is absent from the inflated layout or the view has a
 * different class than its field, and names the field in the error. unbind may run once:
 * afterwards the holder's view fields are null, and a second call throws IllegalStateException.
 */
package org.alrilix.android.ui.library.tablet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;
import org.alrilix.android.ui.bookmarks.BookmarkingButton;

public class TopicRowItemHolder_ViewBinding<T extends TopicRowItemHolder> implements Unbinder {
  protected T target;

  public TopicRowItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleIconContainer = Utils.findRequiredViewAsType(source,
        R.id.topic_title_icon_container, "field 'mTitleIconContainer'", ViewGroup.class);
    target.mTopicTitle = Utils.findRequiredViewAsType(source, R.id.topic_title,
        "field 'mTopicTitle'", TextView.class);
    target.mTopicIcon = Utils.findRequiredViewAsType(source, R.id.topic_icon,
        "field 'mTopicIcon'", ImageView.class);
    target.mTutorialList = Utils.findRequiredViewAsType(source, R.id.tutorial_list,
        "field 'mTutorialList'", RecyclerView.class);
    // The overflow_overlay id fills mBookmarkingButton, so that view in the row layout must be a
    // BookmarkingButton.
    target.mBookmarkingButton = Utils.findRequiredViewAsType(source, R.id.overflow_overlay,
        "field 'mBookmarkingButton'", BookmarkingButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleIconContainer = null;
    target.mTopicTitle = null;
    target.mTopicIcon = null;
    target.mTutorialList = null;
    target.mBookmarkingButton = null;

    this.target = null;
  }
}
