/*
 * Abstract recently worked-on entry whose item is narrowed to a ContentItemIdentifiable and which
 * also carries a topic path.
 */
package org.alrilix.core.recentlyworkedon;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.models.TopicPath;

public abstract class RecentlyWorkedOnContentItem extends RecentlyWorkedOnItem {
  @Override public abstract ContentItemIdentifiable item();
  public abstract TopicPath topicPath();

  /**
   * Throws NullPointerException if either argument is null.
   */
  public static RecentlyWorkedOnContentItem create(
      ContentItemIdentifiable item, TopicPath topicPath) {
    return new AutoValue_RecentlyWorkedOnContentItem(item, topicPath);
  }
}
