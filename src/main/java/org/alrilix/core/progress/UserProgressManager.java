/*
 * Wraps a per-user progress database with RxJava observables, running each database call on a
 * scheduler when subscribed. Reads subscribe to mUpdateRequests, which holds one emission from
 * construction and gets another after each completed replace or set, so every open read queries
 * the database again after a write. Writes also go at once to an optional cache and, when syncing,
 * to an optional assignment updater. Synced writes push the stored pending entity to
 * mPendingEntities. setExerciseProgressIfHigher reads the stored exercise progress first and
 * writes only when the new level or best score is higher.
 */
package org.alrilix.core.progress;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.io.Closeable;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.progress.models.ContentItemUserProgress;
import org.alrilix.core.progress.models.ExerciseScore;
import org.alrilix.core.progress.models.ExerciseUserProgress;
import org.alrilix.core.progress.models.UserContentProgressEntity;
import org.alrilix.core.progress.models.UserProgressCache;
import org.alrilix.core.progress.models.UserProgressSummary;
import org.alrilix.core.progress.models.VideoUserProgress;
import org.alrilix.core.progress.persistence.UserProgressDatabase;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * This class is a 1-to-1 wrapper around the {@link UserProgressDatabase}, with the addition of
 * reactive abstractions.
 *
 * The primary responsibility of this class is to enforce monotonicity of exercise progress over the
 * user progress database.
 */
public class UserProgressManager implements Closeable {
  private final String mUserKaid;
  private final UserProgressDatabase mDatabase;
  private final Scheduler mScheduler;
  private final KALogger mLogger;

  /**
   * Carries entities stored by synced setContentProgress calls, reaching only subscribers present
   * when they are pushed; earlier ones come from the database read in getPendingProgressEntities.
   */
  private final PublishSubject<UserContentProgressEntity> mPendingEntities;
  /**
   * A BehaviorSubject replays its latest value, so a read subscribed at any time runs its query at
   * once, and again on each later requestUpdatedData.
   */
  private final BehaviorSubject<Void> mUpdateRequests = BehaviorSubject.create();

  /**
   * Both stay absent until their setters are called, and writes made before then skip them.
   */
  private Optional<UserProgressCache> mUserProgressCache = Optional.absent();
  private Optional<AssignmentProgressUpdater> mAssignmentProgressUpdater = Optional.absent();

  public UserProgressManager(
      UserProgressDatabase userProgressDatabase,
      String userKaid,
      Scheduler scheduler,
      KALogger logger) {
    // emptyToNull makes an empty kaid fail the null check just as a null one does.
    mUserKaid = Preconditions.checkNotNull(Strings.emptyToNull(userKaid));
    mDatabase = Preconditions.checkNotNull(userProgressDatabase);
    mScheduler = Preconditions.checkNotNull(scheduler);
    mLogger = Preconditions.checkNotNull(logger);
    // Seeds the BehaviorSubject so the first read has a value to react to; mUpdateRequests is set
    // by its field initializer, which has already run here.
    requestUpdatedData();
    mPendingEntities = PublishSubject.create();
  }

  /**
   * Creates with a scheduler that runs work on a io thread.
   */
  public UserProgressManager(
      UserProgressDatabase userProgressDatabase,
      String userKaid,
      KALogger logger) {
    this(userProgressDatabase, userKaid, Schedulers.io(), logger);
  }

  /**
   * Progress set or replaced from now on is also passed to the cache.
   */
  public void setCache(UserProgressCache userProgressCache) {
    mUserProgressCache = Optional.of(userProgressCache);
  }

  /**
   * The progress of every item this user has any for, read on the calling thread.
   */
  public List<ContentItemUserProgress> getAllProgress() {
    return mDatabase.getAllContentProgress(mUserKaid);
  }

  public void setAssignmentProgressUpdater(AssignmentProgressUpdater assignmentProgressUpdater) {
    mAssignmentProgressUpdater = Optional.of(assignmentProgressUpdater);
  }

  public Observable<ExerciseUserProgress> getExerciseProgress(ContentItemIdentifier identifier) {
    return this.getItemProgress(identifier, ContentItemKind.EXERCISE)
        .compose(ObservableUtils.<ExerciseUserProgress>downcastTransformer(ExerciseUserProgress.class));
  }

