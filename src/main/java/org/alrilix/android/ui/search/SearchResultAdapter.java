/*
 * Shows search results in a RecyclerView and reports two kinds of events outward. Each bound row
 * displays a result's item, preview, progress level and enabled state. Tapping a row publishes its
 * ContentSearchResult to the subject passed in. Binding a row near the end of the list calls the
 * end-of-results callback so the owner can load more. The list is replaced wholesale through
 * updateList.
 */
package org.alrilix.android.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.android.R;
import org.alrilix.android.ui.ContentItemUtils;
import org.alrilix.android.ui.library.UpdatableItemsAdapter;
import org.alrilix.android.ui.widget.ContentItemWithSelectableWrapperView;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.search.models.ContentSearchResult;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.models.ContentItemPreviewData;

import rx.subjects.PublishSubject;

public class SearchResultAdapter
    extends UpdatableItemsAdapter<SearchResultViewData, SearchResultAdapter.SearchResultViewHolder> {
  private final PublishSubject<ContentSearchResult> mOpenContentActivitySubject;
  private final EndOfResultsCallback mEndOfResultsCallback;
  /**
   * Starts empty, so getItemCount returns 0 until the first updateList call.
   */
  private List<SearchResultViewData> mSearchResults = ImmutableList.of();

  public SearchResultAdapter(
      PublishSubject<ContentSearchResult> openContentActivitySubject,
      EndOfResultsCallback endOfResultsCallback) {
    mOpenContentActivitySubject = Preconditions.checkNotNull(openContentActivitySubject);
    mEndOfResultsCallback = Preconditions.checkNotNull(endOfResultsCallback);
    // Stable ids let RecyclerView match rows across the full refreshes done by updateList; each id
    // comes from getItemId.
    setHasStableIds(true);
  }

  public interface EndOfResultsCallback {
    void handleEndOfResults();
  }

  @Override
  public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.search_result_item, parent, false);
    return new SearchResultViewHolder(view, mOpenContentActivitySubject);
  }

  @Override
  public long getItemId(int position) {
    // The int hash of the item's identifier is widened to long, so equal identifiers yield the
    // same id across list updates.
    SearchResultViewData searchResultViewData = mSearchResults.get(position);
    ContentSearchResult contentSearchResult = searchResultViewData.contentSearchResult();
    return contentSearchResult.contentItem().getIdentifier().hashCode();
  }

  @Override
  public void onBindViewHolder(SearchResultViewHolder holder, int position) {
    SearchResultViewData searchResultViewData = mSearchResults.get(position);
    ContentSearchResult contentSearchResult = searchResultViewData.contentSearchResult();
    UserProgressLevel userProgressLevel = searchResultViewData.userProgressLevel();

    ContentItemIdentifiable contentItem = contentSearchResult.contentItem();
    ContentItemPreviewData previewData = contentSearchResult.previewData();

    boolean isEnabled = searchResultViewData.isAvailable();
    // The two literal flags are fixed for every search row; of the last three arguments, only
    // isEnabled varies with the data.
    holder.mContentItemView.updateData(
        contentItem,
        previewData,
        ContentItemUtils.ThumbnailContext.SEARCH,
        userProgressLevel,
        true,
        false,
        isEnabled);
    // The tag carries the result to SearchResultViewHolder.onClick. It is reset on every bind
    // because recycled holders move between results.
    holder.itemView.setTag(contentSearchResult);
    holder.itemView.setOnClickListener(holder);

    // Ask for more results once the user is within 3 results of the end of the list.
    boolean isNearEndOfResults = position >= mSearchResults.size() - 3;
    // With 20 results, positions 17, 18 and 19 qualify; with 2 results the threshold is -1, so
    // every bind does. The callback runs on each qualifying bind, including rebinds after
    // notifyDataSetChanged, so it can fire repeatedly.
    if (isNearEndOfResults) {
      mEndOfResultsCallback.handleEndOfResults();
    }
  }

  @Override
  public void updateList(List<? extends SearchResultViewData> updatedList) {
    // Copies into an ImmutableList, so later changes to the caller's list do not reach the
    // adapter; copyOf throws on null elements. notifyDataSetChanged then rebinds every visible
    // row.
    mSearchResults = ImmutableList.copyOf(updatedList);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return mSearchResults.size();
  }

  /**
   * Row holder that turns a tap into an emission on the shared subject, using the result stored in
   * the row's tag.
   */
  public static class SearchResultViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {
    private final PublishSubject<ContentSearchResult> mOpenContentActivitySubject;
    @BindView(R.id.content_item_view) ContentItemWithSelectableWrapperView mContentItemView;

    public SearchResultViewHolder(
        View itemView,
        PublishSubject<ContentSearchResult> openContentActivitySubject) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      mOpenContentActivitySubject = openContentActivitySubject;
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // The tag is set in onBindViewHolder; a holder tapped before any bind has no tag and fails
      // the null check.
      ContentSearchResult result = (ContentSearchResult) itemView.getTag();
      Preconditions.checkNotNull(result);
      mOpenContentActivitySubject.onNext(result);
    }
  }
}
