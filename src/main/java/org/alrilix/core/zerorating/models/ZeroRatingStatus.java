package org.alrilix.core.zerorating.models;

/**
 * A model that represents the zero rating status of the user. In this case, we
 * don't really care about the details of the zero rating, just whether or not
 * our data is tallied under a different account.
 */
public abstract class ZeroRatingStatus {
  /**
   * Allocates a new instance on each call, so compare statuses with equals, not ==.
   */
  public static ZeroRatingStatus create(boolean isOnZeroRatedNetwork) {
    return new AutoValue_ZeroRatingStatus(isOnZeroRatedNetwork);
  }

  public abstract boolean isOnZeroRatedNetwork();
}
