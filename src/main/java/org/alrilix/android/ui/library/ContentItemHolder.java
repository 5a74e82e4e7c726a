/*
 * Builds and fills one content row of the library list. newInstance inflates the row and creates
 * the holder, and ButterKnife fills the icon and title fields from that row. bindItem then runs
 * for each position and sets the title, the kind icon, the progress tint, the subway segment and
 * the enabled state, reading progress and availability from the render-state provider. Taps reach
 * the registered handler through the row's click listener, and bindItem disables any row that is
 * not available.
 */
package org.alrilix.android.ui.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;

import org.alrilix.android.R;
import org.alrilix.android.ui.ContentItemRenderStateProvider;
import org.alrilix.core.progress.models.BestScoreProvider;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

/**
 * ViewHolder for a Khan Academy library content item.
 */
public final class ContentItemHolder extends TopicTreeItemViewHolder<ContextualizedContentItemIdentifiable> {

  @BindView(R.id.recycler_view_item_content_icon)
  ContentSubwayIconView mContentIconView;

  @BindView(R.id.recycler_view_item_content_title)
  TextView mContentTitleView;

  private final ContentItemRenderStateProvider mRenderStateProvider;
  private final float mDisabledAlpha;

  private ContentItemHolder(
      View itemView,
      ContentItemRenderStateProvider renderStateProvider) {
    super(itemView);
    // Fills mContentIconView and mContentTitleView through the generated binding. It must run
    // before bindItem, which writes to both fields.
    ButterKnife.bind(this, itemView);
    mRenderStateProvider = Preconditions.checkNotNull(renderStateProvider);
    // Converts the 0–255 integer resource into the 0–1 range that setAlpha takes; for example, a
    // resource value of 102 gives 0.4.
    mDisabledAlpha = itemView.getResources().getInteger(R.integer.bitmap_disabled_alpha) / 255f;
  }

  public static ContentItemHolder newInstance(
      Context context,
      ViewGroup parent,
      ContentItemRenderStateProvider renderStateProvider,
      BestScoreProvider bestScoreProvider) {
    // Passing false lets RecyclerView attach the row itself, while parent still supplies the
    // layout params.
    View itemView = LayoutInflater.from(context).inflate(R.layout.content_item_row, parent, false);
    return new ContentItemHolder(itemView, renderStateProvider);
  }

  /**
   * The handler hears of taps on available items only.
   */
  public void registerSelectionHandler(final ElementSelectionHandler<ContentItemHolder> handler) {
    // Hands over the holder rather than an item, so the handler reads whatever was bound most
    // recently.
    itemView.setOnClickListener(view -> handler.onElementSelected(this));
  }

  /**
   * Shows the item's title and kind icon, tinted by progress, with the subway line drawn for its
   * place among its siblings; an unavailable item is faded and cannot be tapped.
   */
  @Override
  public void bindItem(ContextualizedContentItemIdentifiable item, int position, int listSize) {
    mLastBoundItem = item;
    ContentItemIdentifier itemId = item.getIdentifier();
    mContentTitleView.setText(item.getTranslatedTitle());
    mContentIconView.setItemKind(itemId.itemKind());
    mContentIconView.setUserProgress(mRenderStateProvider.getLevel(itemId));
    ContentSubwayIconView.PositionType positionType;
    // A list of size 0 or 1 is SOLO. For a list of size 3, position 0 is FIRST, 1 is MIDDLE and 2
    // is LAST.
    if (listSize <= 1) {
      positionType = ContentSubwayIconView.PositionType.SOLO;
    } else if (position == 0) {
      positionType = ContentSubwayIconView.PositionType.FIRST;
    } else if (position == listSize - 1) {
      positionType = ContentSubwayIconView.PositionType.LAST;
    } else {
      positionType = ContentSubwayIconView.PositionType.MIDDLE;
    }
    mContentIconView.setPositionType(positionType);

    boolean isAvailable = mRenderStateProvider.isAvailable(itemId, item.topicPath());
    itemView.setEnabled(isAvailable);
    // Both the enabled state and the alpha are set every time because holders are recycled: a row
    // dimmed for one item must be restored for the next.
    itemView.setAlpha(isAvailable ? 1f : mDisabledAlpha);
  }
}
