/*
 * Immutable record of one pending progress entry: the user's userKaid, when it was created and the
 * content progress itself. UserProgressMonitor reads all three when submitting progress and
 * marking it current.
 */
package org.alrilix.core.progress.models;

import java.util.Date;

final class AutoValue_UserContentProgressEntity extends UserContentProgressEntity {

  private final String userKaid;
  /**
   * The Date reference is kept as passed, not copied.
   */
  private final Date createdAt;
  private final ContentItemUserProgress progress;

  AutoValue_UserContentProgressEntity(
      String userKaid,
      Date createdAt,
      ContentItemUserProgress progress) {
    if (userKaid == null) {
      throw new NullPointerException("Null userKaid");
    }
    this.userKaid = userKaid;
    if (createdAt == null) {
      throw new NullPointerException("Null createdAt");
    }
    this.createdAt = createdAt;
    if (progress == null) {
      throw new NullPointerException("Null progress");
    }
    this.progress = progress;
  }

  @Override
  public String userKaid() {
    return userKaid;
  }

  @Override
  public Date createdAt() {
    return createdAt;
  }

  @Override
  public ContentItemUserProgress progress() {
    return progress;
  }

  @Override
  public String toString() {
    return "UserContentProgressEntity{"
        + "userKaid=" + userKaid + ", "
        + "createdAt=" + createdAt + ", "
        + "progress=" + progress
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Two entries are equal only when user, creation time and progress all match, so the same
    // progress recorded at two times stays distinct.
    if (o instanceof UserContentProgressEntity) {
      UserContentProgressEntity that = (UserContentProgressEntity) o;
      return (this.userKaid.equals(that.userKaid()))
           && (this.createdAt.equals(that.createdAt()))
           && (this.progress.equals(that.progress()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same hash scheme as the other value classes: multiply by 1000003, then xor in each field's
    // hash in declaration order.
    int h = 1;
    h *= 1000003;
    h ^= this.userKaid.hashCode();
    h *= 1000003;
    h ^= this.createdAt.hashCode();
    h *= 1000003;
    h ^= this.progress.hashCode();
    return h;
  }

}
