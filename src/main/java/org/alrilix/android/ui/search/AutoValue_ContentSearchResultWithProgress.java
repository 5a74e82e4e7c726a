/*
 * Immutable pair of a search result and the user's progress level for it, built through
 * ContentSearchResultWithProgress.create. Both parts are required, and equality and hashing are by
 * value over both fields.
 */
package org.alrilix.android.ui.search;

import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.search.models.ContentSearchResult;

final class AutoValue_ContentSearchResultWithProgress
  extends ContentSearchResultWithProgress
{
  private final ContentSearchResult contentSearchResult;
  private final UserProgressLevel userProgressLevel;
  
  /**
   * Either argument being null throws NullPointerException naming that field, so both accessors
   * never return null.
   */
  AutoValue_ContentSearchResultWithProgress(ContentSearchResult contentSearchResult, UserProgressLevel userProgressLevel)
  {
    if (contentSearchResult == null) {
      throw new NullPointerException("Null contentSearchResult");
    }
    this.contentSearchResult = contentSearchResult;
    if (userProgressLevel == null) {
      throw new NullPointerException("Null userProgressLevel");
    }
    this.userProgressLevel = userProgressLevel;
  }
  
  ContentSearchResult contentSearchResult()
  {
    return this.contentSearchResult;
  }
  
  UserProgressLevel userProgressLevel()
  {
    return this.userProgressLevel;
  }
  
  public String toString()
  {
    return "ContentSearchResultWithProgress{contentSearchResult=" + this.contentSearchResult + ", userProgressLevel=" + this.userProgressLevel + "}";
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    // Any ContentSearchResultWithProgress can match, not only this class, because the other side's
    // fields are read through its accessors.
    if ((o instanceof ContentSearchResultWithProgress))
    {
      ContentSearchResultWithProgress that = (ContentSearchResultWithProgress)o;
      return (this.contentSearchResult.equals(that.contentSearchResult())) && (this.userProgressLevel.equals(that.userProgressLevel()));
    }
    return false;
  }
  
  public int hashCode()
  {
    // The hash uses the 1000003 multiplier (0xF4243 is the same value in hex) and XORs in each
    // field in declaration order, so it agrees with equals on both fields.
    return (this.contentSearchResult.hashCode() ^ 0xF4243) * 1000003 ^ this.userProgressLevel.hashCode();
  }
}
