/*
 * Pairs a search result with the user's progress level and a flag the adapter uses as the row's
 * enabled state; it is the value one row displays.
 */
package org.alrilix.android.ui.search;

import com.google.auto.value.AutoValue;

import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.search.models.ContentSearchResult;

@AutoValue
abstract class SearchResultViewData {
  public static SearchResultViewData create(
      ContentSearchResult contentSearchResult,
      UserProgressLevel userProgressLevel,
      boolean isAvailable) {
    return new AutoValue_SearchResultViewData(contentSearchResult, userProgressLevel, isAvailable);
  }

  /**
   * Convenience overload that unpacks a ContentSearchResultWithProgress and delegates to the
   * three-argument create.
   */
  public static SearchResultViewData create(
      ContentSearchResultWithProgress searchResult,
      boolean isAvailable) {
    return create(
        searchResult.contentSearchResult(),
        searchResult.userProgressLevel(),
        isAvailable);
  }

  public abstract ContentSearchResult contentSearchResult();
  public abstract UserProgressLevel userProgressLevel();
  public abstract boolean isAvailable();
}
