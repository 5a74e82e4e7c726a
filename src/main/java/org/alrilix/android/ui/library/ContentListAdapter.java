/*
 * Shows the child content items of a topic tree item, each paired with its topic path. Items given
 * without a path are wrapped with the path stored by updateTopicPath. Every view holder gets this
 * adapter as its render-state provider and as its selection handler. A tap then starts an activity
 * for the bound item. Availability and level queries are passed straight on to the provider given
 * to the constructor.
 */
package org.alrilix.android.ui.library;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;

import java.util.List;

import org.alrilix.android.ui.ContentItemIntents;
import org.alrilix.android.ui.ContentItemRenderStateProvider;
import org.alrilix.core.progress.models.BestScoreProvider;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.tracking.models.ConversionExtras;

/**
 * List adapter for displaying a list of all children content items of a topic tree item.
 */
public class ContentListAdapter
        extends SimpleTopicTreeItemsAdapter<ContextualizedContentItemIdentifiable, ContentItemHolder>
        implements ContentItemRenderStateProvider, ElementSelectionHandler<ContentItemHolder> {

    /**
     * Required: the constructor rejects null, because the holders' render-state calls are
     * forwarded here.
     */
    private final ContentItemRenderStateProvider mItemRenderStateProvider;
    /**
     * Not checked for null. It is handed to every new holder exactly as given.
     */
    private final BestScoreProvider mBestScoreProvider;
    // Older form: plain items given to updateList are placed under this path.
    private Optional<TopicPath> mTopicPath = Optional.absent();

    public ContentListAdapter(
            Context context,
            ContentItemRenderStateProvider itemRenderStateProvider,
            BestScoreProvider missionProgressProvider) {
        super(context);
        mItemRenderStateProvider = Preconditions.checkNotNull(itemRenderStateProvider);
        mBestScoreProvider = missionProgressProvider;
    }

    /**
     * Must be called before updateList receives any item without its own path. Otherwise
     * mTopicPath.get() on an absent Optional throws IllegalStateException.
     */
    public void updateTopicPath(TopicPath topicPath) {
        mTopicPath = Optional.of(topicPath);
    }

    /**
     * Items without a topic path of their own are placed under the one set by updateTopicPath.
     */
    @Override
    public void updateList(List<? extends ContextualizedContentItemIdentifiable> items) {
        // The list is viewed as a raw List<?> so that plain ContentItemIdentifiable items can be
        // handled. Contextualized items pass through unchanged. Any other item is cast and wrapped
        // with the stored path, and an object that is neither type causes a ClassCastException.
        // The result is built eagerly into a new list.
        super.updateList(FluentIterable.from((List<?>) items)
                .transform(item -> item instanceof ContextualizedContentItemIdentifiable
                        ? (ContextualizedContentItemIdentifiable) item
                        : ContextualizedContentItemIdentifiable.create(
                                (ContentItemIdentifiable) item, mTopicPath.get()))
                .toList());
    }

    @Override
    public ContentItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This adapter is passed as the holder's render-state provider, so the holder's
        // availability and level queries come back through isAvailable and getLevel below.
        ContentItemHolder holder =
                ContentItemHolder.newInstance(mContext, parent, this, mBestScoreProvider);
        holder.registerSelectionHandler(this);
        return holder;
    }

    @Override
    public void onElementSelected(ContentItemHolder element) {
        // The item bound to the holder carries its own topic path, which goes into the intent.
        mContext.startActivity(getIntentForContentItem(element.getBoundItem()));
    }

    private Intent getIntentForContentItem(
            ContextualizedContentItemIdentifiable identifiableContentItem) {
        ConversionExtras.Referrer referrer = ConversionExtras.Referrer.EXPLORE;
        // The referrer is always EXPLORE for items opened from this list.
        return ContentItemIntents.createFromId(
                mContext,
                identifiableContentItem.getIdentifier(),
                identifiableContentItem.topicPath(),
                referrer);
    }

    @Override
    public boolean isAvailable(ContentItemIdentifier contentItemId, TopicPath topicPath) {
        return mItemRenderStateProvider.isAvailable(contentItemId, topicPath);
    }

    @Override
    public UserProgressLevel getLevel(ContentItemIdentifier contentId) {
        return mItemRenderStateProvider.getLevel(contentId);
    }
}
