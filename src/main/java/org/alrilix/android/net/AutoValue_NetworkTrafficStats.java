/*
 * Immutable value holding received and transmitted byte counts. Equality compares both counts
 * exactly, and the hash folds each 64-bit count into an int.
 */
package org.alrilix.android.net;

final class AutoValue_NetworkTrafficStats extends NetworkTrafficStats {

  private final long receivedBytes;
  private final long transmittedBytes;

  AutoValue_NetworkTrafficStats(
      long receivedBytes,
      long transmittedBytes) {
    this.receivedBytes = receivedBytes;
    this.transmittedBytes = transmittedBytes;
  }

  @Override
  public long receivedBytes() {
    return receivedBytes;
  }

  @Override
  public long transmittedBytes() {
    return transmittedBytes;
  }

  @Override
  public String toString() {
    return "NetworkTrafficStats{"
        + "receivedBytes=" + receivedBytes
        + ", transmittedBytes=" + transmittedBytes
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof NetworkTrafficStats) {
      NetworkTrafficStats that = (NetworkTrafficStats) o;
      return (this.receivedBytes == that.receivedBytes())
           && (this.transmittedBytes == that.transmittedBytes());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Each long is folded as (v >>> 32) ^ v, and the compound ^= then keeps only the low 32 bits.
    // For example, v = 2^32 + 5 gives 1 ^ v, whose low 32 bits are 4.
    h ^= (this.receivedBytes >>> 32) ^ this.receivedBytes;
    h *= 1000003;
    h ^= (this.transmittedBytes >>> 32) ^ this.transmittedBytes;
    return h;
  }

}
