/*
 * One report of watching a video: the video's id, its product annotations and two non-negative
 * second counts.
 */
package org.alrilix.core.progress.models;

import com.google.common.base.Preconditions;

import org.alrilix.core.storage.Strings;

public abstract class VideoLog {
  public abstract String videoId();
  public abstract ProductAnnotations productAnnotations();
  public abstract long secondsWatched();
  public abstract long lastSecondWatched();

  public static VideoLog create(
      String videoId,
      ProductAnnotations productAnnotations,
      long secondsWatched,
      long lastSecondWatched) {
    // Both counts are checked before videoId, so a negative count fails first whatever the id is;
    // zero passes for each count.
    Preconditions.checkArgument(secondsWatched >= 0, "Invalid secondsWatched: " + secondsWatched);
    Preconditions.checkArgument(
        lastSecondWatched >= 0,
        "Invalid lastSecondWatched: " + lastSecondWatched);
    return new AutoValue_VideoLog(
        Strings.checkNotEmpty(videoId),
        productAnnotations,
        secondsWatched,
        lastSecondWatched);
  }
}
