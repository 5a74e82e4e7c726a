/*
 * Immutable value holder for a video and its optional description. The constructor rejects null
 * for either value with a NullPointerException naming the field, and equality, hashing and
 * printing all use both values.
 */
package org.alrilix.core.topictree.models;

import com.google.common.base.Optional;

final class AutoValue_VideoWithDetails extends VideoWithDetails {

  private final Video video;
  private final Optional<String> description;

  AutoValue_VideoWithDetails(
      Video video,
      Optional<String> description) {
    if (video == null) {
      throw new NullPointerException("Null video");
    }
    this.video = video;
    if (description == null) {
      throw new NullPointerException("Null description");
    }
    this.description = description;
  }

  @Override
  public Video video() {
    return video;
  }

  @Override
  public Optional<String> description() {
    return description;
  }

  @Override
  public String toString() {
    return "VideoWithDetails{"
        + "video=" + video + ", "
        + "description=" + description
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VideoWithDetails) {
      VideoWithDetails that = (VideoWithDetails) o;
      // Equality accepts any VideoWithDetails and reads the other side through its accessors, so
      // two instances are equal when both the videos and the descriptions are equal.
      return (this.video.equals(that.video()))
           && (this.description.equals(that.description()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each component hash is folded in by multiplying by 1000003 and then XOR-ing, in video then
    // description order, so equal values always give equal hashes, as equals requires.
    h *= 1000003;
    h ^= this.video.hashCode();
    h *= 1000003;
    h ^= this.description.hashCode();
    return h;
  }

}
