/*
 * Immutable value of a byte stream's total size, its bytes consumed so far and a completion flag,
 * compared and hashed on all three.
 */
package org.alrilix.core.net.downloadmanager;

final class AutoValue_ByteStreamProgress extends ByteStreamProgress {

  private final long bytesTotal;
  private final long bytesConsumed;
  private final boolean isComplete;

  AutoValue_ByteStreamProgress(
      long bytesTotal,
      long bytesConsumed,
      boolean isComplete) {
    // Nothing is checked. Consumed may exceed total, and isComplete is stored as given rather than
    // derived from the two counts.
    this.bytesTotal = bytesTotal;
    this.bytesConsumed = bytesConsumed;
    this.isComplete = isComplete;
  }

  @Override
  public long bytesTotal() {
    return bytesTotal;
  }

  @Override
  public long bytesConsumed() {
    return bytesConsumed;
  }

  @Override
  public boolean isComplete() {
    return isComplete;
  }

  @Override
  public String toString() {
    return "ByteStreamProgress{"
        + "bytesTotal=" + bytesTotal + ", "
        + "bytesConsumed=" + bytesConsumed + ", "
        + "isComplete=" + isComplete
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ByteStreamProgress) {
      ByteStreamProgress that = (ByteStreamProgress) o;
      // Any ByteStreamProgress qualifies, and all three fields must match exactly for two values
      // to be equal.
      return (this.bytesTotal == that.bytesTotal())
           && (this.bytesConsumed == that.bytesConsumed())
           && (this.isComplete == that.isComplete());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Each long is folded to an int by XORing its high and low 32 bits, as Long.hashCode does; 1L
    // gives 1, and 1L << 32 also gives 1.
    h$ ^= (int) ((bytesTotal >>> 32) ^ bytesTotal);
    h$ *= 1000003;
    h$ ^= (int) ((bytesConsumed >>> 32) ^ bytesConsumed);
    h$ *= 1000003;
    // A boolean hashes as 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h$ ^= isComplete ? 1231 : 1237;
    return h$;
  }

}
