/*
 * Abstract value type pairing a Video with its optional description; create hands both to the
 * concrete subclass, which rejects nulls.
 */
package org.alrilix.core.topictree.models;

import com.google.common.base.Optional;

public abstract class VideoWithDetails {
  public abstract Video video();
  public abstract Optional<String> description();

  public static VideoWithDetails create(Video video, Optional<String> description) {
    return new AutoValue_VideoWithDetails(video, description);
  }
}
