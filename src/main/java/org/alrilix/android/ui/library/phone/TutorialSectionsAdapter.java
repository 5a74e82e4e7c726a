/*
 * Shows tutorials and their content items as one flat RecyclerView list, with a header row per
 * tutorial followed by its children, using TwoLevelListHolder to map positions. updateList
 * rebuilds that holder and, when bookmarking resources exist, creates one BookmarkingHelper per
 * tutorial whose status changes refresh that tutorial's header row. Taps on content rows come back
 * through onElementSelected and open the item. Availability and level queries pass straight
 * through to the wrapped provider. close releases the current helpers.
 */
package org.alrilix.android.ui.library.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.io.Closeable;
import java.util.List;
import java.util.Map;

import org.alrilix.android.ui.ContentItemIntents;
import org.alrilix.android.ui.ContentItemRenderStateProvider;
import org.alrilix.android.ui.library.ContentItemHolder;
import org.alrilix.android.ui.library.ContextualizedContentItemIdentifiable;
import org.alrilix.android.ui.library.ElementSelectionHandler;
import org.alrilix.android.ui.library.UpdatableItemsAdapter;
import org.alrilix.android.ui.utils.BookmarkingHelper;
import org.alrilix.core.progress.models.BestScoreProvider;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.Tutorial;
import org.alrilix.core.tracking.models.ConversionExtras;

/**
 * This adapter is responsible for creating and binding views of a tutorial two-level list.
 * The first-level list items are TopicGroupHeaderViews for each Tutorial in the mList. The
 * second-level list items are ContentItemHolders for each child ContentItemIdentifiable in
 * the mList.
 */
