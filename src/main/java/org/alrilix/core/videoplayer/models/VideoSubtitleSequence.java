package org.alrilix.core.videoplayer.models;

import com.google.common.collect.FluentIterable;

import java.util.List;

public abstract class VideoSubtitleSequence {

  public static VideoSubtitleSequence create(List<VideoSubtitle> subtitles) {
    // Sorts ascending by time. compareTo avoids overflow from subtracting longs, and the sort is
    // stable, so equal times keep input order.
    List<VideoSubtitle> sortedSubtitles = FluentIterable.from(subtitles)
        .toSortedList((VideoSubtitle a, VideoSubtitle b) ->
            Long.valueOf(a.timeMillis()).compareTo(b.timeMillis()));
    return new AutoValue_VideoSubtitleSequence(sortedSubtitles);
  }

  abstract List<VideoSubtitle> subtitles();

  public boolean isEmpty() {
    return subtitles().isEmpty();
  }

  public int size() {
    return subtitles().size();
  }

  public VideoSubtitle get(int index) {
    return subtitles().get(index);
  }

  /**
   * The index of the subtitle showing at the given time: the last one starting at or before it.
   * -1 before the first subtitle.
   */
  public int getSubtitleIndex(long timeMillis) {
    int index = -1;
    while (index + 1 < subtitles().size() && subtitles().get(index + 1).timeMillis() <= timeMillis) {
      index++;
    }
    return index;
  }
}
