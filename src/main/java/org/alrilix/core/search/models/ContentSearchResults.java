/*
 * One page of search hits together with the total number of hits the search reported. create
 * rejects a negative total but never compares the total with the list size.
 */
package org.alrilix.core.search.models;

import static com.google.common.base.Preconditions.checkArgument;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class ContentSearchResults {
  public abstract List<ContentSearchResult> resultList();

  public abstract int totalResultCount();

  public static ContentSearchResults create(
      List<ContentSearchResult> resultList,
      int totalResultCount) {
    // A total of 0 with an empty list passes, and -1 throws IllegalArgumentException.
    checkArgument(totalResultCount >= 0, "Invalid totalResultCount: " + totalResultCount);
    return new AutoValue_ContentSearchResults(resultList, totalResultCount);
  }
}
