/*
 * Pair of non-negative second counts for a video, with one shared instance for the all-zero pair.
 */
package org.alrilix.core.progress.models;

import com.google.common.base.Preconditions;

public abstract class SecondsWatched {
  // Reusable instance for a common value.
  public static final SecondsWatched NOT_WATCHED = new AutoValue_SecondsWatched(0L, 0L);

  public abstract long lastSecondWatched();
  public abstract long totalSecondsWatched();

  public static SecondsWatched create(long lastSecondWatched, long totalSecondsWatched) {
    // For (0, 0) the shared NOT_WATCHED is returned, so callers get the same object each time.
    // Other inputs are range-checked: (-1, 5), for example, throws IllegalArgumentException naming
    // lastSecondWatched.
    if (lastSecondWatched == NOT_WATCHED.lastSecondWatched()
        && totalSecondsWatched == NOT_WATCHED.totalSecondsWatched()) {
      return NOT_WATCHED;
    }

    Preconditions.checkArgument(
        lastSecondWatched >= 0L,
        "lastSecondWatched cannot be negative: " + lastSecondWatched);
    Preconditions.checkArgument(
        totalSecondsWatched >= 0L,
        "totalSecondsWatched cannot be negative: " + totalSecondsWatched);
    return new AutoValue_SecondsWatched(lastSecondWatched, totalSecondsWatched);
  }
}
