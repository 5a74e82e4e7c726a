/*
 * Immutable value pairing a TopicParent with a topic path, compared, hashed and printed by both
 * fields.
 */
package org.alrilix.core.recentlyworkedon;

import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.models.TopicPath;

final class AutoValue_RecentlyWorkedOnSubject extends RecentlyWorkedOnSubject {

  private final TopicParent item;
  private final TopicPath topicPath;

  AutoValue_RecentlyWorkedOnSubject(
      TopicParent item,
      TopicPath topicPath) {
    // A null item or topicPath throws NullPointerException, so no instance ever holds a null
    // field.
    if (item == null) {
      throw new NullPointerException("Null item");
    }
    this.item = item;
    if (topicPath == null) {
      throw new NullPointerException("Null topicPath");
    }
    this.topicPath = topicPath;
  }

  @Override
  public TopicParent item() {
    return item;
  }

  @Override
  public TopicPath topicPath() {
    return topicPath;
  }

  @Override
  public String toString() {
    return "RecentlyWorkedOnSubject{"
        + "item=" + item + ", "
        + "topicPath=" + topicPath
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any RecentlyWorkedOnSubject can equal this one, and the comparison goes through its item and
    // topicPath accessors.
    if (o instanceof RecentlyWorkedOnSubject) {
      RecentlyWorkedOnSubject that = (RecentlyWorkedOnSubject) o;
      return (this.item.equals(that.item()))
           && (this.topicPath.equals(that.topicPath()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field, multiplies by 1000003 and then XORs in that field's hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= item.hashCode();
    h$ *= 1000003;
    h$ ^= topicPath.hashCode();
    return h$;
  }

}
