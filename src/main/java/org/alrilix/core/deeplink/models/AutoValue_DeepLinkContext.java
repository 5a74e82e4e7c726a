/*
 * Immutable holder for a deep link's content item id and optional topic path. The constructor
 * throws NullPointerException when either argument is null, so an unknown path must come in as
 * Optional.absent rather than null. toString, equals and hashCode cover both fields.
 */
package org.alrilix.core.deeplink.models;

import com.google.common.base.Optional;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.TopicPath;

final class AutoValue_DeepLinkContext extends DeepLinkContext {
  private final ContentItemIdentifier contentItemId;
  private final Optional<TopicPath> topicPathOptional;

  AutoValue_DeepLinkContext(
      ContentItemIdentifier contentItemId,
      Optional<TopicPath> topicPathOptional) {
    if (contentItemId == null) {
      throw new NullPointerException("Null contentItemId");
    }
    this.contentItemId = contentItemId;
    if (topicPathOptional == null) {
      throw new NullPointerException("Null topicPathOptional");
    }
    this.topicPathOptional = topicPathOptional;
  }

  @Override
  public ContentItemIdentifier contentItemId() {
    return contentItemId;
  }

  @Override
  public Optional<TopicPath> topicPathOptional() {
    return topicPathOptional;
  }

  @Override
  public String toString() {
    return "DeepLinkContext{"
        + "contentItemId=" + contentItemId + ", "
        + "topicPathOptional=" + topicPathOptional
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DeepLinkContext) {
      DeepLinkContext that = (DeepLinkContext) o;
      // Guava Optional equality compares the wrapped paths, so two contexts without a path are
      // equal when their item ids match.
      return (this.contentItemId.equals(that.contentItemId()))
           && (this.topicPathOptional.equals(that.topicPathOptional()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR folding over both fields, matching the fields
    // that equals compares.
    int h = 1;
    h *= 1000003;
    h ^= contentItemId.hashCode();
    h *= 1000003;
    h ^= topicPathOptional.hashCode();
    return h;
  }
}
