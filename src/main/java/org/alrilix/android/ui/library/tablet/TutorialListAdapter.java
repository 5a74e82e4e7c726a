/*
 * Builds the tablet library's tutorial columns. Each row is a fixed-width column showing a
 * tutorial title above a vertical list of that tutorial's content items. onCreateViewHolder
 * inflates a column, the holder sets up the inner list, its adapter and a border drawable, and
 * bindItem fills them. Call updatePath before any bind, because bindItem builds item paths from
 * mBoundPath. Scrolling or restoring the inner list recomputes which border sides are shown.
 */
package org.alrilix.android.ui.library.tablet;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.FluentIterable;

import org.alrilix.android.R;
import org.alrilix.android.ui.ContentItemRenderStateProvider;
import org.alrilix.android.ui.library.BorderDrawable;
import org.alrilix.android.ui.library.ContentListAdapter;
import org.alrilix.android.ui.library.ContextualizedContentItemIdentifiable;
import org.alrilix.android.ui.library.RestorableTopicTreeItemViewHolder;
import org.alrilix.android.ui.library.StatefulTopicTreeItemsAdapter;
import org.alrilix.android.ui.view.ScrollDirection;
import org.alrilix.android.ui.view.ScrollUtils;
import org.alrilix.core.progress.models.BestScoreProvider;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.Tutorial;

/**
 * RecyclerView adapter for showing the tutorials in the tablet library.
 */
public class TutorialListAdapter
        extends StatefulTopicTreeItemsAdapter<Tutorial, TutorialListAdapter.TutorialItemHolder> {

  /**
   * Shared by every holder, so restoreViewState can post its border update to the main thread
   * instead of running it inline.
   */
  @VisibleForTesting
  static final Handler MAIN_LOOP_HANDLER = new Handler(Looper.getMainLooper());

  private final ContentItemRenderStateProvider mItemRenderStateProvider;
  private final BestScoreProvider mBestScoreProvider;
  private final TopicTutorialListAnimationCoordinator mAnimationCoordinator;
  /**
   * Read by every bindItem call, so it must be set before rows are bound, or binding throws
   * NullPointerException.
   */
  TopicPath mBoundPath;

  public TutorialListAdapter(
      Context context,
      ContentItemRenderStateProvider itemRenderStateProvider,
      BestScoreProvider bestScoreProvider,
      TopicTutorialListAnimationCoordinator animationCoordinator) {
    super(context);

    mItemRenderStateProvider = itemRenderStateProvider;
    mBestScoreProvider = bestScoreProvider;
    mAnimationCoordinator = animationCoordinator;
  }

  @Override
  public TutorialItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View tutorialList = LayoutInflater
        .from(mContext)
        .inflate(R.layout.tutorial_list_column, parent, false);
    return new TutorialItemHolder(
        mContext,
        tutorialList,
        mItemRenderStateProvider,
        mBestScoreProvider);
  }

  @Override
  public void onBindViewHolder(TutorialItemHolder viewHolder, int position) {
    // This runs on every bind, so a recycled holder is registered with the coordinator again each
    // time it shows a new position.
    super.onBindViewHolder(viewHolder, position);
    mAnimationCoordinator.registerTutorial(
        viewHolder.mTutorialTitle,
        viewHolder.mContentItemList);
  }

  /**
   * Only stores the path and does not notify the adapter, so rows that are already bound keep
   * their old paths until they are rebound.
   */
  public void updatePath(TopicPath topicPath) {
    mBoundPath = topicPath;
  }

  /**
   * Given a viewholder's border drawable and the content item list, updates the border properties
   * based on whether or not the content item list can scroll in that direction.  This is only
   * relevant in the case where there are so many lessons that they go off the list.
   */
  static void updateSidesOfBackground(BorderDrawable background, RecyclerView tutorial) {
    // Each side follows its own check, so in mid-list both the top and bottom sides can show at
    // once.
    boolean canScrollUp = ScrollUtils.canViewScroll(tutorial, ScrollDirection.UP);
    background.showSide(BorderDrawable.Side.TOP, canScrollUp);

    boolean canScrollDown = ScrollUtils.canViewScroll(tutorial, ScrollDirection.DOWN);
    background.showSide(BorderDrawable.Side.BOTTOM, canScrollDown);
  }


  class TutorialItemHolder extends RestorableTopicTreeItemViewHolder<Tutorial> {
    @BindView TextView mTutorialTitle;
    @BindView RecyclerView mContentItemList;

    private final ContentListAdapter mAdapter;
    final BorderDrawable mTutorialBackground;
    /**
     * The border depends on the scroll position, so it is recomputed on every scroll of the inner
     * list.
     */
    private final RecyclerView.OnScrollListener mScrollListener =
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateSidesOfBackground(mTutorialBackground, recyclerView);
          }
        };

    TutorialItemHolder(Context context, View itemView, ContentItemRenderStateProvider stateProvider,
        BestScoreProvider bestScoreProvider) {
      super(itemView);

      Resources resources = itemView.getResources();
      // This replaces the inflated params with the dimension-resource width and full parent
      // height, and the margins start at zero.
      ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
          (int) resources.getDimension(R.dimen.tutorial_column_width),
          ViewGroup.LayoutParams.MATCH_PARENT);
      itemView.setLayoutParams(params);

      RecyclerView.LayoutManager layoutManager =
          new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
      mContentItemList.setLayoutManager(layoutManager);

      // The holder keeps this same drawable instance, so updateSidesOfBackground can toggle its
      // sides later.
      mTutorialBackground = new BorderDrawable(
          resources.getDimensionPixelSize(R.dimen.tutorial_column_border_width),
          resources.getColor(R.color.tutorial_column_border));
      mContentItemList.setBackgroundDrawable(mTutorialBackground);
      mContentItemList.addOnScrollListener(mScrollListener);

      // Each holder owns one inner adapter for its whole life, and bindItem only swaps that
      // adapter's list.
      mAdapter = new ContentListAdapter(context, stateProvider, bestScoreProvider);
      mContentItemList.setAdapter(mAdapter);
    }

    @Override
    public void bindItem(Tutorial item, int position, int listSize) {
      mTutorialTitle.setText(item.translatedTitle);
      // For a bound path (d, s, t) and a tutorial whose topicId is x, this gives (d, s, t, x).
      TopicPath topicPath = TopicPath.of(
          mBoundPath.domain(),
          mBoundPath.getSubjectId(),
          mBoundPath.getTopicId(),
          item.topicId);
      // Each child is paired with the tutorial's path, so an empty child list produces an empty
      // inner list.
      mAdapter.updateList(FluentIterable
          .from(item.getChildren())
          .transform((ContentItemIdentifiable contentItem) -> ContextualizedContentItemIdentifiable
              .create(contentItem, topicPath))
          .toList());
    }

    @Override
    public void restoreViewState(Parcelable state) {
      // No saved state means the list starts at the top, instead of keeping a recycled holder's
      // previous scroll position.
      if (state == null) {
        mContentItemList.getLayoutManager().scrollToPosition(0);
      } else {
        mContentItemList.getLayoutManager().onRestoreInstanceState(state);
      }

      // The border check is posted so that it runs after this call returns, not in the middle of
      // the restore.
      MAIN_LOOP_HANDLER.post(() ->
              updateSidesOfBackground(mTutorialBackground, mContentItemList));
    }

    @Override
    public Parcelable getViewState() {
      // Returns the layout manager's own state, in the same form that restoreViewState passes back
      // to onRestoreInstanceState.
      return mContentItemList.getLayoutManager().onSaveInstanceState();
    }
  }
}