  public Observable<VideoUserProgress> getVideoProgress(ContentItemIdentifier identifier) {
    return this.getItemProgress(identifier, ContentItemKind.VIDEO)
        .compose(ObservableUtils.<VideoUserProgress>downcastTransformer(VideoUserProgress.class));
  }

  public Observable<ContentItemUserProgress> getContentItemProgress(ContentItemIdentifier identifier) {
    return getItemProgress(identifier, identifier.itemKind());
  }

  /**
   * The progress levels of the items, queried again after each write.
   */
  public Observable<UserProgressSummary> getProgressSummary(Set<ContentItemIdentifier> identifiers) {
    // Each emission of mUpdateRequests triggers one database read per identifier; e.g. with three
    // identifiers, a subscriber present through two writes gets three summaries of three reads
    // each.
    return mUpdateRequests.flatMap(ignored -> makeObservable(() -> UserProgressSummary.create(
        Maps.toMap(identifiers, id -> mDatabase.getContentProgress(id, mUserKaid).progressLevel()))));
  }

  private Observable<ContentItemUserProgress> getItemProgress(
      final ContentItemIdentifier identifier,
      ContentItemKind expectedKind) {
    // Rejects a mismatched identifier at call time, before any subscription;
    // getContentItemProgress passes the identifier's own kind, so it always passes there.
    Preconditions.checkArgument(
        identifier.itemKind() == expectedKind,
        "Invalid identifier=" + identifier + ", expectedKind=" + expectedKind);

    return mUpdateRequests.flatMap(
        new Func1<Void, Observable<ContentItemUserProgress>>() {
          @Override
          public Observable<ContentItemUserProgress> call(Void aVoid) {
            return makeObservable(() -> mDatabase.getContentProgress(identifier, mUserKaid));
          }
        });
  }

  /**
   * Get an observable for all pending progress entities.
   *
   * Returns a concatenation of the observable of all currently saved entities and an observable
   * of all entities that have been set since this UserProgressManager was constructed.
   */
  public Observable<UserContentProgressEntity> getPendingProgressEntities() {
    // concat subscribes to mPendingEntities only after the database read completes, so saved
    // entities come first, and the stream then stays open until close.
    return Observable.concat(
        makeObservableFromIterable(() -> mDatabase.getPendingProgressEntities(mUserKaid)),
        mPendingEntities);
  }

  public Observable<Void> replaceAllContentProgress(
      final List<ContentItemUserProgress> progressValues) {
    // The cache is updated at call time, whether or not the returned observable is ever
    // subscribed.
    if (mUserProgressCache.isPresent()) {
      mUserProgressCache.get().replaceAllContentProgress(progressValues);
    }
    return makeObservable(() -> {
          mDatabase.replaceAllContentProgress(progressValues, mUserKaid);
        })
        .compose(ObservableUtils.<Void>cacheTransformer(1))
        .doOnCompleted(new Action0() {
          @Override
          public void call() {
            // Runs after the database write completes, so reads that query again see the replaced
            // rows.
            requestUpdatedData();
          }
        });
  }

  public Observable<Void> setContentProgress(
      final ContentItemUserProgress progress,
      final boolean enqueueForServerSync) {
    if (mUserProgressCache.isPresent()) {
      mUserProgressCache.get().setContentProgress(progress);
    }
    // The assignment updater sees only progress bound for the server, and sees it even if the
    // database write never runs.
    if (enqueueForServerSync && mAssignmentProgressUpdater.isPresent()) {
      mAssignmentProgressUpdater.get().maybeMarkAssignmentAsCompleted(progress);
    }
    return makeObservable(() -> {
          // Progress that is not to be synced is the server's own, so it is stored as current.
          if (!enqueueForServerSync) {
            // Stored without creating a pending entity, so nothing is pushed to mPendingEntities
            // for it.
            mDatabase.setCurrentContentProgress(progress, mUserKaid);
            return;
          }
          // The entity returned by the database is what subscribers of getPendingProgressEntities
          // receive.
          UserContentProgressEntity entity = mDatabase.setContentProgress(progress, mUserKaid);
          mPendingEntities.onNext(entity);
        })
        .compose(ObservableUtils.<Void>cacheTransformer(1))
        .doOnCompleted(new Action0() {
          @Override
          public void call() {
            requestUpdatedData();
          }
        });
  }

