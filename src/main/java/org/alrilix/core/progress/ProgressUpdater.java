/*
 * Turns one content item's progress into a server logging call through the ApiClient's user API,
 * choosing the request by the item's kind. Videos and completed articles produce a request
 * observable. Exercises, incomplete articles and videos missing required data produce an empty
 * observable that completes without sending anything.
 */
package org.alrilix.core.progress;

import com.google.common.base.Preconditions;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ApiClient;
import org.alrilix.core.progress.models.ArticleLog;
import org.alrilix.core.progress.models.ArticleUserProgress;
import org.alrilix.core.progress.models.ContentItemUserProgress;
import org.alrilix.core.progress.models.ExerciseUserProgress;
import org.alrilix.core.progress.models.ProductAnnotations;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.progress.models.VideoLog;
import org.alrilix.core.progress.models.VideoUserProgress;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

import rx.Observable;

/**
 * Updates a user's progress against the backend.
 */
final class ProgressUpdater {
  private final ApiClient mApiClient;
  private final UserProgressManager mUserProgressManager;
  private final KALogger mLogger;

  ProgressUpdater(ApiClient apiClient, UserProgressManager userProgressManager, KALogger logger) {
    this.mApiClient = Preconditions.checkNotNull(apiClient);
    this.mUserProgressManager = Preconditions.checkNotNull(userProgressManager);
    this.mLogger = Preconditions.checkNotNull(logger);
  }

  public UserProgressManager getUserProgressManager() {
    return mUserProgressManager;
  }

  public Observable<Void> setProgress(ContentItemUserProgress contentItemUserProgress) {
    Preconditions.checkNotNull(contentItemUserProgress);
    ContentItemKind itemKind = contentItemUserProgress.getItemKind();
    // Each case's cast relies on the progress object's class matching its reported kind; a
    // mismatch throws ClassCastException.
    switch (itemKind) {
      case VIDEO:
        return setVideoProgress((VideoUserProgress) contentItemUserProgress);
      case EXERCISE:
        return setExerciseProgress((ExerciseUserProgress) contentItemUserProgress);
      case ARTICLE:
        return setArticleProgress((ArticleUserProgress) contentItemUserProgress);
    }
    // Reached for any kind other than the three handled above.
    throw new RuntimeException("Invalid content type: " + itemKind);
  }

  private Observable<Void> setArticleProgress(ArticleUserProgress progress) {
    // Articles are logged only once completed; any other level returns an empty observable and
    // sends nothing.
    if (progress.progressLevel() == UserProgressLevel.COMPLETED) {
      ArticleLog articleLog = ArticleLog
          .create(progress.contentItemIdentifier().contentId());
      return mApiClient.userApi.logArticleProgress(articleLog);
    } else {
      return Observable.empty();
    }
  }

  /**
   * Exercise progress is not sent from here, so callers get an empty observable that completes at
   * once.
   */
  private Observable<Void> setExerciseProgress(ExerciseUserProgress contentItemUserProgress) {
    // The progress updater is a no-op for exercises.
    return Observable.empty();
  }

  private Observable<Void> setVideoProgress(VideoUserProgress progress) {
    // VideoLog needs both the product annotations and the incremental seconds. If either is
    // absent, the problem is reported as a non-fatal failure and nothing is sent, instead of
    // throwing.
    if (!progress.productAnnotations().isPresent() || !progress.incrementalSecondsWatched().isPresent()) {
      mLogger.nonFatalFailure(new BaseRuntimeException(
          "Tried logging video progress without productAnnotations or " +
              " incrementalSecondsWatched: " + progress));
      return Observable.empty();
    }

    ProductAnnotations productAnnotations = progress.productAnnotations().get();
    long incrementalSecondsWatched = progress.incrementalSecondsWatched().get();
    // The request carries both the seconds added since the last log and the last position reached,
    // e.g. 30 incremental seconds at position 120.
    long lastSecondWatched = progress.secondsWatched().lastSecondWatched();
    VideoLog videoLog = VideoLog.create(
        progress.contentItemIdentifier().contentId(),
        productAnnotations,
        incrementalSecondsWatched,
        lastSecondWatched);
    return mApiClient.userApi.logVideoProgress(videoLog);
  }
}
