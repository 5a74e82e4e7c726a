/*
 * Shows a recently worked on content item. The shared bindItem wires clicks, the remove button and
 * availability alpha; this class then adds the title and a thumbnail drawn for the item's progress
 * level, with a tinted overlay on the thumbnail image.
 */
package org.alrilix.android.ui.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import org.alrilix.android.R;
import org.alrilix.android.ui.ContentItemUtils;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnContentItem;

class RecentlyWorkedOnContentItemViewHolder
        extends RecentlyWorkedOnItemViewHolder<RecentlyWorkedOnContentItem> {

    @BindView
    ViewGroup mContentItemThumbnailView;
    @BindView
    TextView mTitleView;
    @BindView
    OverlayImageView mThumbnailImage;

    RecentlyWorkedOnContentItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(
            RecentlyWorkedOnContentItem item,
            Picasso picasso,
            RecentlyWorkedOnItemAvailabilityProvider<RecentlyWorkedOnContentItem>
                    availabilityProvider,
            RecentlyWorkedOnNavigationListener<RecentlyWorkedOnContentItem> navigationListener,
            DomainSubjectListFragment.DeletionListener deletionListener,
            boolean isDeletionEnabled,
            View.OnLongClickListener onLongItemClickListener) {
        // Runs the shared binding first; the base checks the item and listeners for null before
        // anything here reads them.
        super.bindItem(item,
                picasso,
                availabilityProvider,
                navigationListener,
                deletionListener,
                isDeletionEnabled,
                onLongItemClickListener);

        String title = item.item().getTranslatedTitle();
        mTitleView.setText(title);

        // The level comes from the adapter's availability provider, so the thumbnail reflects the
        // user's progress on this item.
        ContentItemUtils.loadContentItemThumbnail(
                picasso,
                mContentItemThumbnailView,
                item.item(),
                item.topicPath(),
                ContentItemUtils.ThumbnailContext.RECENTLY_WORKED_ON,
                availabilityProvider.getLevel(item),
                false);

        // The overlay is enabled on every bind, whatever the item's availability.
        mThumbnailImage.setOverlayEnabled(true);
        mThumbnailImage.setOverlayColor(itemView.getResources().getColor(
                R.color.learn_button_background_unavailable));
    }
}
