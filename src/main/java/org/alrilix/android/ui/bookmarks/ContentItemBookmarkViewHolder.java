/*
 * Shows a content-item bookmark row by inflating a content item view into the row's content frame
 * once, at construction, and then updating that same view on each bind. updateData passes the
 * bookmarked video, its preview data, the user's progress level and the selection state to the
 * child view, with the bookmarks thumbnail context.
 */
package org.alrilix.android.ui.bookmarks;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import org.alrilix.android.R;
import org.alrilix.android.ui.ContentItemUtils;
import org.alrilix.android.ui.widget.ContentItemView;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.Video;

class ContentItemBookmarkViewHolder extends BookmarkViewHolder<ContentItemBookmarkViewData> {
    @BindView
    FrameLayout mContentLayout;
    private final ContentItemView mContentItemView;

    ContentItemBookmarkViewHolder(View itemView, BookmarkViewHolder.ClickHandler clickHandler) {
        super(itemView, clickHandler);
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        // mContentLayout must already be bound when this runs, since it is the inflation parent
        // and addView is called on it; attachToRoot is false, so the child is added explicitly
        // below.
        mContentItemView = (ContentItemView) inflater.inflate(
                R.layout.content_item_view,
                mContentLayout,
                false);

        mContentLayout.addView(mContentItemView);
    }

    @Override
    void updateData(ContentItemBookmarkViewData viewData, boolean isSelected) {
        // The content of a content-item bookmark is cast to Video; any other content type throws
        // ClassCastException here.
        Video video = (Video) viewData.bookmarkedContent().content();
        ContentItemPreviewData previewData = viewData.bookmarkedContent().contentItemPreviewData();
        UserProgressLevel userProgressLevel = viewData.progressLevel();
        // The selection flag given by the caller is passed as the last argument, after two fixed
        // flags.
        mContentItemView.updateData(
                video,
                previewData,
                ContentItemUtils.ThumbnailContext.BOOKMARKS,
                userProgressLevel,
                true,
                false,
                isSelected);
    }
}
