/*
 * Shows a recently worked on subject. The shared bindItem wires clicks, the remove button and
 * availability alpha; this class then sets the subject's translated title as both the text and the
 * icon description, and loads its square topic icon. The icon is resized from dimension resources,
 * center cropped and rounded to the thumbnail radius. Only the overlay color is set here; whether
 * the overlay is shown is not changed.
 */
package org.alrilix.android.ui.library;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import org.alrilix.android.R;
import org.alrilix.android.ui.utils.RoundedTransformation;
import org.alrilix.android.ui.utils.TopicIcon;
import org.alrilix.android.ui.utils.TopicIconUtils;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnSubject;
import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.models.TopicPath;

class RecentlyWorkedOnSubjectViewHolder extends RecentlyWorkedOnItemViewHolder<RecentlyWorkedOnSubject> {

    @BindView
    OverlayImageView mSubjectIcon;
    @BindView
    TextView mSubjectTitle;

    RecentlyWorkedOnSubjectViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(
            RecentlyWorkedOnSubject item,
            Picasso picasso,
            RecentlyWorkedOnItemAvailabilityProvider<RecentlyWorkedOnSubject>
                    availabilityProvider,
            RecentlyWorkedOnNavigationListener<RecentlyWorkedOnSubject>
                    navigationListener,
            DomainSubjectListFragment.DeletionListener deletionListener,
            boolean isDeletionEnabled,
            View.OnLongClickListener onLongItemClickListener) {
        super.bindItem(item,
                picasso,
                availabilityProvider,
                navigationListener,
                deletionListener,
                isDeletionEnabled,
                onLongItemClickListener);

        TopicParent subject = item.item();

        mSubjectIcon.setContentDescription(subject.translatedTitle);
        mSubjectTitle.setText(subject.translatedTitle);

        // The icon is located by a topic path built from the subject's domain and topic id.
        TopicPath path = TopicPath.of(subject.domain, subject.topicId);

        int radius = itemView.getResources()
                .getDimensionPixelSize(R.dimen.library_discover_item_thumbnail_radius);

        // loadTopicIcon returns a Picasso request. resizeDimen must come before centerCrop, which
        // Picasso rejects without a target size.
        TopicIconUtils.loadTopicIcon(
                itemView.getContext(),
                picasso,
                TopicIconUtils.TopicIconContext.DISCOVER_CARD,
                path,
                TopicIcon.SQUARE)
                .resizeDimen(
                        2131165389,
                        2131165388)
                .centerCrop()
                // Round the icon's corners to the thumbnail radius.
                .transform(new RoundedTransformation(radius))
                .into(mSubjectIcon);

        // Sets only the color; unlike the content item holder, this bind never enables the
        // overlay.
        mSubjectIcon.setOverlayColor(itemView.getResources().getColor(
                R.color.learn_button_background_unavailable));
    }
}
