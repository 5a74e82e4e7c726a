/*
 * Tries its searchers in list order, falling back to the next one whenever the current one errors,
 * and logs each failure. For one call, a single iterator and a single list of failures are shared
 * through the recursive fallback. If the last searcher also fails, the subscriber gets a
 * CompositeException holding every failure in the order it happened.
 */
package org.alrilix.core.search.searchers;

import static com.google.common.base.Preconditions.checkArgument;

import com.google.common.collect.ImmutableList;

import java.util.Iterator;
import java.util.List;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.search.models.ContentSearchQuery;
import org.alrilix.core.search.models.ContentSearchResults;

import rx.Observable;
import rx.exceptions.CompositeException;

public class CompositeContentSearcher implements ContentSearcher {
  private final List<ContentSearcher> mSearchers;
  private final KALogger mLogger;

  public CompositeContentSearcher(List<ContentSearcher> searchers, KALogger.Factory loggerFactory) {
    // At least one searcher is required because search calls next() without first checking
    // hasNext().
    checkArgument(!searchers.isEmpty());
    mSearchers = ImmutableList.copyOf(searchers);
    mLogger = loggerFactory.createForTagClass(getClass());
  }

  @Override
  public Observable<ContentSearchResults> fetchContentItemsMatchingSearchQuery(
      ContentSearchQuery searchQuery) {
    return search(
        searchQuery,
        mSearchers.iterator(),
        ImmutableList.<Throwable>builder(),
        mLogger);
  }

  private static Observable<ContentSearchResults> search(
      final ContentSearchQuery searchQuery,
      final Iterator<ContentSearcher> searchers,
      ImmutableList.Builder<Throwable> throwablesBuilder,
      KALogger logger) {

    ContentSearcher searcher = searchers.next();

    return searcher.fetchContentItemsMatchingSearchQuery(searchQuery)
        .onErrorResumeNext(throwable -> {

          throwablesBuilder.add(throwable);
          logger.e(throwable);

          // With three searchers where the first two fail, two errors are logged and the third's
          // results are returned. If the third fails too, the CompositeException holds all three
          // errors.
          if (searchers.hasNext()) {
            return search(searchQuery, searchers, throwablesBuilder, logger);
          } else {
            return Observable.<ContentSearchResults>error(
                new CompositeException(throwablesBuilder.build()));
          }
        });
  }
}
