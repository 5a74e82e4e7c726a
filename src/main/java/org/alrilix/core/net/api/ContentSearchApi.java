package org.alrilix.core.net.api;

import java.util.Locale;

import org.alrilix.core.search.models.ContentApiSearchResults;
import org.alrilix.core.search.models.ContentSearchQuery;

import rx.Observable;

/**
 * Provides methods for interacting with the Khan Academy content search API.
 */
public interface ContentSearchApi {
  /**
   * Searches using the query's text, result limit and page number. Results and failures arrive
   * through the returned Observable.
   */
  Observable<ContentApiSearchResults> searchContentItemsWithQuery(ContentSearchQuery query);

  /**
   * As above, for content in the given locale rather than the client's.
   */
  Observable<ContentApiSearchResults> searchContentItemsWithQuery(
      ContentSearchQuery query, Locale locale);
}
