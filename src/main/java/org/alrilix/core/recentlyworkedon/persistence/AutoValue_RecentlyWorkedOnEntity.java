/*
 * Immutable record of one recently worked on entry: an identifier, a user key (kaid), the date it
 * was last worked on and its topic path. The constructor rejects a null in any of the four fields
 * with a NullPointerException naming that field. Because of that check, equals, hashCode and
 * toString can use every field without null checks. equals accepts any RecentlyWorkedOnEntity and
 * reads the other side through its accessors, so equality is by value across implementations.
 */
package org.alrilix.core.recentlyworkedon.persistence;

import java.util.Date;

import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.TopicPath;

final class AutoValue_RecentlyWorkedOnEntity extends RecentlyWorkedOnEntity {

  private final KhanIdentifier id;
  private final String kaid;
  private final Date lastWorkedOnDate;
  private final TopicPath topicPath;

  AutoValue_RecentlyWorkedOnEntity(
      KhanIdentifier id,
      String kaid,
      Date lastWorkedOnDate,
      TopicPath topicPath) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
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
  public KhanIdentifier id() {
    return id;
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
    return "RecentlyWorkedOnEntity{"
        + "id=" + id + ", "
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
    if (o instanceof RecentlyWorkedOnEntity) {
      RecentlyWorkedOnEntity that = (RecentlyWorkedOnEntity) o;
      // All four fields must match; Date equality compares the millisecond instant, so two entries
      // differing by one millisecond are unequal.
      return (this.id.equals(that.id()))
           && (this.kaid.equals(that.kaid()))
           && (this.lastWorkedOnDate.equals(that.lastWorkedOnDate()))
           && (this.topicPath.equals(that.topicPath()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplying by 1000003 before each XOR makes the result depend on field order; overflow
    // simply wraps, which is harmless for a hash.
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= kaid.hashCode();
    h *= 1000003;
    h ^= lastWorkedOnDate.hashCode();
    h *= 1000003;
    h ^= topicPath.hashCode();
    return h;
  }

}
