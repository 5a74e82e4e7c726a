/*
 * Immutable holder, nested under RecentlyWorkedOnManager, for a list of recently worked-on
 * entities together with a map from content item identifiers to the loaded items. It keeps the
 * list and map references exactly as given, without copying them. Equality and hashing therefore
 * follow whatever those collections contain at the time of each call. Package-private accessors
 * limit reads to the recentlyworkedon package.
 */
package org.alrilix.core.recentlyworkedon;

import java.util.List;
import java.util.Map;

import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnManager.RecentlyWorkedOnContentItems;
import org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnEntity;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

final class AutoValue_RecentlyWorkedOnManager_RecentlyWorkedOnContentItems extends RecentlyWorkedOnContentItems {

  private final List<RecentlyWorkedOnEntity> recentlyWorkedOnContentItemEntities;
  private final Map<ContentItemIdentifier, ? extends ContentItemIdentifiable> contentItems;

  AutoValue_RecentlyWorkedOnManager_RecentlyWorkedOnContentItems(
      List<RecentlyWorkedOnEntity> recentlyWorkedOnContentItemEntities,
      Map<ContentItemIdentifier, ? extends ContentItemIdentifiable> contentItems) {
    // A null list or map throws NullPointerException, while empty ones are accepted.
    if (recentlyWorkedOnContentItemEntities == null) {
      throw new NullPointerException("Null recentlyWorkedOnContentItemEntities");
    }
    this.recentlyWorkedOnContentItemEntities = recentlyWorkedOnContentItemEntities;
    if (contentItems == null) {
      throw new NullPointerException("Null contentItems");
    }
    this.contentItems = contentItems;
  }

  @Override
  List<RecentlyWorkedOnEntity> recentlyWorkedOnContentItemEntities() {
    return recentlyWorkedOnContentItemEntities;
  }

  @Override
  Map<ContentItemIdentifier, ? extends ContentItemIdentifiable> contentItems() {
    return contentItems;
  }

  @Override
  public String toString() {
    return "RecentlyWorkedOnContentItems{"
        + "recentlyWorkedOnContentItemEntities=" + recentlyWorkedOnContentItemEntities + ", "
        + "contentItems=" + contentItems
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RecentlyWorkedOnContentItems) {
      RecentlyWorkedOnContentItems that = (RecentlyWorkedOnContentItems) o;
      // Compares the list element by element in order and the map by its entries, each using its
      // own equals.
      return (this.recentlyWorkedOnContentItemEntities.equals(that.recentlyWorkedOnContentItemEntities()))
           && (this.contentItems.equals(that.contentItems()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Because the hash is recomputed from the list and map on every call, changing either
    // collection after creation also changes this object's hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= recentlyWorkedOnContentItemEntities.hashCode();
    h$ *= 1000003;
    h$ ^= contentItems.hashCode();
    return h$;
  }

}
