/*
 * Describes a user's progress level for each content item as a map. create returns the shared
 * EMPTY instance for an empty map and an immutable copy otherwise, and getLevel falls back to
 * NOT_STARTED for items with no entry.
 */
package org.alrilix.core.progress.models;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

public abstract class UserProgressSummary {
  public abstract Map<ContentItemIdentifier, UserProgressLevel> contentItemLevels();

  public static final UserProgressSummary EMPTY =
      new AutoValue_UserProgressSummary(ImmutableMap.of());

  public static UserProgressSummary create(
      Map<ContentItemIdentifier, UserProgressLevel> contentItemLevels) {
    if (contentItemLevels.isEmpty()) {
      return EMPTY;
    }

    return new AutoValue_UserProgressSummary(ImmutableMap.copyOf(contentItemLevels));
  }

  /**
   * Items without an entry have not been started.
   */
  public UserProgressLevel getLevel(ContentItemIdentifier contentItemIdentifier) {
    UserProgressLevel level = contentItemLevels().get(contentItemIdentifier);
    // A null from get means the item has no entry.
    return level != null ? level : UserProgressLevel.NOT_STARTED;
  }
}
