/*
 * Immutable value pairing a topic identifier with the set of content item identifiers needed for
 * download. Equality and hashing use both fields. The constructor rejects null for either field,
 * so equals and hashCode can dereference them without checks.
 */
package org.alrilix.core.topictree.models;

import java.util.Set;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;

final class AutoValue_TopicWithDownloadableIds extends TopicWithDownloadableIds {

  private final TopicIdentifier topicId;

  private final Set<ContentItemIdentifier> necessaryDownloadItemIds;

  AutoValue_TopicWithDownloadableIds(
      TopicIdentifier topicId,
      Set<ContentItemIdentifier> necessaryDownloadItemIds) {
    if (topicId == null) {
      throw new NullPointerException("Null topicId");
    }
    this.topicId = topicId;
    if (necessaryDownloadItemIds == null) {
      throw new NullPointerException("Null necessaryDownloadItemIds");
    }
    this.necessaryDownloadItemIds = necessaryDownloadItemIds;
  }

  @Override
  public TopicIdentifier topicId() {
    return topicId;
  }

  @Override
  public Set<ContentItemIdentifier> necessaryDownloadItemIds() {
    return necessaryDownloadItemIds;
  }

  @Override
  public String toString() {
    return "TopicWithDownloadableIds{"
        + "topicId=" + topicId + ", "
        + "necessaryDownloadItemIds=" + necessaryDownloadItemIds
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the accessors of any TopicWithDownloadableIds, not only this class, so
    // another subclass with equal fields counts as equal.
    if (o instanceof TopicWithDownloadableIds) {
      TopicWithDownloadableIds that = (TopicWithDownloadableIds) o;
      return (this.topicId.equals(that.topicId()))
           && (this.necessaryDownloadItemIds.equals(that.necessaryDownloadItemIds()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by a constant and then XORs in one field's hash. Int overflow wraps
    // silently, as Java defines. Equal fields give equal inputs, so equal values always hash
    // alike.
    int h = 1;
    h *= 1000003;
    h ^= this.topicId.hashCode();
    h *= 1000003;
    h ^= this.necessaryDownloadItemIds.hashCode();
    return h;
  }

}
