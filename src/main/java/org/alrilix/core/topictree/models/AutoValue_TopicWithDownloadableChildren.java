/*
 * Value holder pairing a topic with the set of content items it needs downloaded. Both values must
 * be non-null and are stored exactly as given. equals and hashCode use both fields, so instances
 * with an equal topic and equal item sets match.
 */
package org.alrilix.core.topictree.models;

import java.util.Set;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;

final class AutoValue_TopicWithDownloadableChildren extends TopicWithDownloadableChildren {
  AutoValue_TopicWithDownloadableChildren(
      final Topic topic, 
      final Set<ContentItemIdentifiable> necessaryDownloadItems) {
    if (topic == null) {
      throw new NullPointerException("Null topic");
    }
    this.topic = topic;
    // The set reference is kept as passed, so later changes made through the caller's reference
    // show up in the accessor, equals and hashCode.
    if (necessaryDownloadItems == null) {
      throw new NullPointerException("Null necessaryDownloadItems");
    }
    this.necessaryDownloadItems = necessaryDownloadItems;
  }

  private final Topic topic;

  @Override
  public Topic topic() {
    return topic;
  }

  private final Set<ContentItemIdentifiable> necessaryDownloadItems;

  @Override
  public Set<ContentItemIdentifiable> necessaryDownloadItems() {
    return necessaryDownloadItems;
  }

  @Override
  public String toString() {
    return "TopicWithDownloadableChildren{"
        + "topic=" + topic + ", "
        + "necessaryDownloadItems=" + necessaryDownloadItems
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TopicWithDownloadableChildren) {
      TopicWithDownloadableChildren that = (TopicWithDownloadableChildren) o;
      return (this.topic.equals(that.topic()))
           && (this.necessaryDownloadItems.equals(that.necessaryDownloadItems()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1000003, XORs in the topic hash, multiplies by 1000003, then XORs in the set hash.
    // Since a set's hash is the sum of its elements' hashes, equal pairs always give equal
    // results.
    int h = 1000003;
    h ^= topic.hashCode();
    h *= 1000003;
    h ^= necessaryDownloadItems.hashCode();
    return h;
  }

}
