/*
 * Immutable pair of the user progress manager and a video's user progress, compared and hashed by
 * both values. Both constructor arguments must be non-null, or a NullPointerException names the
 * missing one.
 */
package org.alrilix.android.ui.videos;

import org.alrilix.core.progress.UserProgressManager;
import org.alrilix.core.progress.models.VideoUserProgress;

final class AutoValue_VideoController_PreparedUserProgressResources
    extends VideoController.PreparedUserProgressResources {
  private final UserProgressManager userProgressManager;
  private final VideoUserProgress userProgress;

  AutoValue_VideoController_PreparedUserProgressResources(
      UserProgressManager userProgressManager,
      VideoUserProgress userProgress) {
    // userProgressManager is checked first, so when both are null the message names it.
    if (userProgressManager == null) {
      throw new NullPointerException("Null userProgressManager");
    }
    this.userProgressManager = userProgressManager;
    if (userProgress == null) {
      throw new NullPointerException("Null userProgress");
    }
    this.userProgress = userProgress;
  }

  @Override
  public UserProgressManager userProgressManager() {
    return userProgressManager;
  }

  @Override
  public VideoUserProgress userProgress() {
    return userProgress;
  }

  @Override
  public String toString() {
    return "PreparedUserProgressResources{"
        + "userProgressManager=" + userProgressManager
        + ", userProgress=" + userProgress
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any PreparedUserProgressResources implementation can compare equal; the manager is compared
    // first, and a mismatch there skips the progress comparison.
    if (o instanceof VideoController.PreparedUserProgressResources) {
      VideoController.PreparedUserProgressResources that =
          (VideoController.PreparedUserProgressResources) o;
      return (this.userProgressManager.equals(that.userProgressManager()))
          && (this.userProgress.equals(that.userProgress()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting at 1 makes the hash ((1000003 XOR managerHash) * 1000003) XOR progressHash, with
    // int overflow wrapping.
    int h = 1;
    h *= 1000003;
    h ^= userProgressManager.hashCode();
    h *= 1000003;
    h ^= userProgress.hashCode();
    return h;
  }

}