  public Observable<Void> setExerciseProgressIfHigher(final ExerciseUserProgress progress) {
    Preconditions.checkNotNull(progress);
    final Optional<ExerciseScore> bestScoreOptional = progress.bestScoreOptional();

    // first() takes only the current stored progress; mUpdateRequests always holds a value, so
    // this read emits at least once.
    return getExerciseProgress(progress.contentItemIdentifier())
        .first()
        .switchMap(new Func1<ExerciseUserProgress, Observable<? extends Void>>() {
          @Override
          public Observable<? extends Void> call(ExerciseUserProgress originalProgress) {
            boolean isProgressLevelBetter =
                progress.progressLevel().isHigherThan(originalProgress.progressLevel());

            // Not expected to happen, but handle the edge case out of caution.
            boolean isProgressLevelWorse =
                !isProgressLevelBetter && (progress.progressLevel() != originalProgress.progressLevel());

            boolean isBestScoreBetter = bestScoreOptional.isPresent() &&
                bestScoreOptional.get().isHigherThan(originalProgress.bestScoreOptional());

            // Contradictory updates are refused: a better level with a present but not better
            // score, or a better score with a worse level. E.g. a raised level whose new best
            // score is not higher than the stored one is logged as a non-fatal failure and
            // skipped.
            if ((isProgressLevelBetter && bestScoreOptional.isPresent() && !isBestScoreBetter) ||
                (isBestScoreBetter && isProgressLevelWorse)) {
              mLogger.nonFatalFailure(new BaseRuntimeException(String.format(
                  "Invalid progress level and best score update: %s to %s, %s to %s",
                  originalProgress.progressLevel(), progress.progressLevel(),
                  originalProgress.bestScoreOptional(), bestScoreOptional)));
              return Observable.empty();
            }

            // Nothing improved, so nothing is written, but the assignment updater still gets a
            // chance to mark completion.
            if (!isProgressLevelBetter && !isBestScoreBetter) {
              if (mAssignmentProgressUpdater.isPresent()) {
                mAssignmentProgressUpdater.get().maybeMarkAssignmentAsCompleted(progress);
              }
              return Observable.empty();
            }

            // Improved progress is always written as pending for the server.
            return setContentProgress(progress, true);
          }
        })
        .compose(ObservableUtils.<Void>cacheTransformer(1));
  }

  public Observable<Void> setContentProgressAsCurrent(
      final ContentItemIdentifier contentProgressIdentifier,
      final String userKaid,
      final Date clientUpdatedAt) {
    // Uses the userKaid argument rather than this manager's kaid, and unlike the set methods does
    // not make open reads query again.
    return makeObservable(() -> {
      mDatabase.setContentProgressAsCurrent(contentProgressIdentifier, userKaid, clientUpdatedAt);
    });
  }

  public Observable<Void> removePendingProgressEntities(final ContentItemIdentifier contentItemIdentifier) {
    // Not scoped to a user kaid, and does not make open reads query again.
    return makeObservable(() -> {
      mDatabase.removePendingProgressEntities(contentItemIdentifier);
    });
  }

  @Override
  public void close() throws IOException {
    // Completing both subjects ends open pending-entity and read streams; later reads complete
    // without querying.
    mDatabase.close();
    mPendingEntities.onCompleted();
    mUpdateRequests.onCompleted();
  }

  private void requestUpdatedData() {
    mUpdateRequests.onNext(null);
  }

  /**
   * Lazy: the function runs on mScheduler each time the result is subscribed, not when this method
   * is called.
   */
  private <T> Observable<T> makeObservable(ObservableUtils.ThrowingFunc0<T> throwingFunction) {
    return Observable
        .fromCallable(throwingFunction)
        .subscribeOn(mScheduler);
  }

  private Observable<Void> makeObservable(ObservableUtils.ThrowingAction0 throwingAction) {
    return ObservableUtils
        .makeObservable(throwingAction)
        .subscribeOn(mScheduler);
  }

  private <T> Observable<T> makeObservableFromIterable(ObservableUtils.ThrowingFunc0<Iterable<T>> iterableFunc) {
    return ObservableUtils
        .makeObservableFromIterable(iterableFunc)
        .subscribeOn(mScheduler);
  }

  /**
   * Receives progress that might complete an assignment; whether it does is decided by the
   * implementation.
   */
  public interface AssignmentProgressUpdater {
    void maybeMarkAssignmentAsCompleted(ContentItemUserProgress progress);
  }
}
