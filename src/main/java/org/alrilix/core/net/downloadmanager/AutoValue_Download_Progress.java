/*
 * Immutable download progress: a completion percentage plus total and downloaded byte counts,
 * compared and hashed on all three fields.
 */
package org.alrilix.core.net.downloadmanager;

final class AutoValue_Download_Progress extends Download.Progress {

  private final int completionPercentage;
  private final long numBytesTotal;
  private final long numBytesDownloaded;

  AutoValue_Download_Progress(
      int completionPercentage,
      long numBytesTotal,
      long numBytesDownloaded) {
    // Values are stored unchecked, so the percentage is not tied to the byte counts.
    // AlwaysDownloadedProgressCompositionStrategy, for example, builds 100 percent with both
    // counts at 0.
    this.completionPercentage = completionPercentage;
    this.numBytesTotal = numBytesTotal;
    this.numBytesDownloaded = numBytesDownloaded;
  }

  @Override
  public int completionPercentage() {
    return completionPercentage;
  }

  @Override
  public long numBytesTotal() {
    return numBytesTotal;
  }

  @Override
  public long numBytesDownloaded() {
    return numBytesDownloaded;
  }

  @Override
  public String toString() {
    return "Progress{"
        + "completionPercentage=" + completionPercentage + ", "
        + "numBytesTotal=" + numBytesTotal + ", "
        + "numBytesDownloaded=" + numBytesDownloaded
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Download.Progress qualifies, and all three fields must be exactly equal.
    if (o instanceof Download.Progress) {
      Download.Progress that = (Download.Progress) o;
      return (this.completionPercentage == that.completionPercentage())
           && (this.numBytesTotal == that.numBytesTotal())
           && (this.numBytesDownloaded == that.numBytesDownloaded());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // The int percentage is XORed in directly, while each long is first folded to 32 bits by
    // XORing its two halves.
    h$ ^= completionPercentage;
    h$ *= 1000003;
    h$ ^= (int) ((numBytesTotal >>> 32) ^ numBytesTotal);
    h$ *= 1000003;
    h$ ^= (int) ((numBytesDownloaded >>> 32) ^ numBytesDownloaded);
    return h$;
  }

}
