/*
 * Shows one related video row and opens that video when the row is tapped. bindItem sets the title
 * and loads the thumbnail through ContentItemUtils. onClick reads the preview data that the
 * adapter put in the row's tag, builds an intent from its content id and topic path with the
 * related-video referrer, adds a relatedVideoMode flag and starts the activity.
 */
package org.alrilix.android.ui.exercises;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

import org.alrilix.android.R;
import org.alrilix.android.ui.ContentItemIntents;
import org.alrilix.android.ui.ContentItemUtils;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.Video;
import org.alrilix.core.tracking.models.ConversionExtras;

public class RelatedVideosViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.title_text_secondary)
    TextView mTitleView;
    @BindView(R.id.video_thumbnail_container)
    ViewGroup mContentItemThumbnail;

    public RelatedVideosViewHolder(View itemView) {
        super(itemView);

        // Fills the two @BindView fields from itemView, which has to happen before bindItem
        // touches them.
        ButterKnife.bind(this, itemView);
        // The holder itself handles taps on the whole row, not just on the title or thumbnail.
        itemView.setOnClickListener(this);
    }

    public void bindItem(VideoWithPreviewData videoWithPreviewData, Picasso picasso) {
        Video video = videoWithPreviewData.video();
        ContentItemPreviewData previewData = videoWithPreviewData.previewData();

        // The color is looked up on every bind, and every title gets this same color.
        int seenTextColor = itemView.getResources()
                .getColor(R.color.progress_complete);

        String title = video.getTranslatedTitle();
        mTitleView.setTextColor(seenTextColor);
        mTitleView.setText(title);
        ContentItemUtils.loadContentItemThumbnail(
                picasso,
                mContentItemThumbnail,
                video,
                previewData.topicPath(),
                ContentItemUtils.ThumbnailContext.RELATED_VIDEO,
                UserProgressLevel.NOT_STARTED,
                false);
    }

    @Override
    public void onClick(View view) {
        // checkNotNull throws if the adapter did not set a tag, and the cast fails if the tag
        // holds anything other than preview data.
        ContentItemPreviewData previewData = (ContentItemPreviewData) Preconditions.checkNotNull(view.getTag());
        Context context = view.getContext();
        Intent intent = ContentItemIntents.createFromId(context,
                previewData.contentItemId(),
                previewData.topicPath(),
                ConversionExtras.Referrer.RELATED_VIDEO);

        // Added on top of the extras that createFromId sets.
        intent.putExtra("relatedVideoMode", true);
        context.startActivity(intent);
    }
}
