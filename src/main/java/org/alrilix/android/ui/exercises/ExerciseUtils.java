/*
 * Reports exercise progress and analytics conversions for the exercise screens, converts dp to
 * pixels, and finds the next item in a tutorial. Both progress entry points pick a progress level
 * and an optional score, then pass them to maybePromoteExerciseProgress, which builds one
 * ExerciseUserProgress and hands it to the first user progress manager that is present. The
 * conversion helpers send extras to the given AnalyticsManager and return nothing.
 * fetchNextItemInTutorial reads the tutorial's children once from the content database and emits a
 * single optional result.
 */
package org.alrilix.android.ui.exercises;

import android.content.res.Resources;
import android.util.TypedValue;

import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.Date;
import java.util.List;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.progress.models.ExerciseScore;
import org.alrilix.core.progress.models.ExerciseUserProgress;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.tasks.models.PromotionCriteria;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.TopicTreeHierarchyLevel;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.tracking.models.ExtraValue;
import org.alrilix.core.util.ConversionUtils;
import org.alrilix.core.user.models.UserSessionValue;

import rx.Observable;

/**
 * Various utility functions for the exercise experience.
 */
public final class ExerciseUtils {
  /**
   * Report an exercise start to the user data system.
   *
   * @param exercise  The exercise to be started, not null.
   */
  public static void markExerciseAsStarted(
      ContentItemIdentifier exercise,
      CurrentUserProgressManager currentUserProgressManager,
      KALogger logger) {
    // A start carries no score, so the stored progress only records the STARTED level for this
    // exercise.
    maybePromoteExerciseProgress(
        UserProgressLevel.STARTED,
        Optional.<ExerciseScore>absent(),
        exercise,
        currentUserProgressManager,
        logger);
  }

  /**
   * Report the score of an exercise to the user data system, marking the exercise as completed
   * if the promotion criteria are met.
   *
   * @param correctAnswerCount  The number of correct answers for the exercise.
   * @param totalQuestionCount  The number of total questions for the exercise.
   * @param exercise            The exercise that was practiced.
   */
  public static void maybeMarkExerciseAsPracticed(
      int correctAnswerCount,
      int totalQuestionCount,
      PromotionCriteria promotionCriteria,
      ContentItemIdentifier exercise,
      CurrentUserProgressManager currentUserProgressManager,
      KALogger logger) {
    // The criteria decide only the level: a run that fails the criteria is still recorded as
    // STARTED, and the score is attached either way.
    UserProgressLevel progress = promotionCriteria.isMet(correctAnswerCount, totalQuestionCount)
        ? UserProgressLevel.COMPLETED
        : UserProgressLevel.STARTED;
    maybePromoteExerciseProgress(
        progress,
        Optional.of(ExerciseScore.create(correctAnswerCount, totalQuestionCount)),
        exercise,
        currentUserProgressManager,
        logger);
  }

  public static int pxFromDp(Resources resources, int dp) {
    // Multiplies dp by the display density and rounds to the nearest int, so 16 dp on a density of
    // 2.0 gives 32 px and 3 dp on 1.5 gives 4.5, which rounds to 5.
    return Math.round(TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
  }

  public static void markExerciseViewConversion(
      ContentItemIdentifier exercise,
      ConversionExtras.Referrer referrer,
      AnalyticsManager analyticsManager,
      boolean isReactNativeExerciseChrome) {
    // The shared content-item view extras come first, and the React Native chrome flag is appended
    // to them in one immutable list.
    analyticsManager.markConversion(ConversionId.EXERCISE_VIEW, ImmutableList.<ExtraValue>builder()
        .addAll(ConversionUtils.extrasForContentItemViewConversion(exercise, referrer))
        .add(ConversionExtras.IS_RN_EXERCISE_CHROME.withValue(isReactNativeExerciseChrome))
        .build());
  }

  /**
   * Marks the first rendered problem, with the time taken since the screen was initialized.
   */
  public static void markExerciseRenderCompletionConversion(
      ContentItemIdentifier exercise,
      long initializedTimestampMillis,
      AnalyticsManager analyticsManager,
      boolean isReactNativeExerciseChrome) {
    // The load time is the wall clock at this call minus the given timestamp, so a screen
    // initialized at 1000 ms and rendered at 1450 ms reports 450.
    analyticsManager.markConversion(
        ConversionId.EXERCISE_RENDERED,
        ConversionExtras.CONTENT_ID.withValue(exercise.contentId()),
        ConversionExtras.EXERCISE_LOAD_TIME_MILLIS.withValue(
            new Date().getTime() - initializedTimestampMillis),
        ConversionExtras.IS_RN_EXERCISE_CHROME.withValue(isReactNativeExerciseChrome));
  }

  /**
   * Emits the item after the given one in its tutorial, or absent when it is the last one or the
   * path names no tutorial.
   */
  public static Observable<Optional<ContentItemIdentifiable>> fetchNextItemInTutorial(
      ContentItemIdentifier item,
      TopicPath topicPath,
      ObservableContentDatabase contentDatabase) {
    // Without a tutorial id in the path there is nothing to look up, so absent is emitted without
    // touching the database.
    if (!topicPath.hasIdForLevel(TopicTreeHierarchyLevel.TUTORIAL)) {
      return Observable.just(Optional.absent());
    }
    // first() keeps only the first tutorial emitted, so the returned observable completes after
    // one result even if the database keeps emitting updates.
    return contentDatabase.fetchTutorialWithChildren(topicPath.getTutorialId())
        .first()
        .map(tutorial -> {
          List<ContentItemIdentifiable> children = tutorial.getChildren();
          // Children are compared by identifier, so indexOf returns -1 when the item is not a
          // child of this tutorial.
          int index = FluentIterable.from(children)
              .transform(ContentItemIdentifiable::getIdentifier)
              .toList()
              .indexOf(item);
          // With three children, an item at index 0 yields child 1, while an item at index 2 fails
          // 3 < 3 and yields absent, as does an index of -1.
          return index >= 0 && index + 1 < children.size()
              ? Optional.of(children.get(index + 1))
              : Optional.<ContentItemIdentifiable>absent();
        });
  }

  /**
   * Fire-and-forget: the subscription result is never returned, so callers cannot tell whether or
   * when the progress was written.
   */
  private static void maybePromoteExerciseProgress(
      UserProgressLevel progress,
      Optional<ExerciseScore> score,
      ContentItemIdentifier exercise,
      CurrentUserProgressManager currentUserProgressManager,
      KALogger logger) {
    ExerciseUserProgress exerciseUserProgress = ExerciseUserProgress.create(
        exercise,
        progress,
        score);
    currentUserProgressManager.userProgressManager()
        .map(UserSessionValue::value)
        .filter(optionalProgressManager -> {
          // Each emission without a progress manager is logged as a non-fatal failure and then
          // dropped by the filter.
          if (!optionalProgressManager.isPresent()) {
            logger.nonFatalFailure(new BaseRuntimeException(
                "User progress manager not present while trying to promote exercise progress."));
          }
          return optionalProgressManager.isPresent();
        })
        .take(1)
        .map(Optional::get)
        .switchMap(manager -> manager.setExerciseProgressIfHigher(exerciseUserProgress))
        .subscribe();
  }
}
