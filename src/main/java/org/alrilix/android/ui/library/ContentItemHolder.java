package org.alrilix.android.ui.library;

import android.widget.TextView;

import butterknife.BindView;

import org.alrilix.android.R;
import org.alrilix.core.topictree.identifiers.KhanIdentifiable;

/**
 * ViewHolder for a Khan Academy library content item.
 */
public final class ContentItemHolder extends TopicTreeItemViewHolder<KhanIdentifiable> {

  /**
   * Both fields are filled by ContentItemHolder_ViewBinding from the item layout and set back to
   * null on unbind.
   */
  @BindView(R.id.recycler_view_item_content_icon)
  ContentSubwayIconView mContentIconView;

  @BindView(R.id.recycler_view_item_content_title)
  TextView mContentTitleView;
}
