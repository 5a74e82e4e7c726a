package org.alrilix.core.net.downloadmanager;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;

/**
 * Provides progress-related information about a byte stream.
 */
@AutoValue
public abstract class ByteStreamProgress {

  /**
   * Returns the total number of bytes known to be in the stream, or -1 if it is not known.
   */
  public abstract long bytesTotal();

  /**
   * Returns the total number of bytes consumed thus far.
   */
  public abstract long bytesConsumed();

  /**
   * Returns whether processing on the stream is complete.
   */
  public abstract boolean isComplete();

  /**
   * Returns whether the total size of the stream is known.
   */
  public final boolean isBytesTotalKnown() {
    // -1 marks an unknown total. The factories only ever store -1 or a non-negative total.
    return bytesTotal() != -1;
  }

  /**
   * Creates a ByteStreamProgress on the assumption that there is no way of knowing in advance
   * how many bytes will be consumed.
   *
   * <p>It is the responsibility of the caller to explicitly indicate when the consumption
   * of bytes is complete.
   */
  public static ByteStreamProgress create(long bytesConsumed, boolean isComplete) {
    Preconditions.checkArgument(bytesConsumed >= 0,
        "Invalid bytesConsumed: " + bytesConsumed);
    // With an unknown total, completion cannot be inferred from the counts, so it is taken as
    // passed.
    return new AutoValue_ByteStreamProgress(-1, bytesConsumed, isComplete);
  }

  /**
   * Creates a ByteStreamProgress for which the total number of bytes in the stream is known.
   *
   * <p>bytesConsumed must not exceed bytesTotal.
   *
   * @param bytesTotal total bytes to be processed
   * @param bytesConsumed total bytes processed thus far
   */
  public static ByteStreamProgress create(long bytesTotal, long bytesConsumed) {
    Preconditions.checkArgument(bytesTotal >= 0,
        "Invalid bytesTotal: " + bytesTotal);
    Preconditions.checkArgument(bytesConsumed >= 0,
        "Invalid bytesConsumed: " + bytesConsumed);
    Preconditions.checkArgument(bytesConsumed <= bytesTotal,
        "Invalid bytesConsumed=" + bytesConsumed + ", bytesTotal=" + bytesTotal);

    // Completion is derived here, not passed in. create(100, 100) is complete, create(100, 40) is
    // not, and create(0, 0) is complete immediately.
    boolean isComplete = bytesTotal == bytesConsumed;
    return new AutoValue_ByteStreamProgress(bytesTotal, bytesConsumed, isComplete);
  }
}
