/*
 * Package-private value type that pairs a search result with a progress level and hides its
 * concrete class behind a factory.
 */
package org.alrilix.android.ui.search;

import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.search.models.ContentSearchResult;

abstract class ContentSearchResultWithProgress
{
  abstract ContentSearchResult contentSearchResult();
  
  abstract UserProgressLevel userProgressLevel();
  
  /**
   * A null argument makes the constructor throw NullPointerException, so callers must supply both
   * values.
   */
  static ContentSearchResultWithProgress create(ContentSearchResult contentSearchResult, UserProgressLevel userProgressLevel)
  {
    return new AutoValue_ContentSearchResultWithProgress(contentSearchResult, userProgressLevel);
  }
}
