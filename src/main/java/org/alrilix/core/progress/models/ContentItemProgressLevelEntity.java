/*
 * Abstract value type pairing a content item identifier with a user progress level, and create
 * builds the concrete immutable implementation.
 */
package org.alrilix.core.progress.models;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

public abstract class ContentItemProgressLevelEntity {

  public abstract ContentItemIdentifier identifier();
  public abstract UserProgressLevel progressLevel();

  /**
   * Throws NullPointerException if either argument is null.
   */
  public static ContentItemProgressLevelEntity create(
      ContentItemIdentifier itemIdentifier,
      UserProgressLevel progressLevel) {
    return new AutoValue_ContentItemProgressLevelEntity(itemIdentifier, progressLevel);
  }
}
