/*
 * Immutable subtitle value of a start time and text. Equality and hashing cover both fields, so it
 * matches any VideoSubtitle with the same values.
 */
package org.alrilix.core.videoplayer.models;

@SuppressWarnings("ConstantConditions")
final class AutoValue_VideoSubtitle extends VideoSubtitle {

  private final long timeMillis;
  private final String text;

  AutoValue_VideoSubtitle(long timeMillis, String text) {
    this.timeMillis = timeMillis;
    // Only null is rejected here; the range and emptiness checks run earlier in
    // VideoSubtitle.create.
    if (text == null) {
      throw new NullPointerException("Null text");
    } else {
      this.text = text;
    }
  }

  @Override
  public long timeMillis() {
    return timeMillis;
  }

  @Override
  public String text() {
    return text;
  }

  @Override
  public String toString() {
    return "VideoSubtitle{"
        + "timeMillis=" + timeMillis + ", "
        + "text=" + text
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VideoSubtitle) {
      VideoSubtitle that = (VideoSubtitle) o;
      // Goes through the other object's accessors, so any VideoSubtitle subclass with equal values
      // counts as equal.
      return (this.timeMillis == that.timeMillis())
           && (this.text.equals(that.text()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // XOR of the high and low halves folds the 64-bit time in; the compound assignment keeps the
    // low 32 bits.
    h ^= (this.timeMillis >>> 32) ^ this.timeMillis;
    h *= 1000003;
    h ^= this.text.hashCode();
    return h;
  }

}
