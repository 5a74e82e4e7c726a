/*
 * Implements ContentApiSearchResults as a value object pairing a non-null list of API results with
 * a total result count. Equality and hashing use both fields.
 */
package org.alrilix.core.search.models;

import java.util.List;

// Generated code from AutoValue.
final class AutoValue_ContentApiSearchResults extends ContentApiSearchResults {

  private final List<ContentApiSearchResult> resultList;
  private final int totalResultCount;

  AutoValue_ContentApiSearchResults(
      List<ContentApiSearchResult> resultList,
      int totalResultCount) {
    // Only the list is checked here. ContentApiSearchResults.create adds the non-negative count
    // check and the immutable copy.
    if (resultList == null) {
      throw new NullPointerException("Null resultList");
    }
    // Stores the list it is given; create passes an ImmutableList copy.
    this.resultList = resultList;
    this.totalResultCount = totalResultCount;
  }

  @Override
  public List<ContentApiSearchResult> resultList() {
    return resultList;
  }

  @Override
  public int totalResultCount() {
    return totalResultCount;
  }

  @Override
  public String toString() {
    return "ContentApiSearchResults{"
        + "resultList=" + resultList + ", "
        + "totalResultCount=" + totalResultCount
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ContentApiSearchResults) {
      ContentApiSearchResults that = (ContentApiSearchResults) o;
      // List equality compares elements in order, so the same results in a different order are not
      // equal.
      return (this.resultList.equals(that.resultList()))
           && (this.totalResultCount == that.totalResultCount());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    h ^= this.resultList.hashCode();
    // Multiplying by 1000003 before XORing in the count spreads the list hash, so the count does
    // not just flip the low bits of the list hash.
    h *= 1000003;
    h ^= this.totalResultCount;
    return h;
  }

}
