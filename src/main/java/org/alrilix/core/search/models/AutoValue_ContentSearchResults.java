/*
 * Implements ContentSearchResults as a value object pairing a non-null list of search results with
 * a total result count. Equality and hashing use both fields.
 */
package org.alrilix.core.search.models;

import java.util.List;

// Generated code from AutoValue.
final class AutoValue_ContentSearchResults extends ContentSearchResults {

  private final List<ContentSearchResult> resultList;
  private final int totalResultCount;

  AutoValue_ContentSearchResults(
      List<ContentSearchResult> resultList,
      int totalResultCount) {
    // Only the list is checked for null here, and the count is stored as given.
    if (resultList == null) {
      throw new NullPointerException("Null resultList");
    }
    this.resultList = resultList;
    this.totalResultCount = totalResultCount;
  }

  @Override
  public List<ContentSearchResult> resultList() {
    return resultList;
  }

  @Override
  public int totalResultCount() {
    return totalResultCount;
  }

  @Override
  public String toString() {
    return "ContentSearchResults{"
        + "resultList=" + resultList + ", "
        + "totalResultCount=" + totalResultCount
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ContentSearchResults) {
      ContentSearchResults that = (ContentSearchResults) o;
      // Both the element order in the list and the total count must match.
      return (this.resultList.equals(that.resultList()))
           && (this.totalResultCount == that.totalResultCount());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // XORs in the list hash, multiplies by 1000003, then XORs in the count.
    int h = 1000003;
    h ^= this.resultList.hashCode();
    h *= 1000003;
    h ^= this.totalResultCount;
    return h;
  }

}
