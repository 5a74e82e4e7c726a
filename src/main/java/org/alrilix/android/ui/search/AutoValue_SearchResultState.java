/*
 * Immutable snapshot of a search's results: the last query that succeeded (possibly absent), the
 * result list, the total count and whether more results remain. Equality and hashing cover all
 * four fields, so two snapshots built from equal parts compare equal.
 */
package org.alrilix.android.ui.search;

import com.google.common.base.Optional;

import java.util.List;

import org.alrilix.core.search.models.ContentSearchQuery;

final class AutoValue_SearchResultState
  extends SearchResultState
{
  private final Optional<ContentSearchQuery> lastSuccessfulQuery;
  private final List<ContentSearchResultWithProgress> fullResults;
  private final int totalResultCount;
  private final boolean moreResultsLeft;
  
  /**
   * Only the two object fields are null-checked and throw NullPointerException; the count is
   * stored as given, so nothing here stops it from being negative or from disagreeing with the
   * list size.
   */
  AutoValue_SearchResultState(Optional<ContentSearchQuery> lastSuccessfulQuery, List<ContentSearchResultWithProgress> fullResults, int totalResultCount, boolean moreResultsLeft)
  {
    if (lastSuccessfulQuery == null) {
      throw new NullPointerException("Null lastSuccessfulQuery");
    }
    this.lastSuccessfulQuery = lastSuccessfulQuery;
    if (fullResults == null) {
      throw new NullPointerException("Null fullResults");
    }
    // The list reference is kept as passed with no copy, so later changes a caller makes to that
    // list show through fullResults and change equals and hashCode.
    this.fullResults = fullResults;
    this.totalResultCount = totalResultCount;
    this.moreResultsLeft = moreResultsLeft;
  }
  
  public Optional<ContentSearchQuery> lastSuccessfulQuery()
  {
    return this.lastSuccessfulQuery;
  }
  
  public List<ContentSearchResultWithProgress> fullResults()
  {
    return this.fullResults;
  }
  
  public int totalResultCount()
  {
    return this.totalResultCount;
  }
  
  public boolean moreResultsLeft()
  {
    return this.moreResultsLeft;
  }
  
  public String toString()
  {
    return "SearchResultState{lastSuccessfulQuery=" + this.lastSuccessfulQuery + ", fullResults=" + this.fullResults + ", totalResultCount=" + this.totalResultCount + ", moreResultsLeft=" + this.moreResultsLeft + "}";
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if ((o instanceof SearchResultState))
    {
      SearchResultState that = (SearchResultState)o;
      // Any SearchResultState can match, since the other side is read through accessors; a missing
      // query equals only another missing query.
      return (this.lastSuccessfulQuery.equals(that.lastSuccessfulQuery())) && (this.fullResults.equals(that.fullResults())) && (this.totalResultCount == that.totalResultCount()) && (this.moreResultsLeft == that.moreResultsLeft());
    }
    return false;
  }
  
  public int hashCode()
  {
    // Each field is folded in with XOR and multiplied by 1000003 between steps; the boolean adds
    // 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    return (((this.lastSuccessfulQuery.hashCode() ^ 0xF4243) * 1000003 ^ this.fullResults.hashCode()) * 1000003 ^ this.totalResultCount) * 1000003 ^ (this.moreResultsLeft ? 1231 : 1237);
  }
}
