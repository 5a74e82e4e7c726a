/*
 * Immutable pair of an elapsed duration and the player position it was measured at, both in
 * milliseconds, compared and hashed by value.
 */
package org.alrilix.core.progress.models;

import org.alrilix.core.progress.models.SecondsWatchedObservableUtil.ElapsedTime;

final class AutoValue_SecondsWatchedObservableUtil_ElapsedTime extends ElapsedTime {

  private final long elapsedTimeMillis;
  private final long currentTimeMillis;

  /**
   * No range checks here, because ElapsedTime.create rejects negative values before it calls this
   * constructor.
   */
  AutoValue_SecondsWatchedObservableUtil_ElapsedTime(
      long elapsedTimeMillis,
      long currentTimeMillis) {
    this.elapsedTimeMillis = elapsedTimeMillis;
    this.currentTimeMillis = currentTimeMillis;
  }

  @Override
  public long elapsedTimeMillis() {
    return elapsedTimeMillis;
  }

  @Override
  public long currentTimeMillis() {
    return currentTimeMillis;
  }

  @Override
  public String toString() {
    return "ElapsedTime{"
        + "elapsedTimeMillis=" + elapsedTimeMillis + ", "
        + "currentTimeMillis=" + currentTimeMillis
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ElapsedTime) {
      ElapsedTime that = (ElapsedTime) o;
      return (this.elapsedTimeMillis == that.elapsedTimeMillis())
           && (this.currentTimeMillis == that.currentTimeMillis());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Folds each long into the int hash by XORing its high 32 bits into its low bits, so
    // 0x1_0000_0001 becomes 0x1_0000_0000 and adds nothing once truncated to int.
    h$ ^= (elapsedTimeMillis >>> 32) ^ elapsedTimeMillis;
    h$ *= 1000003;
    h$ ^= (currentTimeMillis >>> 32) ^ currentTimeMillis;
    return h$;
  }

}
