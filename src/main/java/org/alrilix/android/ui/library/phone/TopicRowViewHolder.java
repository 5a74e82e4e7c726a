package org.alrilix.android.ui.library.phone;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import org.alrilix.android.ui.library.TopicTreeItemViewHolder;
import org.alrilix.core.topictree.models.Topic;

/**
 * Holder for a topic row; mTitleText and mIconView are filled in by
 * TopicRowViewHolder_ViewBinding, which looks them up by id.
 */
public class TopicRowViewHolder<T extends Topic> extends TopicTreeItemViewHolder<T> {
    @BindView TextView mTitleText;
    @BindView ImageView mIconView;
}
