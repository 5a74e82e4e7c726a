/*
 * Pairs a user identifier and a creation time with one item's progress; the shorter factory stamps
 * the current time.
 */
package org.alrilix.core.progress.models;

import java.util.Date;

import org.alrilix.core.storage.Strings;

/**
 * Represents a row in the content progress table.
 */
public abstract class UserContentProgressEntity {
  /**
   * The user's KAID.
   */
  public abstract String userKaid();
  public abstract Date createdAt();
  public abstract ContentItemUserProgress progress();

  public static UserContentProgressEntity create(
      String userKaid,
      ContentItemUserProgress progress) {
    // new Date() reads the clock at the moment of the call, so two entities built moments apart
    // differ in createdAt.
    return create(userKaid, new Date(), progress);
  }

  public static UserContentProgressEntity create(
      String userKaid,
      Date createdAt,
      ContentItemUserProgress progress) {
    // userKaid passes through Strings.checkNotEmpty before construction, while createdAt and
    // progress are passed on unchecked here.
    return new AutoValue_UserContentProgressEntity(
        Strings.checkNotEmpty(userKaid),
        createdAt,
        progress);
  }
}
