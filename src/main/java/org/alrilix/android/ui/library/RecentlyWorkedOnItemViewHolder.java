package org.alrilix.android.ui.library;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

import org.alrilix.android.R;
import org.alrilix.android.ui.utils.ResourceUtils;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnItem;

/**
 * Generic parent implementation for RecentWorkOnItems.
 * @param <T> RecentlyWorkedOnItems have different identifiers, this generic type is used
 *           to allow each ViewHolder to get access to its specific type.
 */
abstract class RecentlyWorkedOnItemViewHolder<T extends RecentlyWorkedOnItem>
        extends RecyclerView.ViewHolder {
    @BindView
    ImageButton mRemoveButton;

    RecentlyWorkedOnItemViewHolder(View itemView) {
        super(itemView);
        // Binding here in the base constructor also fills subclass fields, so they are set before
        // subclass constructors go on.
        ButterKnife.bind(this, itemView);

        // Tint the delete button icon.
        int iconTintColor = itemView.getResources().getColor(R.color.white);
        // The wrapped drawable takes the tint and must be set back on the button for it to show.
        Drawable deleteDrawable = DrawableCompat.wrap(mRemoveButton.getDrawable());
        DrawableCompat.setTint(deleteDrawable, iconTintColor);
        mRemoveButton.setImageDrawable(deleteDrawable);
    }

    /**
     * @param recentlyWorkedOn           The recently worked on item
     * @param picasso                    Picasso instance for loading images
     * @param availabilityProvider       Provider for determining is a content item is available
     * @param navigationListener         Provider for navigation actions.
     * @param deletionListener           Represents the deletion listener to be called when the
     *                                   recently worked on item is deleted.
     * @param isDeletionEnabled          Whether or not to show the deletion button for the item.
     * @param onLongItemClickListener    Long click listener set on the item view.
     */
    public void bindItem(
            T recentlyWorkedOn,
            Picasso picasso,
            RecentlyWorkedOnItemAvailabilityProvider<T> availabilityProvider,
            RecentlyWorkedOnNavigationListener<T> navigationListener,
            DomainSubjectListFragment.DeletionListener deletionListener,
            boolean isDeletionEnabled,
            View.OnLongClickListener onLongItemClickListener) {
        Preconditions.checkNotNull(recentlyWorkedOn);
        Preconditions.checkNotNull(navigationListener);
        Preconditions.checkNotNull(deletionListener);
        Resources resources = itemView.getResources();

        // Listeners are set on every bind because a recycled holder may have shown a different
        // item.
        itemView.setOnClickListener(navigationListener.onClickListener(recentlyWorkedOn));
        itemView.setOnLongClickListener(onLongItemClickListener);

        String title = recentlyWorkedOn.item().getTranslatedTitle();
        if (isDeletionEnabled) {
            mRemoveButton.setVisibility(View.VISIBLE);
            // The lambda holds this bind's item, so the listener is replaced on each bind.
            mRemoveButton.setOnClickListener(v ->
                    deletionListener.onDeleteRecentlyWorkedOnItem(recentlyWorkedOn));
            // The item title is put into the format string, giving screen readers a per-item
            // description.
            mRemoveButton.setContentDescription(String.format(
                    resources.getString(R.string.delete_recently_worked_entry), title));
        } else {
            mRemoveButton.setVisibility(View.GONE);
            // Cleared when hidden so a recycled row cannot delete a previous item.
            mRemoveButton.setOnClickListener(null);
        }

        // Alpha is set on both branches so a recycled row does not stay dimmed.
        if (availabilityProvider.isAvailable(recentlyWorkedOn)) {
            itemView.setAlpha(1.0f);
        } else {
            float alphaLevel = ResourceUtils.getFloatAlpha(itemView.getResources(),
                    R.dimen.disabled_alpha);
            itemView.setAlpha(alphaLevel);
        }
    }
}
