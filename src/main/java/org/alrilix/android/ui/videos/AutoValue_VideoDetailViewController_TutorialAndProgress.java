/*
 * Immutable pair of a tutorial and a user progress summary, handled as one value with equality
 * over both. Nulls are rejected in the constructor, tutorial first, so the accessors never return
 * null.
 */
package org.alrilix.android.ui.videos;

import org.alrilix.core.progress.models.UserProgressSummary;
import org.alrilix.core.topictree.models.Tutorial;

final class AutoValue_VideoDetailViewController_TutorialAndProgress
    extends VideoDetailViewController.TutorialAndProgress {

  private final Tutorial tutorial;
  private final UserProgressSummary userProgressSummary;

  AutoValue_VideoDetailViewController_TutorialAndProgress(
      Tutorial tutorial,
      UserProgressSummary userProgressSummary) {
    if (tutorial == null) {
      throw new NullPointerException("Null tutorial");
    }
    this.tutorial = tutorial;
    if (userProgressSummary == null) {
      throw new NullPointerException("Null userProgressSummary");
    }
    this.userProgressSummary = userProgressSummary;
  }

  @Override
  public Tutorial tutorial() {
    return tutorial;
  }

  @Override
  public UserProgressSummary userProgressSummary() {
    return userProgressSummary;
  }

  @Override
  public String toString() {
    return "TutorialAndProgress{"
        + "tutorial=" + tutorial
        + ", userProgressSummary=" + userProgressSummary
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the abstract TutorialAndProgress type's accessors, so another
    // implementation with an equal tutorial and summary equals this one.
    if (o instanceof VideoDetailViewController.TutorialAndProgress) {
      VideoDetailViewController.TutorialAndProgress that =
          (VideoDetailViewController.TutorialAndProgress) o;
      return (this.tutorial.equals(that.tutorial()))
          && (this.userProgressSummary.equals(that.userProgressSummary()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the tutorial hash and then the summary hash with multiply-by-1000003 and XOR, the
    // order equals uses, so equal pairs hash alike; swapping the two values would generally give a
    // different hash.
    int h = 1;
    h *= 1000003;
    h ^= this.tutorial.hashCode();
    h *= 1000003;
    h ^= this.userProgressSummary.hashCode();
    return h;
  }

}
