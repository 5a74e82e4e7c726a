/*
 * Runs a query against the remote search API, then fills in each returned id from the local
 * content database. The ids in the API response drive two database lookups whose results are
 * zipped together. The merged maps are then walked in the API's order to build the hits. Ids
 * missing from either map are dropped, while the total count is passed on from the API unchanged.
 */
package org.alrilix.core.search.searchers;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Map;

import org.alrilix.core.net.api.ContentSearchApi;
import org.alrilix.core.search.models.ContentApiSearchResult;
import org.alrilix.core.search.models.ContentApiSearchResults;
import org.alrilix.core.search.models.ContentSearchQuery;
import org.alrilix.core.search.models.ContentSearchResult;
import org.alrilix.core.search.models.ContentSearchResults;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

import rx.Observable;

public class ApiContentSearcher implements ContentSearcher {
  private final ContentSearchApi mContentSearchApi;
  private final ObservableContentDatabase mContentDatabase;

  public ApiContentSearcher(
      ContentSearchApi contentSearchApi,
      ObservableContentDatabase contentDatabase) {
    mContentSearchApi = checkNotNull(contentSearchApi);
    mContentDatabase = checkNotNull(contentDatabase);
  }

  @Override
  public Observable<ContentSearchResults> fetchContentItemsMatchingSearchQuery(
      ContentSearchQuery searchQuery) {
    // Every API response emission starts its own database load, and an API error passes through
    // without reaching the database.
    return mContentSearchApi
        .searchContentItemsWithQuery(searchQuery)
        .flatMap(this::loadResults);
  }

  private Observable<ContentSearchResults> loadResults(ContentApiSearchResults searchResults) {
    // Keeps the API's order and any repeated ids, since this list later decides the order and
    // number of hits.
    final List<ContentItemIdentifier> itemIdentifiers =
        FluentIterable.from(searchResults.resultList())
            .transform(ContentApiSearchResult::contentItemId)
            .toList();
    // The set form is what the database is asked for, so an id repeated in the API list is looked
    // up once but still yields one hit per occurrence.
    final ImmutableSet<ContentItemIdentifier> itemIds = ImmutableSet.copyOf(itemIdentifiers);

    // zip pairs the first emission of each lookup. If either lookup fails the whole search fails,
    // and if either completes empty no result is emitted.
    return Observable.zip(
        mContentDatabase.fetchContentItems(itemIds),
        mContentDatabase.fetchContentItemPreviewData(itemIds),
        (contentItems, previewData) -> {
          final List<ContentSearchResult> searchResultList = mapItemsToPreviewData(
              itemIdentifiers,
              contentItems,
              previewData);

          return ContentSearchResults.create(
              searchResultList,
              searchResults.totalResultCount());
        });
  }

  private List<ContentSearchResult> mapItemsToPreviewData(
      List<ContentItemIdentifier> identifiers,
      Map<ContentItemIdentifier, ? extends ContentItemIdentifiable> contentItems,
      Map<ContentItemIdentifier, ? extends ContentItemPreviewData> previewData) {

    // With ids [A, B, C], items for A and C, and previews for A and B, only A becomes a hit. The
    // list can therefore be shorter than the API's, while totalResultCount still holds the API's
    // figure.
    return FluentIterable.from(identifiers)
        .filter(itemIdentifier -> contentItems.containsKey(itemIdentifier))
        .filter(itemIdentifier -> previewData.containsKey(itemIdentifier))
        .transform(itemIdentifier -> {
          return ContentSearchResult.create(
              contentItems.get(itemIdentifier),
              previewData.get(itemIdentifier));
        })
        .toList();
  }
}
