/*
 * Feeds a RecyclerView with related videos. updateList swaps in an immutable copy of the whole
 * list and refreshes every row. Each row is bound through its holder, and the adapter stores the
 * row's preview data as the view tag for the holder's click handler.
 */
package org.alrilix.android.ui.exercises;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.alrilix.android.R;
import org.alrilix.android.ui.library.UpdatableItemsAdapter;

class RelatedVideosAdapter extends UpdatableItemsAdapter<VideoWithPreviewData, RelatedVideosViewHolder> {

    private final Picasso mPicasso;
    private List<VideoWithPreviewData> mVideos = ImmutableList.of();

    RelatedVideosAdapter(Picasso picasso) {
        this.mPicasso = Preconditions.checkNotNull(picasso);
        // Stable ids require getItemId to return a fixed id for each item, which the video
        // identifier's hash provides.
        this.setHasStableIds(true);
    }

    @Override
    public RelatedVideosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.empty_fastscroll_activity_item, parent, false);
        return new RelatedVideosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RelatedVideosViewHolder holder, int position) {
        VideoWithPreviewData videoWithPreviewData = mVideos.get(position);
        holder.bindItem(videoWithPreviewData, mPicasso);
        // RelatedVideosViewHolder.onClick reads this tag and throws if it is null. It is reset on
        // every bind, so a recycled row never keeps an old video's data.
        holder.itemView.setTag(videoWithPreviewData.previewData());
    }

    @Override
    public final long getItemId(int position) {
        // The identifier's hashCode is widened to a long, so the same video keeps the same id
        // across updateList calls.
        return mVideos.get(position)
                .video()
                .getIdentifier()
                .hashCode();
    }

    @Override
    public int getItemCount() {
        return mVideos.size();
    }

    public void updateList(List<? extends VideoWithPreviewData> updatedList) {
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        // Guava's copyOf throws on null elements.
        this.mVideos = ImmutableList.copyOf(updatedList);

        // Refreshes every row at once rather than notifying per-item changes.
        notifyDataSetChanged();
    }
}
