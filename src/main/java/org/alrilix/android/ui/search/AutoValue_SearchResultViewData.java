/*
 * Immutable view model for one search result row: the result, the user's progress level and
 * whether the item is available. All three fields take part in equality and hashing.
 */
package org.alrilix.android.ui.search;

import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.search.models.ContentSearchResult;

final class AutoValue_SearchResultViewData
  extends SearchResultViewData
{
  private final ContentSearchResult contentSearchResult;
  private final UserProgressLevel userProgressLevel;
  private final boolean isAvailable;
  
  /**
   * A null result or progress level throws NullPointerException naming the field; the availability
   * flag has no check because it is a primitive.
   */
  AutoValue_SearchResultViewData(ContentSearchResult contentSearchResult, UserProgressLevel userProgressLevel, boolean isAvailable)
  {
    if (contentSearchResult == null) {
      throw new NullPointerException("Null contentSearchResult");
    }
    this.contentSearchResult = contentSearchResult;
    if (userProgressLevel == null) {
      throw new NullPointerException("Null userProgressLevel");
    }
    this.userProgressLevel = userProgressLevel;
    this.isAvailable = isAvailable;
  }
  
  public ContentSearchResult contentSearchResult()
  {
    return this.contentSearchResult;
  }
  
  public UserProgressLevel userProgressLevel()
  {
    return this.userProgressLevel;
  }
  
  public boolean isAvailable()
  {
    return this.isAvailable;
  }
  
  public String toString()
  {
    return "SearchResultViewData{contentSearchResult=" + this.contentSearchResult + ", userProgressLevel=" + this.userProgressLevel + ", isAvailable=" + this.isAvailable + "}";
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if ((o instanceof SearchResultViewData))
    {
      SearchResultViewData that = (SearchResultViewData)o;
      // The other object is read through its accessors, so any SearchResultViewData with the same
      // three values matches.
      return (this.contentSearchResult.equals(that.contentSearchResult())) && (this.userProgressLevel.equals(that.userProgressLevel())) && (this.isAvailable == that.isAvailable());
    }
    return false;
  }
  
  public int hashCode()
  {
    // Same scheme as the sibling value classes: XOR each field, multiply by 1000003 between
    // fields, and use 1231 or 1237 for the boolean.
    return ((this.contentSearchResult.hashCode() ^ 0xF4243) * 1000003 ^ this.userProgressLevel.hashCode()) * 1000003 ^ (this.isAvailable ? 1231 : 1237);
  }
}
