/*
 * Holds one subject tile. Binding sets the title and content description and loads the square
 * topic icon, resized to the tile size, center-cropped and given rounded corners. It then applies
 * an overlay color and fades the tile when the provider reports no available items for the
 * subject. A click on the icon sends the base holder's last bound item to the navigation listener.
 * The corner radius is read once in the constructor and reused on every bind.
 */
package org.alrilix.android.ui.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

import org.alrilix.android.R;
import org.alrilix.android.ui.utils.ResourceUtils;
import org.alrilix.android.ui.utils.RoundedTransformation;
import org.alrilix.android.ui.utils.TopicIcon;
import org.alrilix.android.ui.utils.TopicIconUtils;
import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.models.TopicPath;

final class SubjectItemHolder extends TopicTreeItemViewHolder<TopicParent>
        implements View.OnClickListener {

    @BindView(R.id.subject_icon) OverlayImageView mSubjectIcon;
    @BindView(R.id.subject_title) TextView mSubjectTitle;

    private final int mCornerRadiusPx;
    private final Picasso mPicasso;
    private final TopicDetailsProvider mDetailsProvider;
    private final SubjectListAdapter.NavigationListener mNavigationListener;

    public static SubjectItemHolder newInstance(
            Context context,
            ViewGroup parent,
            Picasso picasso,
            TopicDetailsProvider topicDetailsProvider,
            SubjectListAdapter.NavigationListener navigationListener) {
        // attachToRoot is false because the RecyclerView attaches the tile itself. The parent only
        // supplies layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.subject_tile, parent, false);
        return new SubjectItemHolder(
                itemView, picasso, topicDetailsProvider, navigationListener);
    }

    private SubjectItemHolder(
            View itemView,
            Picasso picasso,
            TopicDetailsProvider detailsProvider,
            SubjectListAdapter.NavigationListener navigationListener) {
        super(itemView);
        // Only the icon listens for clicks, not the whole tile.
        mSubjectIcon.setOnClickListener(this);
        // Null dependencies fail here at construction rather than at the first bind or click.
        mPicasso = Preconditions.checkNotNull(picasso);
        mDetailsProvider = Preconditions.checkNotNull(detailsProvider);
        mNavigationListener = Preconditions.checkNotNull(navigationListener);
        mCornerRadiusPx = itemView.getResources().getDimensionPixelSize(
                R.dimen.discover_items_icon_corner_radius);
    }

    @Override
    public void bindItem(TopicParent subject, int position, int adapterSize) {
        mSubjectIcon.setContentDescription(subject.translatedTitle);
        mSubjectTitle.setText(subject.translatedTitle);

        // The path built from the subject's domain and topicId selects which icon is loaded.
        TopicPath path = TopicPath.of(subject.domain, subject.topicId);
        TopicIcon topicIcon = TopicIcon.SQUARE;

        // Picasso loads the icon asynchronously. It is resized to the tile dimensions,
        // center-cropped to fill them and rounded with the stored radius before it lands in the
        // icon view.
        TopicIconUtils.loadTopicIcon(
                itemView.getContext(),
                mPicasso,
                TopicIconUtils.TopicIconContext.DISCOVER_CARD,
                path,
                topicIcon)
                .resizeDimen(R.dimen.subject_tile_width, R.dimen.subject_tile_height)
                .centerCrop()
                .transform(new RoundedTransformation(mCornerRadiusPx))
                .into(mSubjectIcon);

        mSubjectIcon.setOverlayColor(itemView.getResources().getColor(R.color.subject_overlay));

        // Subjects without available items are shown faded
        if (mDetailsProvider.hasAvailableItems(subject.topicId)) {
            // Opacity is set in both branches because holders are recycled. A tile faded for one
            // subject must be reset to 1 when it is reused for an available one.
            itemView.setAlpha(1);
        } else {
            // The faded alpha is read from an integer resource through
            // ResourceUtils.getFloatAlpha.
            float mAlphaFaded = ResourceUtils.getFloatAlpha(itemView.getResources(), R.integer.subject_faded);
            itemView.setAlpha(mAlphaFaded);
        }
    }

    @Override
    public void onClick(View view) {
        // Sends mLastBoundItem, the item the base holder tracks, rather than looking the subject
        // up by position.
        mNavigationListener.onNavigateToSubject(mLastBoundItem);
    }
}
