/*
 * Immutable pair of long counters, last second watched and total seconds watched, with value
 * equality and hashing.
 */
package org.alrilix.core.progress.models;

final class AutoValue_SecondsWatched extends SecondsWatched {

  private final long lastSecondWatched;
  private final long totalSecondsWatched;

  /**
   * Primitive longs cannot be null, so no checks are done and any value, including negatives, is
   * accepted.
   */
  AutoValue_SecondsWatched(
      long lastSecondWatched,
      long totalSecondsWatched) {
    this.lastSecondWatched = lastSecondWatched;
    this.totalSecondsWatched = totalSecondsWatched;
  }

  @Override
  public long lastSecondWatched() {
    return lastSecondWatched;
  }

  @Override
  public long totalSecondsWatched() {
    return totalSecondsWatched;
  }

  @Override
  public String toString() {
    return "SecondsWatched{"
        + "lastSecondWatched=" + lastSecondWatched + ", "
        + "totalSecondsWatched=" + totalSecondsWatched
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SecondsWatched) {
      SecondsWatched that = (SecondsWatched) o;
      return (this.lastSecondWatched == that.lastSecondWatched())
           && (this.totalSecondsWatched == that.totalSecondsWatched());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A long is folded into the int hash by xoring its high 32 bits into its low bits; for example
    // 1L << 32 folds to 1.
    h ^= (lastSecondWatched >>> 32) ^ lastSecondWatched;
    h *= 1000003;
    h ^= (totalSecondsWatched >>> 32) ^ totalSecondsWatched;
    return h;
  }

}
