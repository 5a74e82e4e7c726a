package org.alrilix.core.topictree.models;

import java.util.Set;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;

/**
 * A topic paired with the set of content items that need to be downloaded for it.
 */
public abstract class TopicWithDownloadableChildren {

  public abstract Topic topic();

  public abstract Set<ContentItemIdentifiable> necessaryDownloadItems();

  /**
   * Both arguments must be non-null. The set is stored as passed, so later changes to it alter
   * this value's equality.
   */
  public static TopicWithDownloadableChildren create(
      Topic topic,
      Set<ContentItemIdentifiable> necessaryDownloadItems) {
    return new AutoValue_TopicWithDownloadableChildren(topic,
        necessaryDownloadItems);
  }
}
