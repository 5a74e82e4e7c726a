/*
 * Concrete adapter for recently worked on content items. It answers availability and progress
 * level from a ContentItemRenderStateProvider keyed on the item's identifier, and inflates the
 * same item layout for every view type.
 */
package org.alrilix.android.ui.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import org.alrilix.android.R;
import org.alrilix.android.ui.ContentItemRenderStateProvider;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnContentItem;

class RecentlyWorkedOnContentItemsAdapter extends
        RecentlyWorkedOnAdapter<RecentlyWorkedOnContentItem, RecentlyWorkedOnContentItemViewHolder> {

    RecentlyWorkedOnContentItemsAdapter(
            Picasso picasso,
            ContentItemRenderStateProvider contentItemRenderStateProvider,
            RecentlyWorkedOnNavigationListener<RecentlyWorkedOnContentItem> navigationListener,
            DomainSubjectListFragment.DeletionListener deletionListener,
            View.OnLongClickListener onLongClickListener) {
        super(picasso,
                new RecentlyWorkedOnItemAvailabilityProvider<RecentlyWorkedOnContentItem>() {
                    @Override
                    public boolean isAvailable(RecentlyWorkedOnContentItem item) {
                        // Availability depends on both the identifier and the topic path, while
                        // the level below is looked up by identifier alone.
                        return contentItemRenderStateProvider.isAvailable(
                                item.item().getIdentifier(), item.topicPath());
                    }

                    @Override
                    public UserProgressLevel getLevel(RecentlyWorkedOnContentItem item) {
                        return contentItemRenderStateProvider.getLevel(item.item().getIdentifier());
                    }
                },
                navigationListener,
                deletionListener,
                onLongClickListener);
    }

    @Override
    public RecentlyWorkedOnContentItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The view type is ignored. The view is inflated without attaching because the
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.library_recently_worked_on_item, viewGroup, false);
        return new RecentlyWorkedOnContentItemViewHolder(view);
    }
}
