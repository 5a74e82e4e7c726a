/*
 * Immutable value implementation of RecentlyWorkedOnItem holding a content item and its topic
 * path. Both fields are required, and equality and hashing cover both of them.
 */
package org.alrilix.core.recentlyworkedon;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.models.TopicPath;

final class AutoValue_RecentlyWorkedOnItem extends RecentlyWorkedOnItem {

  private final ContentItemIdentifiable contentItem;
  private final TopicPath topicPath;

  AutoValue_RecentlyWorkedOnItem(
      ContentItemIdentifiable contentItem,
      TopicPath topicPath) {
    // Rejecting nulls at construction lets the accessors, equals and hashCode dereference fields
    // without checks.
    if (contentItem == null) {
      throw new NullPointerException("Null contentItem");
    }
    this.contentItem = contentItem;
    if (topicPath == null) {
      throw new NullPointerException("Null topicPath");
    }
    this.topicPath = topicPath;
  }

  @Override
  public ContentItemIdentifiable contentItem() {
    return contentItem;
  }

  @Override
  public TopicPath topicPath() {
    return topicPath;
  }

  @Override
  public String toString() {
    return "RecentlyWorkedOnItem{"
        + "contentItem=" + contentItem + ", "
        + "topicPath=" + topicPath
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Comparison goes through the other object's accessors, so any RecentlyWorkedOnItem
    // implementation with equal fields counts as equal.
    if (o instanceof RecentlyWorkedOnItem) {
      RecentlyWorkedOnItem that = (RecentlyWorkedOnItem) o;
      return (this.contentItem.equals(that.contentItem()))
           && (this.topicPath.equals(that.topicPath()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash starts at 1 and, for each field in declaration order, multiplies by 1000003 and
    // then XORs in that field's hash. Swapping the field order changes the result.
    int h = 1;
    h *= 1000003;
    h ^= this.contentItem.hashCode();
    h *= 1000003;
    h ^= this.topicPath.hashCode();
    return h;
  }

}
