/*
 * Immutable snapshot of a search: the last query that succeeded, the results loaded so far, the
 * total count and whether more remain. INITIAL_STATE stands for no query yet, with an empty list,
 * zero count and nothing more to load.
 */
package org.alrilix.android.ui.search;

import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.search.models.ContentSearchQuery;

@AutoValue
public abstract class SearchResultState {
  public static final SearchResultState INITIAL_STATE = create(
      Optional.<ContentSearchQuery>absent(),
      ImmutableList.<ContentSearchResultWithProgress>of(),
      /* totalResultCount= */ 0,
      /* moreResultsLeft= */ false);

  public static SearchResultState create(
      Optional<ContentSearchQuery> lastSuccessfulQuery,
      List<ContentSearchResultWithProgress> fullResults,
      int totalResultCount,
      boolean moreResultsLeft) {
    // Only the count is validated, and a negative value throws IllegalArgumentException.
    // fullResults is copied into an ImmutableList, which also rejects null elements.
    Preconditions.checkArgument(
        totalResultCount >= 0,
        "Invalid totalResultCount: " + totalResultCount);
    return new AutoValue_SearchResultState(
        lastSuccessfulQuery,
        ImmutableList.copyOf(fullResults),
        totalResultCount,
        moreResultsLeft);
  }

  public abstract Optional<ContentSearchQuery> lastSuccessfulQuery();

  public abstract List<ContentSearchResultWithProgress> fullResults();

  public abstract int totalResultCount();

  public abstract boolean moreResultsLeft();
}
