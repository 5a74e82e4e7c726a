/*
 * Wraps the map from content item to progress level behind UserProgressSummary, throwing
 * NullPointerException on a null map. Equality and hashing depend only on that map's contents, so
 * the shared EMPTY instance equals any other summary built from an empty map.
 */
package org.alrilix.core.progress.models;

import java.util.Map;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

final class AutoValue_UserProgressSummary extends UserProgressSummary {

  private final Map<ContentItemIdentifier, UserProgressLevel> contentItemLevels;

  AutoValue_UserProgressSummary(
      Map<ContentItemIdentifier, UserProgressLevel> contentItemLevels) {
    if (contentItemLevels == null) {
      throw new NullPointerException("Null contentItemLevels");
    }
    // The map is stored without copying; UserProgressSummary.create passes ImmutableMap.copyOf, so
    // later changes to the caller's map do not reach summaries built that way.
    this.contentItemLevels = contentItemLevels;
  }

  @Override
  public Map<ContentItemIdentifier, UserProgressLevel> contentItemLevels() {
    return contentItemLevels;
  }

  @Override
  public String toString() {
    return "UserProgressSummary{"
        + "contentItemLevels=" + contentItemLevels
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserProgressSummary) {
      UserProgressSummary that = (UserProgressSummary) o;
      return (this.contentItemLevels.equals(that.contentItemLevels()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= contentItemLevels.hashCode();
    return h;
  }

}
