/*
 * RecyclerView adapter that lists a subject's topics on tablets, one TopicRowItemHolder per
 * BookmarkableTopicParent. Every new holder receives the same Picasso instance, subject id,
 * render-state and best-score providers and animation coordinator that this adapter was built
 * with. Binding lets the superclass fill the row, then registers the row's title-and-icon
 * container with the coordinator so the row can take part in the entrance animation.
 */
package org.alrilix.android.ui.library.tablet;

import android.content.Context;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

import org.alrilix.android.ui.ContentItemRenderStateProvider;
import org.alrilix.android.ui.library.StatefulTopicTreeItemsAdapter;
import org.alrilix.android.ui.utils.BookmarkableTopicParent;
import org.alrilix.core.progress.models.BestScoreProvider;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;

public class TopicListFullContentAdapter
        extends StatefulTopicTreeItemsAdapter<BookmarkableTopicParent, TopicRowItemHolder> {
    private final Picasso mPicasso;
    private final TopicIdentifier mSubjectId;
    private final ContentItemRenderStateProvider mItemRenderStateProvider;
    private final BestScoreProvider mBestScoreProvider;
    private final TopicTutorialListAnimationCoordinator mAnimationCoordinator;

    public TopicListFullContentAdapter(
            Context context,
            Picasso picasso,
            TopicIdentifier subjectId,
            ContentItemRenderStateProvider itemRenderStateProvider,
            BestScoreProvider bestScoreProvider,
            TopicTutorialListAnimationCoordinator animationCoordinator) {
        super(context);
        // Every collaborator is required; a null argument fails here with NullPointerException
        // instead of later during view creation or binding.
        mPicasso = Preconditions.checkNotNull(picasso);
        mSubjectId = Preconditions.checkNotNull(subjectId);
        mItemRenderStateProvider = Preconditions.checkNotNull(itemRenderStateProvider);
        mBestScoreProvider = Preconditions.checkNotNull(bestScoreProvider);
        mAnimationCoordinator = Preconditions.checkNotNull(animationCoordinator);
    }

    @Override
    public TopicRowItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used, so every row is built from the same layout and holder type.
        return TopicRowItemHolder.newInstance(
                mContext,
                parent,
                mPicasso,
                mSubjectId,
                mItemRenderStateProvider,
                mBestScoreProvider,
                mAnimationCoordinator);
    }

    @Override
    public void onBindViewHolder(final TopicRowItemHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        // The coordinator records this only while it is attached to a root view; otherwise the
        // call does nothing. While it is attached, each bind, including a rebind of a recycled
        // holder, adds a new topic entry.
        mAnimationCoordinator.registerTopic(viewHolder.mTitleIconContainer);
    }
}
