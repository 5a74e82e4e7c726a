/*
 * Immutable grouping of a VideoController video player, the user progress manager and an optional
 * playback time to resume from, with equality over all three. The constructor rejects null for
 * each argument, so a missing resume time must be passed as an absent Optional rather than as
 * null.
 */
package org.alrilix.android.ui.videos;

import com.google.common.base.Optional;

import org.alrilix.core.progress.UserProgressManager;

final class AutoValue_VideoController_PreparedPlayerResources
    extends VideoController.PreparedPlayerResources {
  private final VideoController.VideoPlayer videoPlayer;
  private final UserProgressManager userProgressManager;
  /**
   * An absent value, not null, represents having no resume time.
   */
  private final Optional<Long> resumePlaybackTimeOptional;

  AutoValue_VideoController_PreparedPlayerResources(
      VideoController.VideoPlayer videoPlayer,
      UserProgressManager userProgressManager,
      Optional<Long> resumePlaybackTimeOptional) {
    if (videoPlayer == null) {
      throw new NullPointerException("Null videoPlayer");
    }
    this.videoPlayer = videoPlayer;
    if (userProgressManager == null) {
      throw new NullPointerException("Null userProgressManager");
    }
    this.userProgressManager = userProgressManager;
    if (resumePlaybackTimeOptional == null) {
      throw new NullPointerException("Null resumePlaybackTimeOptional");
    }
    this.resumePlaybackTimeOptional = resumePlaybackTimeOptional;
  }

  @Override
  public VideoController.VideoPlayer videoPlayer() {
    return videoPlayer;
  }

  @Override
  public UserProgressManager userProgressManager() {
    return userProgressManager;
  }

  @Override
  public Optional<Long> resumePlaybackTimeOptional() {
    return resumePlaybackTimeOptional;
  }

  @Override
  public String toString() {
    return "PreparedPlayerResources{"
        + "videoPlayer=" + videoPlayer
        + ", userProgressManager=" + userProgressManager
        + ", resumePlaybackTimeOptional=" + resumePlaybackTimeOptional
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any PreparedPlayerResources implementation whose three accessors return equal
    // values; Optional equality compares the wrapped Long by value.
    if (o instanceof VideoController.PreparedPlayerResources) {
      VideoController.PreparedPlayerResources that = (VideoController.PreparedPlayerResources) o;
      return (this.videoPlayer.equals(that.videoPlayer()))
          && (this.userProgressManager.equals(that.userProgressManager()))
          && (this.resumePlaybackTimeOptional.equals(that.resumePlaybackTimeOptional()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR fold, in the field order that equals uses; an
    // absent resume time still contributes Optional's own hash.
    int h = 1;
    h *= 1000003;
    h ^= videoPlayer.hashCode();
    h *= 1000003;
    h ^= userProgressManager.hashCode();
    h *= 1000003;
    h ^= resumePlaybackTimeOptional.hashCode();
    return h;
  }
}
