/*
 * Immutable holder of the subtitle list behind a VideoSubtitleSequence. Equality and hashing
 * delegate to that list, so element order matters.
 */
package org.alrilix.core.videoplayer.models;

import java.util.List;

@SuppressWarnings("ConstantConditions")
final class AutoValue_VideoSubtitleSequence extends VideoSubtitleSequence {

  private final List<VideoSubtitle> subtitles;

  AutoValue_VideoSubtitleSequence(List<VideoSubtitle> subtitles) {
    if (subtitles == null) {
      throw new NullPointerException("Null subtitles");
    } else {
      // The list is kept as given, not copied; VideoSubtitleSequence.create passes Guava's
      // immutable sorted list.
      this.subtitles = subtitles;
    }
  }

  @Override
  List<VideoSubtitle> subtitles() {
    return subtitles;
  }

  @Override
  public String toString() {
    return "VideoSubtitleSequence{"
        + "subtitles=" + subtitles
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VideoSubtitleSequence) {
      VideoSubtitleSequence that = (VideoSubtitleSequence) o;
      return (this.subtitles.equals(that.subtitles()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The list hash depends on element order and on each subtitle's hashCode.
    h ^= this.subtitles.hashCode();
    return h;
  }

}
