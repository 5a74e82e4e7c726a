/*
 * Immutable value implementation of RecentlyWorkedOnItemEntity holding the content item id, the
 * kaid string, the last-worked-on date and the topic path. All four fields are required at
 * construction. Equality and hashing cover every field, which makes two rows for the same item and
 * kaid distinct if their dates or paths differ.
 */
package org.alrilix.core.recentlyworkedon.persistence;

import java.util.Date;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.TopicPath;

final class AutoValue_RecentlyWorkedOnItemEntity extends RecentlyWorkedOnItemEntity {

  private final ContentItemIdentifier contentItemId;
  private final String kaid;
  /**
   * The Date is stored and returned as the same reference passed in, with no copy made.
   */
  private final Date lastWorkedOnDate;
  private final TopicPath topicPath;

  AutoValue_RecentlyWorkedOnItemEntity(
      ContentItemIdentifier contentItemId,
      String kaid,
      Date lastWorkedOnDate,
      TopicPath topicPath) {
    // Each field is null-checked in declaration order, so the first null argument decides which
    // NullPointerException message is thrown.
    if (contentItemId == null) {
      throw new NullPointerException("Null contentItemId");
    }
    this.contentItemId = contentItemId;
    if (kaid == null) {
      throw new NullPointerException("Null kaid");
    }
    this.kaid = kaid;
    if (lastWorkedOnDate == null) {
      throw new NullPointerException("Null lastWorkedOnDate");
    }
    this.lastWorkedOnDate = lastWorkedOnDate;
    if (topicPath == null) {
      throw new NullPointerException("Null topicPath");
    }
    this.topicPath = topicPath;
  }

  @Override
  public ContentItemIdentifier contentItemId() {
    return contentItemId;
  }

  @Override
  public String kaid() {
    return kaid;
  }

  @Override
  public Date lastWorkedOnDate() {
    return lastWorkedOnDate;
  }

  @Override
  public TopicPath topicPath() {
    return topicPath;
  }

  @Override
  public String toString() {
    return "RecentlyWorkedOnItemEntity{"
        + "contentItemId=" + contentItemId + ", "
        + "kaid=" + kaid + ", "
        + "lastWorkedOnDate=" + lastWorkedOnDate + ", "
        + "topicPath=" + topicPath
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RecentlyWorkedOnItemEntity) {
      RecentlyWorkedOnItemEntity that = (RecentlyWorkedOnItemEntity) o;
      // All four fields must match. Dates compare by their millisecond instant, so the same moment
      // held in two Date objects is equal.
      return (this.contentItemId.equals(that.contentItemId()))
           && (this.kaid.equals(that.kaid()))
           && (this.lastWorkedOnDate.equals(that.lastWorkedOnDate()))
           && (this.topicPath.equals(that.topicPath()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Applies the same multiply-by-1000003-then-XOR step once per field, in the same order as the
    // constructor arguments.
    int h = 1;
    h *= 1000003;
    h ^= this.contentItemId.hashCode();
    h *= 1000003;
    h ^= this.kaid.hashCode();
    h *= 1000003;
    h ^= this.lastWorkedOnDate.hashCode();
    h *= 1000003;
    h ^= this.topicPath.hashCode();
    return h;
  }

}
