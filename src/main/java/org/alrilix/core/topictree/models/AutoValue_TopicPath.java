/*
 * TopicPath implementation that stores a flag and an ordered list of topic identifiers. The flag
 * is a primitive and needs no null check, while the list must be non-null.
 */
package org.alrilix.core.topictree.models;

import java.util.List;

import org.alrilix.core.topictree.identifiers.TopicIdentifier;

final class AutoValue_TopicPath extends TopicPath {

  private final boolean includesDomainId;
  private final List<TopicIdentifier> topicIds;

  AutoValue_TopicPath(
      boolean includesDomainId,
      List<TopicIdentifier> topicIds) {
    this.includesDomainId = includesDomainId;
    if (topicIds == null) {
      throw new NullPointerException("Null topicIds");
    }
    // Keeps the given list reference as it is, so equality and hash follow that list's current
    // contents.
    this.topicIds = topicIds;
  }

  @Override
  public boolean includesDomainId() {
    return includesDomainId;
  }

  @Override
  public List<TopicIdentifier> topicIds() {
    return topicIds;
  }

  @Override
  public String toString() {
    return "TopicPath{"
        + "includesDomainId=" + includesDomainId + ", "
        + "topicIds=" + topicIds
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TopicPath) {
      TopicPath that = (TopicPath) o;
      // List equality is order-sensitive, so the same topics in another order form a different
      // path.
      return (this.includesDomainId == that.includesDomainId())
           && (this.topicIds.equals(that.topicIds()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The flag adds 1231 when true and 1237 when false, the same values that Boolean.hashCode
    // uses.
    h ^= this.includesDomainId ? 1231 : 1237;
    h *= 1000003;
    h ^= this.topicIds.hashCode();
    return h;
  }

}
