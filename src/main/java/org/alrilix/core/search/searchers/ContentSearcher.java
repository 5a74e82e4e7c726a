/*
 * Contract for running a content search query and delivering results as an Observable; both the
 * API-backed searcher and the fallback chain implement it.
 */
package org.alrilix.core.search.searchers;

import org.alrilix.core.search.models.ContentSearchQuery;
import org.alrilix.core.search.models.ContentSearchResults;

import rx.Observable;

public interface ContentSearcher {
  Observable<ContentSearchResults> fetchContentItemsMatchingSearchQuery(
      ContentSearchQuery contentSearchQuery
  );
}
