package org.alrilix.core.progress.models;

import com.google.common.base.Preconditions;

/**
 * Declaration order is the ranking isHigherThan uses.
 */
public enum UserProgressLevel {
  /** Represents an item that has not been started yet by the user. */
  NOT_STARTED,

  /** The user has at least started an item but not completed it yet. */
  STARTED,

  /** The user has completed an item. */
  COMPLETED;

  /**
   * Determines if this user progress level is higher than the other.
   */
  public final boolean isHigherThan(UserProgressLevel level) {
    Preconditions.checkNotNull(level);
    // The comparison is strict: COMPLETED.isHigherThan(STARTED) is true, and
    // STARTED.isHigherThan(STARTED) is false.
    return this.compareTo(level) > 0;
  }

}
