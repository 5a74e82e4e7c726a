/*
 * Runs content searches against the search endpoint through a Retrofit-created service, turning a
 * ContentSearchQuery into query parameters. Both public search methods funnel into runQuery, which
 * always requests every ContentItemKind and limits results to the query's domains, or to all valid
 * domains when none are given. The locale overload sends a language string, while the other passes
 * null so that Retrofit leaves the lang parameter out.
 */
package org.alrilix.core.net.api.retrofit;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;

import java.util.Locale;

import org.alrilix.core.net.api.ContentSearchApi;
import org.alrilix.core.search.models.ApiSearchResultsJsonDecoder;
import org.alrilix.core.search.models.ContentApiSearchResults;
import org.alrilix.core.search.models.ContentSearchQuery;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.models.Domain;
import org.alrilix.core.util.Locales;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

final class RetrofitContentSearchApi implements ContentSearchApi {

  private static final Joiner COMMA_JOINER = Joiner.on(",");
  /**
   * Computed once at class load from every ContentItemKind's capitalized name in declaration
   * order; for two kinds capitalized as A and B the value is A,B.
   */
  private static final String CONTENT_KINDS_QUERY_STRING = FluentIterable.from(ContentItemKind.values())
      .transform(kind -> kind.capitalizedName)
      .join(COMMA_JOINER);

  private final SearchApiService mSearchApiService;

  /**
   * Retrofit creates the SearchApiService implementation from its annotations, so the base URL and
   * converters come from the given Retrofit instance.
   */
  public static RetrofitContentSearchApi forRetrofit(Retrofit retrofit) {
    SearchApiService searchApiService = retrofit.create(SearchApiService.class);
    return new RetrofitContentSearchApi(searchApiService);
  }

  RetrofitContentSearchApi(SearchApiService searchApiService) {
    mSearchApiService = Preconditions.checkNotNull(searchApiService);
  }

  @Override
  public Observable<ContentApiSearchResults> searchContentItemsWithQuery(ContentSearchQuery query) {
    return runQuery(query, null);
  }

  @Override
  public Observable<ContentApiSearchResults> searchContentItemsWithQuery(
      ContentSearchQuery query, Locale locale) {
    // Locales.getLocaleString turns the locale into the value sent as the lang parameter.
    return runQuery(query, Locales.getLocaleString(locale));
  }

  /**
   * A null lang is left out of the URL, and LocaleInjector then adds the client's.
   */
  private Observable<ContentApiSearchResults> runQuery(ContentSearchQuery query, String lang) {
    return mSearchApiService.runQuery(
        query.searchQuery(),
        query.resultLimit(),
        query.pageNumber(),
        CONTENT_KINDS_QUERY_STRING,
        computeAncestorsFilter(query),
        ApiSearchResultsJsonDecoder.ENCODED_PROJECTION,
        lang);
  }

  private String computeAncestorsFilter(ContentSearchQuery query) {
    // An empty domain set is treated as every domain in ALL_VALID_DOMAINS rather than sending an
    // empty filter; otherwise only the query's domains are joined, in their iteration order.
    return FluentIterable.from(query.domains().isEmpty()
        ? Domain.ALL_VALID_DOMAINS
        : query.domains())
        .transform(RetrofitContentSearchApi::slugForSearchFilter)
        .join(COMMA_JOINER);
  }

  private static String slugForSearchFilter(Domain domain) {
    // Computer science is the one domain whose filter value is spelled out here instead of taken
    // from domain.slug; every other domain uses its slug unchanged.
    if (domain == Domain.COMPUTER_SCIENCE) {
      return "computer-science";
    }

    return domain.slug;
  }

  interface SearchApiService {
    /**
     * The projection is marked encoded, so Retrofit sends
     * ApiSearchResultsJsonDecoder.ENCODED_PROJECTION as is instead of encoding it again, while it
     * encodes the other parameters itself.
     */
    @GET("/api/internal/search/query")
    Observable<ContentApiSearchResults> runQuery(
        @Query("q") String query,
        @Query("num_results") int resultLimit,
        @Query("page_num") int pageNum,
        @Query("content_kinds") String contentKinds,
        @Query("allowed_topic_ancestors") String allowedTopicAncestors,
        @Query(value = "projection", encoded = true) String projection,
        @Query("lang") String lang);
  }
}
