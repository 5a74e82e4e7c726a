/*
 * Immutable log of one video viewing: video id, product annotations, seconds watched and last
 * second watched, with equality and hashing across all four.
 */
package org.alrilix.core.progress.models;

final class AutoValue_VideoLog extends VideoLog {

  private final String videoId;
  private final ProductAnnotations productAnnotations;
  /**
   * The long counters are not checked and accept any value.
   */
  private final long secondsWatched;
  private final long lastSecondWatched;

  AutoValue_VideoLog(
      String videoId,
      ProductAnnotations productAnnotations,
      long secondsWatched,
      long lastSecondWatched) {
    // Only the two object fields are checked for null; the constructor throws on the first null it
    // meets.
    if (videoId == null) {
      throw new NullPointerException("Null videoId");
    }
    this.videoId = videoId;
    if (productAnnotations == null) {
      throw new NullPointerException("Null productAnnotations");
    }
    this.productAnnotations = productAnnotations;
    this.secondsWatched = secondsWatched;
    this.lastSecondWatched = lastSecondWatched;
  }

  @Override
  public String videoId() {
    return videoId;
  }

  @Override
  public ProductAnnotations productAnnotations() {
    return productAnnotations;
  }

  @Override
  public long secondsWatched() {
    return secondsWatched;
  }

  @Override
  public long lastSecondWatched() {
    return lastSecondWatched;
  }

  @Override
  public String toString() {
    return "VideoLog{"
        + "videoId=" + videoId + ", "
        + "productAnnotations=" + productAnnotations + ", "
        + "secondsWatched=" + secondsWatched + ", "
        + "lastSecondWatched=" + lastSecondWatched
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VideoLog) {
      VideoLog that = (VideoLog) o;
      // Object fields compare with equals and the long counters with ==.
      return (this.videoId.equals(that.videoId()))
           && (this.productAnnotations.equals(that.productAnnotations()))
           && (this.secondsWatched == that.secondsWatched())
           && (this.lastSecondWatched == that.lastSecondWatched());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.videoId.hashCode();
    h *= 1000003;
    h ^= this.productAnnotations.hashCode();
    h *= 1000003;
    // Longs are folded into the int hash by xoring their upper and lower halves before mixing, so
    // 5 contributes 5 while 1L << 32 contributes 1.
    h ^= (secondsWatched >>> 32) ^ secondsWatched;
    h *= 1000003;
    h ^= (lastSecondWatched >>> 32) ^ lastSecondWatched;
    return h;
  }

}
