/*
 * Immutable snapshot of one playback tick: the last position reached, the running total watched
 * and the amount added since the previous tick, all in milliseconds.
 */
package org.alrilix.core.progress.models;

import org.alrilix.core.progress.models.SecondsWatchedObservableUtil.VideoTickInfo;

final class AutoValue_SecondsWatchedObservableUtil_VideoTickInfo extends VideoTickInfo {

  private final long lastMillisecondWatched;
  private final long totalMillisecondsWatched;
  private final long incrementalMillisecondsWatched;

  /**
   * Accepts any values, including negatives, so the range of stored numbers depends on the create,
   * createInitialTick and withLatestElapsedTime factories that call it.
   */
  AutoValue_SecondsWatchedObservableUtil_VideoTickInfo(
      long lastMillisecondWatched,
      long totalMillisecondsWatched,
      long incrementalMillisecondsWatched) {
    this.lastMillisecondWatched = lastMillisecondWatched;
    this.totalMillisecondsWatched = totalMillisecondsWatched;
    this.incrementalMillisecondsWatched = incrementalMillisecondsWatched;
  }

  @Override
  public long lastMillisecondWatched() {
    return lastMillisecondWatched;
  }

  @Override
  public long totalMillisecondsWatched() {
    return totalMillisecondsWatched;
  }

  @Override
  public long incrementalMillisecondsWatched() {
    return incrementalMillisecondsWatched;
  }

  @Override
  public String toString() {
    return "VideoTickInfo{"
        + "lastMillisecondWatched=" + lastMillisecondWatched + ", "
        + "totalMillisecondsWatched=" + totalMillisecondsWatched + ", "
        + "incrementalMillisecondsWatched=" + incrementalMillisecondsWatched
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VideoTickInfo) {
      VideoTickInfo that = (VideoTickInfo) o;
      // All three fields must match, so two ticks at the same position with different running
      // totals are not equal.
      return (this.lastMillisecondWatched == that.lastMillisecondWatched())
           && (this.totalMillisecondsWatched == that.totalMillisecondsWatched())
           && (this.incrementalMillisecondsWatched == that.incrementalMillisecondsWatched());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the three fields in declaration order, multiplying by 1000003 before each one and
    // folding each long to 32 bits with a high-word XOR, so reordering these steps changes the
    // hash values produced.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (lastMillisecondWatched >>> 32) ^ lastMillisecondWatched;
    h$ *= 1000003;
    h$ ^= (totalMillisecondsWatched >>> 32) ^ totalMillisecondsWatched;
    h$ *= 1000003;
    h$ ^= (incrementalMillisecondsWatched >>> 32) ^ incrementalMillisecondsWatched;
    return h$;
  }

}
