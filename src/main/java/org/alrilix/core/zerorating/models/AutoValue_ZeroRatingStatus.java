/*
 * Value class for ZeroRatingStatus that holds a single flag; it equals any ZeroRatingStatus whose
 * flag matches.
 */
package org.alrilix.core.zerorating.models;

final class AutoValue_ZeroRatingStatus extends ZeroRatingStatus {

  private final boolean onZeroRatedNetwork;

  AutoValue_ZeroRatingStatus(
      boolean onZeroRatedNetwork) {
    this.onZeroRatedNetwork = onZeroRatedNetwork;
  }

  @Override
  public boolean isOnZeroRatedNetwork() {
    return onZeroRatedNetwork;
  }

  @Override
  public String toString() {
    return "ZeroRatingStatus{"
        + "onZeroRatedNetwork=" + onZeroRatedNetwork
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ZeroRatingStatus) {
      ZeroRatingStatus that = (ZeroRatingStatus) o;
      return (this.onZeroRatedNetwork == that.isOnZeroRatedNetwork());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the flag in as 1231 for true or 1237 for false, the values Boolean.hashCode uses, so
    // true hashes to 1000003 ^ 1231.
    h ^= onZeroRatedNetwork ? 1231 : 1237;
    return h;
  }

}
