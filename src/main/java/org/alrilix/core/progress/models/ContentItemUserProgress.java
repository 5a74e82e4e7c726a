package org.alrilix.core.progress.models;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

/**
 * Represents the most up-to-date information of what a user's progress is for one
 * content item (identified by a ContentItemIdentifier).
 */
public abstract class ContentItemUserProgress {

  /**
   * Helpful convenience method for checking what kind of ContentItemUserProgress object
   * we are dealing with.
   */
  public final ContentItemKind getItemKind() {
    // The kind is read from the identifier, so it always agrees with the identifier the subclass
    // stores.
    return contentItemIdentifier().itemKind();
  }

  public abstract ContentItemIdentifier contentItemIdentifier();
  public abstract UserProgressLevel progressLevel();
}
