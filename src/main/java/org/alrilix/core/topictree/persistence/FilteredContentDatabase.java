package org.alrilix.core.topictree.persistence;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.filters.ContentFilter;
import org.alrilix.core.topictree.models.filters.TopicTreeFilterer;

/**
 * Wraps another content database and hides every item that any of the given filters rejects.
 * Closing this closes the wrapped database.
 */
public class FilteredContentDatabase implements ContentDatabase {

  private final ContentDatabase mContentDatabase;
  private final Set<ContentFilter> mContentFilters;
  private final TopicTreeFilterer mTopicTreeFilterer;
  private final KALogger mLogger;
  public FilteredContentDatabase(
      ContentDatabase contentDatabase,
      Set<ContentFilter> contentFilters,
      KALogger logger) {
    mContentDatabase = Preconditions.checkNotNull(contentDatabase);
    // The filter set is copied, so later changes to the caller's set have no effect; a null set or
    // a null element throws here.
    mContentFilters = ImmutableSet.copyOf(contentFilters);
    mLogger = Preconditions.checkNotNull(logger);
    mTopicTreeFilterer = new TopicTreeFilterer(mContentFilters);
  }

  /**
   * With an empty filter set every fetched item is kept. The result is a filtered view over the
   * wrapped database's map, not a copy.
   */
  @Override
  public Map<ContentItemIdentifier, ? extends ContentItemIdentifiable> fetchContentItems(Set<ContentItemIdentifier> identifiers) {
    // Keep only the items that every content filter supports.
    return Maps.filterValues(
        mContentDatabase.fetchContentItems(identifiers),
        contentItemIdentifiable -> Iterables.all(
            mContentFilters,
            filter -> filter.isItemSupported(contentItemIdentifiable)));
  }

  @Override
  public void close() throws IOException {
    mContentDatabase.close();
  }
}
