/*
 * Immutable value holder behind BookmarkEntity.create. The constructor rejects each null field
 * with a NullPointerException naming that field, and the accessors return the stored references.
 * equals, hashCode and toString are all derived from the same five fields. equals accepts any
 * BookmarkEntity and compares through its accessors, so any two BookmarkEntity instances with
 * equal fields are equal.
 */
package org.alrilix.core.bookmarks.persistence.models;

import java.util.Date;
import java.util.Set;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.TopicPath;

final class AutoValue_BookmarkEntity extends BookmarkEntity {

  private final KhanIdentifier identifier;
  /**
   * The set and the Date are kept as passed, not copied, so changing them afterwards also changes
   * this entity's equals and hashCode results.
   */
  private final Set<ContentItemIdentifier> necessaryDownloadItemIds;
  private final Date createdDate;
  private final TopicPath topicPath;
  private final String kaid;

  AutoValue_BookmarkEntity(
      KhanIdentifier identifier,
      Set<ContentItemIdentifier> necessaryDownloadItemIds,
      Date createdDate,
      TopicPath topicPath,
      String kaid) {
    if (identifier == null) {
      throw new NullPointerException("Null identifier");
    }
    this.identifier = identifier;
    if (necessaryDownloadItemIds == null) {
      throw new NullPointerException("Null necessaryDownloadItemIds");
    }
    this.necessaryDownloadItemIds = necessaryDownloadItemIds;
    if (createdDate == null) {
      throw new NullPointerException("Null createdDate");
    }
    this.createdDate = createdDate;
    if (topicPath == null) {
      throw new NullPointerException("Null topicPath");
    }
    this.topicPath = topicPath;
    if (kaid == null) {
      throw new NullPointerException("Null kaid");
    }
    this.kaid = kaid;
  }

  @Override
  public KhanIdentifier identifier() {
    return identifier;
  }

  @Override
  public Set<ContentItemIdentifier> necessaryDownloadItemIds() {
    return necessaryDownloadItemIds;
  }

  @Override
  public Date createdDate() {
    return createdDate;
  }

  @Override
  public TopicPath topicPath() {
    return topicPath;
  }

  @Override
  public String kaid() {
    return kaid;
  }

  @Override
  public String toString() {
    return "BookmarkEntity{"
        + "identifier=" + identifier + ", "
        + "necessaryDownloadItemIds=" + necessaryDownloadItemIds + ", "
        + "createdDate=" + createdDate + ", "
        + "topicPath=" + topicPath + ", "
        + "kaid=" + kaid + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BookmarkEntity) {
      BookmarkEntity that = (BookmarkEntity) o;
      // Every field is known to be non-null here, so equals is called without null checks.
      return (this.identifier.equals(that.identifier()))
           && (this.necessaryDownloadItemIds.equals(that.necessaryDownloadItemIds()))
           && (this.createdDate.equals(that.createdDate()))
           && (this.topicPath.equals(that.topicPath()))
           && (this.kaid.equals(that.kaid()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Combines the fields in a fixed order, multiplying by 1000003 before XOR-ing in each field's
    // hash, so swapping values between fields changes the result. For example, after the first
    // field with hash 7, h is 1000003 ^ 7 = 1000004.
    int h = 1;
    h *= 1000003;
    h ^= identifier.hashCode();
    h *= 1000003;
    h ^= necessaryDownloadItemIds.hashCode();
    h *= 1000003;
    h ^= createdDate.hashCode();
    h *= 1000003;
    h ^= topicPath.hashCode();
    h *= 1000003;
    h ^= kaid.hashCode();
    return h;
  }

}
