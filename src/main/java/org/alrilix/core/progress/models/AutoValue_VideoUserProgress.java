/*
 * Value object holding one user's progress on a video in six final fields, which are set once in
 * the constructor and read through accessors. equals, hashCode and toString each work through the
 * fields one by one. Instances come from the factory methods of VideoUserProgress, which check the
 * item kind and the incremental seconds before calling this constructor; the constructor itself
 * only rejects nulls. Because equals and hashCode walk the same six fields in the same order, two
 * instances with equal fields produce equal hashes and can serve as map keys or set members.
 */
package org.alrilix.core.progress.models;

import com.google.common.base.Optional;

import java.util.Date;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

final class AutoValue_VideoUserProgress extends VideoUserProgress {
  private final ContentItemIdentifier contentItemIdentifier;
  private final UserProgressLevel progressLevel;
  private final SecondsWatched secondsWatched;
  /**
   * The Optional fields are never null. An unknown value is held as Optional.absent(), and equals
   * and hashCode treat it like any other value.
   */
  private final Optional<Date> lastWatchedDate;
  private final Optional<Long> incrementalSecondsWatched;
  private final Optional<ProductAnnotations> productAnnotations;

  AutoValue_VideoUserProgress(
      ContentItemIdentifier contentItemIdentifier,
      UserProgressLevel progressLevel,
      SecondsWatched secondsWatched,
      Optional<Date> lastWatchedDate,
      Optional<Long> incrementalSecondsWatched,
      Optional<ProductAnnotations> productAnnotations) {
    // The arguments are checked in parameter order, so when several are null the message names the
    // first one and no instance is built. An absent Optional passes; only a null Optional
    // reference fails.
    if (contentItemIdentifier == null) {
      throw new NullPointerException("Null contentItemIdentifier");
    }
    this.contentItemIdentifier = contentItemIdentifier;
    if (progressLevel == null) {
      throw new NullPointerException("Null progressLevel");
    }
    this.progressLevel = progressLevel;
    if (secondsWatched == null) {
      throw new NullPointerException("Null secondsWatched");
    }
    this.secondsWatched = secondsWatched;
    if (lastWatchedDate == null) {
      throw new NullPointerException("Null lastWatchedDate");
    }
    this.lastWatchedDate = lastWatchedDate;
    if (incrementalSecondsWatched == null) {
      throw new NullPointerException("Null incrementalSecondsWatched");
    }
    this.incrementalSecondsWatched = incrementalSecondsWatched;
    if (productAnnotations == null) {
      throw new NullPointerException("Null productAnnotations");
    }
    this.productAnnotations = productAnnotations;
  }

  @Override
  public ContentItemIdentifier contentItemIdentifier() {
    return contentItemIdentifier;
  }

  @Override
  public UserProgressLevel progressLevel() {
    return progressLevel;
  }

  @Override
  public SecondsWatched secondsWatched() {
    return secondsWatched;
  }

  @Override
  public Optional<Date> lastWatchedDate() {
    return lastWatchedDate;
  }

  @Override
  public Optional<Long> incrementalSecondsWatched() {
    return incrementalSecondsWatched;
  }

  @Override
  public Optional<ProductAnnotations> productAnnotations() {
    return productAnnotations;
  }

  @Override
  public String toString() {
    return "VideoUserProgress{"
        + "contentItemIdentifier=" + contentItemIdentifier + ", "
        + "progressLevel=" + progressLevel + ", "
        + "secondsWatched=" + secondsWatched + ", "
        + "lastWatchedDate=" + lastWatchedDate + ", "
        + "incrementalSecondsWatched=" + incrementalSecondsWatched + ", "
        + "productAnnotations=" + productAnnotations
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any VideoUserProgress is accepted, not only this class, and the other side is read through
    // its accessors, so equality depends on field values alone.
    if (o instanceof VideoUserProgress) {
      VideoUserProgress that = (VideoUserProgress) o;
      return (this.contentItemIdentifier.equals(that.contentItemIdentifier()))
           && (this.progressLevel.equals(that.progressLevel()))
           && (this.secondsWatched.equals(that.secondsWatched()))
           && (this.lastWatchedDate.equals(that.lastWatchedDate()))
           && (this.incrementalSecondsWatched.equals(that.incrementalSecondsWatched()))
           && (this.productAnnotations.equals(that.productAnnotations()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
    // that field's hash; int overflow wraps silently. For the first field, 1 * 1000003 = 1000003,
    // which is then XORed with the identifier's hash before the next multiply. Any field mixed in
    // here must also be compared in equals, or equal objects could hash differently.
    int h = 1;
    h *= 1000003;
    h ^= contentItemIdentifier.hashCode();
    h *= 1000003;
    h ^= progressLevel.hashCode();
    h *= 1000003;
    h ^= secondsWatched.hashCode();
    h *= 1000003;
    h ^= lastWatchedDate.hashCode();
    h *= 1000003;
    h ^= incrementalSecondsWatched.hashCode();
    h *= 1000003;
    h ^= productAnnotations.hashCode();
    return h;
  }
}
