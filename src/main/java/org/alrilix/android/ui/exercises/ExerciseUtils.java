package org.alrilix.android.ui.exercises;

import com.google.common.base.Optional;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.progress.models.ExerciseScore;
import org.alrilix.core.progress.models.ExerciseUserProgress;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.tasks.models.PromotionCriteria;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.user.models.UserSessionValue;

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
    // Starting carries no score, so only the progress level is reported.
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
    // Completed only when the criteria are met; otherwise the exercise is still reported as
    // started, with the score attached either way.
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

  /**
   * Builds one progress record and hands it to the first available progress manager. Nothing waits
   * on the result; subscribing starts the work and returns at once.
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
    // take(1) after the filter means only the first manager found gets this write, even if the
    // user session changes later.
    currentUserProgressManager.userProgressManager()
        .map(UserSessionValue::value)
        .filter(optionalProgressManager -> {
          // A missing manager is logged as a non-fatal failure and that value is skipped, so the
          // stream waits for a later value that carries one.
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
