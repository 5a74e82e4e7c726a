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
}
