package org.alrilix.android.net;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.alrilix.core.reporting.ErrorReporter;
import org.alrilix.core.reporting.ErrorReporters;
import org.alrilix.core.exceptions.BaseRuntimeException;

/**
 * Model to store network traffic stats such as bytes transmitted and received.
 */
public abstract class NetworkTrafficStats {
  /**
   * Create a new NetworkTrafficStats instance, given the received and transmitted bytes.
   *
   * <p>If both values passed are -1, the stats are unknown and this Optional will be empty.
   * This ensures that we are not keeping track of 'UNKNOWN' traffic stats and accidentally
   * reporting garbage data.
   *
   * <p>Any other negative value is invalid; it is reported and this Optional will be empty.
   *
   * @return a non-empty Optional if the data is valid, an empty Optional otherwise.
   */
  public static Optional<NetworkTrafficStats> create(long receivedBytes, long transmittedBytes) {
    ErrorReporter errorReporter = ErrorReporters.forClass(NetworkTrafficStats.class);

    // Both -1 means the stats are unknown, so this returns empty without reporting. A single -1
    // paired with a valid count, e.g. (-1, 500), falls through to the reported branch.
    if (receivedBytes == -1 && transmittedBytes == -1) {
      return Optional.absent();
    } else if (receivedBytes >= 0 && transmittedBytes >= 0) {
      return Optional.of(createChecked(receivedBytes, transmittedBytes));
    } else {
      // At least one of them is incorrect, report to make some noise.
      InvalidTrafficStatsValueException err = new InvalidTrafficStatsValueException
          (receivedBytes, transmittedBytes);
      // This is reported and not thrown, so callers only ever see an empty Optional.
      errorReporter.report(err);
      return Optional.absent();
    }
  }

  /**
   * @throws IllegalArgumentException if any passed values are < 0.
   * @return a NetworkTrafficStats instance representing allocated traffic usage stats.
   */
  public static NetworkTrafficStats createChecked(long bytesReceived, long bytesTransmitted) {
    Preconditions.checkArgument(bytesReceived >= 0, "Invalid number of bytes received: " + bytesReceived);
    Preconditions.checkArgument(bytesTransmitted >= 0, "Invalid number of bytes transmitted: " + bytesTransmitted);

    return new AutoValue_NetworkTrafficStats(bytesReceived, bytesTransmitted);
  }

  /**
   * @return A long value representing the total number of <b>bytes</b> received.
   */
  public abstract long receivedBytes();

  /**
   * @return A long value representing the total number of <b>bytes</b> transmitted.
   */
  public abstract long transmittedBytes();

  /**
   * Exception that is reported when we measure an invalid network traffic state.
   */
  private static final class InvalidTrafficStatsValueException extends BaseRuntimeException {
    InvalidTrafficStatsValueException(long receivedBytes, long transmittedBytes) {
      super("Invalid network traffic stats. Received bytes: " + receivedBytes +
          " Transmitted bytes: " + transmittedBytes);
    }
  }
}
