/*
 * Abstract video progress with three public ways to build it, all leading into one package-private
 * factory that checks the item kind and the incremental seconds. The boolean-taking overloads
 * derive the progress level from completion and total seconds watched. The package-private
 * overload takes a level as given, which is how stored rows keep their saved level. The concrete
 * value type only rejects nulls, so every rule beyond that lives here.
 */
package org.alrilix.core.progress.models;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.Date;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

/**
 * Represents the user's progress on a particular video.
 */
public abstract class VideoUserProgress extends ContentItemUserProgress {

  /**
   * Zero seconds through the shared NOT_WATCHED, with every optional absent. The kind check still
   * runs, so a non-video identifier throws.
   */
  public static VideoUserProgress createNotStarted(ContentItemIdentifier contentItemIdentifier) {
    return create(
        contentItemIdentifier,
        UserProgressLevel.NOT_STARTED,
        SecondsWatched.NOT_WATCHED,
        Optional.<Date>absent(),
        Optional.<Long>absent(),
        Optional.<ProductAnnotations>absent());
  }

  /**
   * Convenience factory method for creating VideoUserProgress objects from a
   * server response. There are two major differences between this and the more general
   * {@code create} factory method:
   *   1) UserProgressLevel is derived from whether the video is completed and from
   *      totalSecondsWatched.
   *   2) Incremental and product annotation values are left absent.
   */
  public static VideoUserProgress fromServerResponse(
      ContentItemIdentifier contentItemIdentifier,
      boolean isCompleted,
      SecondsWatched secondsWatched,
      Optional<Date> lastWatchedDate) {
    // Passing the boolean isCompleted selects the deriving overload rather than the level-taking
    // one.
    return VideoUserProgress.create(
        contentItemIdentifier,
        isCompleted,
        secondsWatched,
        lastWatchedDate,
        Optional.<Long>absent(),
        Optional.<ProductAnnotations>absent());
  }

  public static VideoUserProgress create(
      ContentItemIdentifier contentItemIdentifier,
      boolean isCompleted,
      SecondsWatched secondsWatched,
      Optional<Date> lastWatchedDate,
      Optional<Long> incrementalSecondsWatched,
      Optional<ProductAnnotations> productAnnotations) {
    // secondsWatched must be non-null here, since its total is read before any null check.
    return create(
        contentItemIdentifier,
        getUserProgressLevel(isCompleted, secondsWatched.totalSecondsWatched()),
        secondsWatched,
        lastWatchedDate,
        incrementalSecondsWatched,
        productAnnotations);
  }

  /**
   * Takes the level as given and does not compare it with secondsWatched, so a COMPLETED level
   * with zero seconds is accepted.
   */
  static VideoUserProgress create(
      ContentItemIdentifier contentItemIdentifier,
      UserProgressLevel progressLevel,
      SecondsWatched secondsWatched,
      Optional<Date> lastWatchedDate,
      Optional<Long> incrementalSecondsWatched,
      Optional<ProductAnnotations> productAnnotations) {
    Preconditions.checkArgument(
        contentItemIdentifier.itemKind() == ContentItemKind.VIDEO,
        "Content item must be a video");
    // Only a present value is range-checked; an absent value passes, and zero is allowed.
    if (incrementalSecondsWatched.isPresent()) {
      Preconditions.checkArgument(
          incrementalSecondsWatched.get() >= 0,
          "Invalid incrementalSecondsWatched: " + incrementalSecondsWatched.get());
    }
    return new AutoValue_VideoUserProgress(
        contentItemIdentifier,
        progressLevel,
        secondsWatched,
        lastWatchedDate,
        incrementalSecondsWatched,
        productAnnotations);
  }

  private static UserProgressLevel getUserProgressLevel(
      boolean isCompleted,
      long totalSecondsWatched) {
    Preconditions.checkArgument(
        totalSecondsWatched >= 0,
        "Invalid totalSecondsWatched: " + totalSecondsWatched);

    // Completion wins over seconds: (true, 0) gives COMPLETED, (false, 30) gives STARTED and
    // (false, 0) gives NOT_STARTED.
    if (isCompleted) {
      return UserProgressLevel.COMPLETED;
    } else if (totalSecondsWatched > 0) {
      return UserProgressLevel.STARTED;
    } else {
      return UserProgressLevel.NOT_STARTED;
    }
  }

  public abstract SecondsWatched secondsWatched();
  public abstract Optional<Date> lastWatchedDate();

  public abstract Optional<Long> incrementalSecondsWatched();
  public abstract Optional<ProductAnnotations> productAnnotations();
}
