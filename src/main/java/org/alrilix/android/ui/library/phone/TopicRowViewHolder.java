/*
 * Binds one topic row in a list: the title, a round icon for the topic under a fixed subject, and
 * an enabled or faded state taken from the details provider. Rows are built through newInstance,
 * which inflates the row layout and passes it to the private constructor; the constructor binds
 * the views and reads the faded alpha once. bindItem runs on every bind. The click handler is set
 * once and reports whichever item was bound most recently, so the same listener stays correct as
 * the row is recycled.
 */
package org.alrilix.android.ui.library.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import org.alrilix.android.R;
import org.alrilix.android.ui.library.ElementSelectionHandler;
import org.alrilix.android.ui.library.TopicDetailsProvider;
import org.alrilix.android.ui.library.TopicTreeItemViewHolder;
import org.alrilix.android.ui.utils.TopicIcon;
import org.alrilix.android.ui.utils.TopicIconUtils;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicPath;

public class TopicRowViewHolder<T extends Topic> extends TopicTreeItemViewHolder<T> {
    @BindView TextView mTitleText;
    @BindView ImageView mIconView;

    private final TopicDetailsProvider mDetailsProvider;
    private final Picasso mPicasso;
    private final TopicIdentifier mSubjectId;
    /**
     * Alpha for rows with no available items, scaled from a 0–255 integer resource to View's 0–1
     * range; a value of 128 gives about 0.5.
     */
    private final float mDisabledAlpha;

    private TopicRowViewHolder(
            View itemView,
            TopicDetailsProvider detailsProvider,
            Picasso picasso,
            TopicIdentifier subjectId) {
        super(itemView);
        // Fills mTitleText and mIconView; bindItem reads them, so binding must happen here before
        // any bind call.
        ButterKnife.bind(this, itemView);
        mDetailsProvider = detailsProvider;
        mPicasso = picasso;
        mSubjectId = subjectId;
        mDisabledAlpha = itemView.getResources().getInteger(R.integer.bitmap_disabled_alpha) / 255f;
    }

    public static <T extends Topic> TopicRowViewHolder<T> newInstance(
            Context context,
            TopicDetailsProvider detailsProvider,
            Picasso picasso,
            TopicIdentifier subjectId,
            ViewGroup parent) {
        // attachToRoot is false because the list attaches the row itself; the parent is passed
        // only to resolve layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.topic_row_item, parent, false);
        return new TopicRowViewHolder<>(itemView, detailsProvider, picasso, subjectId);
    }

    public void registerSelectionHandler(final ElementSelectionHandler<? super T> handler) {
        // mLastBoundItem is read when the click happens, not when the handler is registered, so
        // rebinding needs no new listener.
        itemView.setOnClickListener(view -> handler.onElementSelected(mLastBoundItem));
    }

    /**
     * Shows the topic's title and icon; a topic without available items is faded and cannot be
     * tapped.
     */
    @Override
    public void bindItem(T topic, int position, int listSize) {
        mTitleText.setText(topic.getTranslatedTitle());
        // The icon path combines the topic's own domain and id with the subject id fixed for this
        // holder.
        TopicIconUtils.loadTopicIcon(
                itemView.getContext(),
                mPicasso,
                TopicIconUtils.TopicIconContext.TOPIC_LIST,
                TopicPath.of(topic.domain, mSubjectId, topic.topicId),
                TopicIcon.ROUND)
                .into(mIconView);
        boolean hasAvailableItems = mDetailsProvider.hasAvailableItems(topic.topicId);
        // A disabled view does not run its click listener, so the selection handler never fires
        // for these rows.
        itemView.setEnabled(hasAvailableItems);
        itemView.setAlpha(hasAvailableItems ? 1f : mDisabledAlpha);
    }
}
