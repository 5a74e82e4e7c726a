/*
 * Shows a topic bookmark row by inflating a topic bookmark view into the row's content frame once
 * and updating it on each bind with the topic title, its parent's title, the topic's full path and
 * the selection state.
 */
package org.alrilix.android.ui.bookmarks;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import org.alrilix.android.R;
import org.alrilix.android.ui.widget.TopicBookmarkView;

class TopicBookmarkViewHolder extends BookmarkViewHolder<TopicBookmarkViewData> {
    @BindView
    FrameLayout mContentLayout;

    private final TopicBookmarkView mTopicView;

    TopicBookmarkViewHolder(View itemView, ClickHandler clickHandler) {
        super(itemView, clickHandler);
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        // mContentLayout must already be bound here, because it is used as the inflation parent
        // and then receives the child through addView.
        mTopicView = (TopicBookmarkView) inflater.inflate(
                R.layout.topic_bookmarks_view,
                mContentLayout,
                false);

        mContentLayout.addView(mTopicView);
    }

    @Override
    void updateData(TopicBookmarkViewData viewData, boolean isSelected) {
        // The bookmark's topic path is extended with the topic's own identifier, so the view gets
        // a path that ends at this topic.
        mTopicView.updateData(
                viewData.bookmarkedContent().content().translatedTitle,
                viewData.bookmarkedContent().parentTitle(),
                viewData.bookmarkedContent()
                        .topicPath()
                        .extendWith(viewData.bookmarkedContent().content().getIdentifier()),
                isSelected);
    }
}