public class TutorialSectionsAdapter extends
    UpdatableItemsAdapter<Tutorial, RecyclerView.ViewHolder> implements
        Closeable,
        ContentItemRenderStateProvider,
        ElementSelectionHandler<ContentItemHolder> {
  private static final int VIEW_TYPE_TOPIC = 0;
  private static final int VIEW_TYPE_CONTENT = 1;

  private final Activity mActivity;
  private final ContentItemRenderStateProvider mItemRenderStateProvider;
  private final BestScoreProvider mBestScoreProvider;
  private final BookmarkingHelper.Resources mResources;
  private final TopicPath mTopicPath;

  /**
   * Starts empty, so getItemCount returns 0 until updateList is first called.
   */
  private TwoLevelListHolder<Tutorial, ContentItemIdentifiable> mList = new TwoLevelListHolder<>(
      ImmutableList.<Tutorial>of());
  /**
   * Keyed by tutorial; stays empty when bookmarking resources are null.
   */
  private Map<Tutorial, BookmarkingHelper> mBookmarkingHelpers = ImmutableMap.of();

  public TutorialSectionsAdapter(
      Activity activity,
      BookmarkingHelper.Resources bookmarkingResources,
      ContentItemRenderStateProvider itemRenderStateProvider,
      BestScoreProvider bestScoreProvider,
      TopicPath topicPath) {
    mActivity = Preconditions.checkNotNull(activity);
    mResources = Preconditions.checkNotNull(bookmarkingResources);
    mTopicPath = Preconditions.checkNotNull(topicPath);
    mItemRenderStateProvider = Preconditions.checkNotNull(itemRenderStateProvider);
    mBestScoreProvider = Preconditions.checkNotNull(bestScoreProvider);
    // Stable ids come from getItemId, so RecyclerView can track rows across updates.
    setHasStableIds(true);
  }

  /**
   * Older form without bookmarking: the tutorial headers get no bookmark button, and no best
   * scores are known.
   */
  public TutorialSectionsAdapter(
      Context context,
      ContentItemRenderStateProvider itemRenderStateProvider,
      TopicPath topicPath) {
    // A Context that is not an Activity fails here with ClassCastException; a null mResources
    // turns off all bookmark helpers.
    mActivity = (Activity) Preconditions.checkNotNull(context);
    mResources = null;
    mTopicPath = Preconditions.checkNotNull(topicPath);
    mItemRenderStateProvider = Preconditions.checkNotNull(itemRenderStateProvider);
    // Best-score lookups always return absent in this form.
    mBestScoreProvider = itemId -> Optional.absent();
    setHasStableIds(true);
  }

  @Override
  public void updateList(List<? extends Tutorial> tutorials) {
    // mList must be replaced before the helpers are built, because each helper's header position
    // is read from it below.
    mList = new TwoLevelListHolder<>(tutorials);

    // The previous helpers are closed before the map is replaced, so their subscriptions stop
    // posting updates for the old list.
    for (BookmarkingHelper helper : mBookmarkingHelpers.values()) {
      helper.close();
    }

    // When mResources is null the filter drops every tutorial, giving an empty map, and headers
    // are then bound with an absent helper.
    mBookmarkingHelpers = FluentIterable.from(tutorials)
        .transform(Tutorial.class::cast)
        .filter(tutorial -> mResources != null)
        .toMap(tutorial -> {
          BookmarkingHelper helper = new BookmarkingHelper(
              tutorial, mTopicPath, tutorial.getTranslatedTitle(), mActivity, mResources);
          // The header position is captured once per updateList, and later status changes refresh
          // that index.
          final int position = mList.getParentPosition(tutorial);
          helper.getStatusObservable()
              .distinctUntilChanged()
              .subscribe(status -> mActivity.runOnUiThread(
                  () -> TutorialSectionsAdapter.this.notifyItemChanged(position)));

          return helper;
        });

    // The whole list may have changed shape, so every row is refreshed.
    notifyDataSetChanged();
  }

  @Override
  public void close() {
    // Only the current helpers are closed; the map is kept.
    for (BookmarkingHelper helper : mBookmarkingHelpers.values()) {
      helper.close();
    }
  }

  @Override
  public long getItemId(int position) {
    // The id is the hash of the row's identifier, for headers and children alike.
    return mList.get(position).getIdentifier().hashCode();
  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Header rows are exactly the offsets TwoLevelListHolder recorded for each tutorial.
    return mList.isParentPosition(position) ? VIEW_TYPE_TOPIC : VIEW_TYPE_CONTENT;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case VIEW_TYPE_TOPIC:
        return TopicGroupHeaderView.newInstance(mActivity, parent);

      case VIEW_TYPE_CONTENT:
        ContentItemHolder holder = ContentItemHolder.newInstance(
            mActivity, parent, this, mBestScoreProvider);
        holder.registerSelectionHandler(this);
        return holder;

      default:
        throw new IllegalArgumentException("Unexpected view type: " + viewType);
    }
  }

  public int getTutorialPosition(Tutorial tutorial) {
    return mList.getParentPosition(tutorial);
  }

  private int getParentTutorialPosition(int position) {
    return getParentTutorialPosition(mList, position);
  }

  /**
   * Walks backward to the nearest header. Example: for T0, C0, C1, T1, C2, position 2 checks 2 and
   * 1 and stops at 0, while position 4 stops at 3.
   */
  static int getParentTutorialPosition(
      TwoLevelListHolder<Tutorial, ContentItemIdentifiable> list,
      int position) {
    for (int i = position; i >= 0; i--) {
      if (list.isParentPosition(i)) {
        return i;
      }
    }

    // Every child position has its parent at a lower position, so we should never get here.
    throw new IllegalStateException("Unable to find parent for position " + position);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    switch (viewHolder.getItemViewType()) {
      case VIEW_TYPE_TOPIC:
        // The header gets its helper, or absent when bookmarking is off.
        Tutorial tutorial = mList.getAsParent(position);
        ((TopicGroupHeaderView) viewHolder).bindItem(
            tutorial,
            Optional.fromNullable(mBookmarkingHelpers.get(tutorial)));
        break;

      case VIEW_TYPE_CONTENT:
        int parentPos = getParentTutorialPosition(position);
        Tutorial parent = mList.getAsParent(parentPos);
        ContentItemIdentifiable item = mList.getAsItem(position);
        // The child's path is the adapter's path extended with its parent tutorial's topicId, so
        // an opened item keeps its tutorial context.
        ContextualizedContentItemIdentifiable bindingItem =
            ContextualizedContentItemIdentifiable.create(item,
                mTopicPath.extendWith(parent.topicId));

        // Index within the tutorial: with T1 at 3, position 4 gives 4 − 3 − 1 = 0; count is that
        // tutorial's number of children.
        int pos = position - parentPos - 1;
        int count = parent.getChildren().size();
        ((ContentItemHolder) viewHolder).bindItem(bindingItem, pos, count);
        break;

      default:
        throw new IllegalArgumentException("Unexpected view type: " + viewHolder.getItemViewType());
    }
  }

  @Override
  public void onElementSelected(ContentItemHolder sender) {
    // Opens the bound item with the EXPLORE referrer.
    mActivity.startActivity(getIntentForContentItem(sender.getBoundItem()));
  }

  private Intent getIntentForContentItem(ContextualizedContentItemIdentifiable contentItem) {
    return ContentItemIntents.createFromId(
        mActivity,
        contentItem.getIdentifier(),
        contentItem.topicPath(),
        ConversionExtras.Referrer.EXPLORE);
  }

  /**
   * The adapter passes itself to each content holder as the render-state provider and forwards
   * these queries to the wrapped one.
   */
  @Override
  public boolean isAvailable(
      ContentItemIdentifier contentItemId,
      TopicPath topicPath) {
    return mItemRenderStateProvider.isAvailable(contentItemId, topicPath);
  }

  @Override
  public UserProgressLevel getLevel(ContentItemIdentifier contentId) {
    return mItemRenderStateProvider.getLevel(contentId);
  }
}
