/*
 * Narrows the stream of featured content to the items whose content is present in the content
 * database. Each emitted featured list triggers a lookup of its identifiers in the content
 * database, and the filtered list keeps the featured order.
 */
package org.alrilix.core.featuredcontent.persistence;

import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alrilix.core.featuredcontent.FeaturedContent;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

import rx.Observable;

/**
 * Provides featured content that is also available in the local {@link ObservableContentDatabase}.
 */
public class AvailableFeaturedContentObservableDatabase {

  private final ObservableFeaturedContentDatabase mFeaturedContentDatabase;
  private final ObservableContentDatabase mContentDatabase;

  public AvailableFeaturedContentObservableDatabase(
      ObservableFeaturedContentDatabase featuredContentDatabase,
      ObservableContentDatabase contentDatabase) {
    mFeaturedContentDatabase = Preconditions.checkNotNull(featuredContentDatabase);
    mContentDatabase = Preconditions.checkNotNull(contentDatabase);
  }

  public Observable<List<FeaturedContent>> fetchAllFeaturedContent() {
    return mFeaturedContentDatabase.fetchAllFeaturedContent()
        .switchMap(featuredContentItems -> {
          Set<ContentItemIdentifier> featuredContentItemIds = FluentIterable
              .from(featuredContentItems)
              .transform(FeaturedContent::contentItemId)
              .toSet();
          // Only the keys of the returned map are used: an item counts as available exactly when
          // its identifier is a key, and each new lookup emission produces a freshly filtered
          // list.
          return mContentDatabase
              .fetchContentItems(featuredContentItemIds)
              .map(Map::keySet)
              .map(availableItemIds ->
                  FluentIterable.from(featuredContentItems)
                      .filter(fci -> availableItemIds.contains(fci.contentItemId()))
                      .toList());
        });
  }
}
