/*
 * Subtitle value of a start time and text. create throws IllegalArgumentException for a negative
 * time and passes the text through Strings.checkNotEmpty before building the concrete class.
 */
package org.alrilix.core.videoplayer.models;

import com.google.common.base.Preconditions;

import org.alrilix.core.storage.Strings;

public abstract class VideoSubtitle {
  public static VideoSubtitle create(long timeMillis, String text) {
    Preconditions.checkArgument(
        timeMillis >= 0,
        "Invalid timeMillis: " + timeMillis);
    return new AutoValue_VideoSubtitle(timeMillis, Strings.checkNotEmpty(text));
  }

  public abstract long timeMillis();

  public abstract String text();
}
