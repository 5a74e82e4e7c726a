package org.alrilix.android.ui.exercises.manager;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Optional;

import java.io.Closeable;

import org.alrilix.core.exercises.models.ProblemResult;
import org.alrilix.core.javascript.ExerciseJavaScriptCommandBuilder;
import org.alrilix.core.javascript.JavaScriptCommand;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.LocaleUserContentApi;
import org.alrilix.core.tasks.models.ExerciseTask;
import org.alrilix.core.topictree.models.Exercise;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

/**
 * Responsible for fetching exercises and generating the appropriate JavaScriptCommands. Knows how
 * to handle exercise interactions.
 *
 * Should have a 1-1 mapping with an active exercise view.
 */
public final class ExerciseManager implements Closeable {
  /**
   * Emits the itemId of a problem that was completed. Can emit absent values for cases where the
   * first problem is being fetched.
   */
  private final BehaviorSubject<Optional<String>> mCompletedProblemSubject =
      BehaviorSubject.create(Optional.<String>absent());
  /**
   * No initial value, so the task scan below sees nothing until a result is set.
   */
  private final BehaviorSubject<ProblemResult> mProblemResultSubject = BehaviorSubject.create();
  /**
   * Emits the success or failure status of the initialization routine.
   *
   * Starts off having emitted false and emits true once initialization succeeds.
   */
  private final BehaviorSubject<Boolean> mInitializedSubject = BehaviorSubject.create(false);
  /**
   * Indicates whether the last problem submitted by the user was the last item in the exercise's
   * set of steps.
   *
   * Defaults to false because higher-level parts of the code need to know this. This default could
   * be made to be non-false but there is currently not a need for it.
   */
  private final BehaviorSubject<Boolean> mFinishTaskSubject = BehaviorSubject.create(false);
  private final Observable<ExerciseState> mExerciseStateObservable;
  private final Observable<ExerciseTask> mExerciseTaskObservable;

  /**
   * Create a ExerciseManager for a given ExerciseDataFetcher that fetches the
   * data and converts it into JavaScript commands to be executed by the web view that is rendering
   * the exercise.
   */
  private ExerciseManager(
      final ExerciseDataFetcher exerciseDataFetcher,
      final KALogger logger) {
    checkNotNull(exerciseDataFetcher);
    checkNotNull(logger);

    // Errors become false and are filtered out, so a failed initialization never emits any state.
    // Only the first true passes.
    mExerciseStateObservable = this.getInitializationObservable()
        // If initialization failed, continue with a false Boolean.
        .onErrorReturn(new Func1<Throwable, Boolean>() {
          @Override
          public Boolean call(Throwable throwable) {
            return false;
          }
        })
        // Only continue if initialization succeeded.
        .filter(new Func1<Boolean, Boolean>() {
          @Override
          public Boolean call(Boolean isInitialized) {
            return isInitialized;
          }
        })
        // Once initialization has succeeded, we're good to go.
        .take(1)
        // Only go back for more data when the upstream emits a problem to be fetched. switchmap is
        // used because old data can still be held on to.
        .switchMap(new Func1<Boolean, Observable<Optional<String>>>() {
          @Override
          public Observable<Optional<String>> call(Boolean ignored) {
            // Starts with the absent value, so the first state is dequeued right after
            // initialization. Repeating the same itemId does not dequeue again.
            return mCompletedProblemSubject.distinctUntilChanged();
          }
        })
        .switchMap(new Func1<Optional<String>, Observable<ExerciseState>>() {
          @Override
          public Observable<ExerciseState> call(Optional<String> ignored) {
            return exerciseDataFetcher.dequeueNextExerciseState();
          }
        })
        .compose(ObservableUtils.<ExerciseState>cacheTransformer(1))
        // Provided for debugging purposes.
        .doOnNext(new Action1<ExerciseState>() {
          @Override
          public void call(ExerciseState state) {
            logger.v("Dequeuing exercise state: " + state);
          }
        });

    // A fetch error is reported once on mInitializedSubject, and this stream then completes
    // without emitting a task.
    mExerciseTaskObservable = exerciseDataFetcher.getExerciseTask()
        // If an error occurred when trying to fetch the exercise task, report an initialization
        // error.
        .doOnError(new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            mInitializedSubject.onError(
                new ExerciseInitializationError("Unable to fetch data"));
          }
        })
        .onErrorResumeNext(Observable.<ExerciseTask>empty())
        // There should only be one emission.
        .take(1)
        .switchMap(new Func1<ExerciseTask, Observable<ExerciseTask>>() {
          @Override
          public Observable<ExerciseTask> call(final ExerciseTask initialExerciseTask) {
            // Each ProblemResult yields a new task with that result appended to the previously
            // accumulated one.
            return mProblemResultSubject
                .scan(initialExerciseTask, new Func2<ExerciseTask, ProblemResult, ExerciseTask>() {
                  @Override
                  public ExerciseTask call(ExerciseTask existingTask,
                                           ProblemResult result) {
                    ExerciseTask exerciseTask = existingTask;
                    return exerciseTask.cloneAndAppendProblemResult(result);
                  }
                })
                .skip(1)
                .startWith(initialExerciseTask);
          }
        })
        .compose(ObservableUtils.<ExerciseTask>cacheTransformer(1));

    // Completing mCompletedProblemSubject is the only place the fetcher gets closed, so close()
    // must complete it.
    mCompletedProblemSubject.doOnCompleted(new Action0() {
      @Override
      public void call() {
        exerciseDataFetcher.close();
      }
    }).subscribe();
  }

  /** Create a new ExerciseManager for a specific practice task */
  public static ExerciseManager forPracticeTask(
      Exercise exercise,
      LocaleUserContentApi userContentApi,
      KALogger logger) {
    checkNotNull(logger);
    // The fetcher type depends only on isPerseusExercise.
    ExerciseDataFetcher exerciseDataFetcher = exercise.isPerseusExercise() ?
        new PerseusPracticeTaskDataFetcher(
            checkNotNull(userContentApi),
            checkNotNull(exercise)) :
        new KhanPracticeTaskDataFetcher(
            checkNotNull(userContentApi),
            checkNotNull(exercise));
    return new ExerciseManager(
        exerciseDataFetcher,
        logger);
  }

  /**
   * Whether the exercise initialization has finished or not.
   */
  public Observable<Boolean> getInitializationObservable() {
    return mInitializedSubject;
  }

  /**
   * An observable which emits information needed to render the exercise task.
   */
  public Observable<ExerciseTask> getExerciseTaskObservable() {
    return mExerciseTaskObservable;
  }

  /**
   * An observable which starts with false and emits true once the task should be finished.
   */
  public Observable<Boolean> getFinishTaskObservable() {
    return mFinishTaskSubject;
  }

  /**
   * An observable which emits the appropriate JavaScriptCommands needed to load any problem data
   * and navigate to the next exercise item.
   */
  public Observable<JavaScriptCommand> getJavaScriptCommandObservable() {
    // Each state is paired with the task at that moment via take(1); a newer state replaces a
    // pending pairing.
    return mExerciseStateObservable
        .switchMap(new Func1<ExerciseState, Observable<JavaScriptCommand>>() {
          @Override
          public Observable<JavaScriptCommand> call(final ExerciseState state) {
            return mExerciseTaskObservable
                .take(1)
                .map(new Func1<ExerciseTask, JavaScriptCommand>() {
                  @Override
                  public JavaScriptCommand call(ExerciseTask exerciseTask) {
                    return getJavaScriptCommand(state, exerciseTask);
                  }
                });
          }
        });
  }

  private JavaScriptCommand getJavaScriptCommand(
      ExerciseState state,
      ExerciseTask exerciseTask) {
    // Render data present means a full load, otherwise the next problem is shown; a present
    // PerseusProblem picks the Perseus commands over the Khan ones.
    return state.perseusProblemOptional().isPresent() ?
        state.exerciseTaskRenderData().isPresent() ?
            ExerciseJavaScriptCommandBuilder.buildLoadNewPerseusExerciseCommand(
                state.exerciseTaskRenderData().get(),
                Optional.absent(),
                state.itemId(),
                state.perseusProblemOptional().get(),
                exerciseTask.successWillFinishTask()) :
            ExerciseJavaScriptCommandBuilder.buildShowNextPerseusProblemCommand(
                state.itemId(),
                state.perseusProblemOptional().get(),
                exerciseTask.successWillFinishTask()) :
        state.exerciseTaskRenderData().isPresent() ?
            ExerciseJavaScriptCommandBuilder.buildLoadNewKhanExerciseCommand(
                state.exerciseTaskRenderData().get(),
                Optional.absent(),
                state.itemId(),
                exerciseTask.successWillFinishTask()) :
            ExerciseJavaScriptCommandBuilder.buildShowNextKhanProblemCommand(
                state.itemId(),
                exerciseTask.successWillFinishTask());
  }

  /**
   * An observable which emits the current itemId.
   */
  public Observable<String> getCurrentItemIdObservable() {
    return mExerciseStateObservable.map(new Func1<ExerciseState, String>() {
      @Override
      public String call(ExerciseState state) {
        return state.itemId();
      }
    });
  }

  private String getCurrentItemId() {
    // Blocks the calling thread until the state stream emits; after a failed initialization it
    // never does.
    return getCurrentItemIdObservable().toBlocking().first();
  }

  private void checkItemId(String itemId) {
    String current = getCurrentItemId();
    // A stale or wrong itemId throws IllegalArgumentException, so events for an old item are
    // rejected.
    checkArgument(itemId.equals(current), "Mismatched itemId: " + itemId + " expected " + current);
  }

  /**
   * Notifies the ExerciseManager that the associated exercise has finished initialization for the
   * first time.
   */
  void initialized() {
    // Has no effect once the subject has errored or completed.
    mInitializedSubject.onNext(true);
  }

  /**
   * Notifies the ExerciseManager that the associated exercise has failed to initialize.
   */
  void initializationFailed(String errorMessage) {
    // onError is terminal: later initialized() calls are ignored, and the state stream treats this
    // as failure.
    mInitializedSubject.onError(new ExerciseInitializationError(errorMessage));
  }

  /**
   * Currently a no-op.
   */
  void updateExercise(String itemId, String exerciseJson) {
  }

  /**
   * Event called when the user has answered a problem and queues a result for the
   * new item.
   */
  void setProblemResult(String itemId, ProblemResult result) {
    checkItemId(itemId);
    mProblemResultSubject.onNext(result);
  }

  /**
   * Event called when a user has clicked the skip button. The point here is that
   * when a user has clicked the skip button, we want to leave the previous
   * problemResult as is, but still record the skip.
   */
  void skipAndAdvanceToNextProblem(String itemId, boolean recordSkip) {
    checkItemId(itemId);
    if (recordSkip) {
      // The INCORRECT result is set before advancing, so it is appended to the task before the
      // next state is dequeued.
      mProblemResultSubject.onNext(ProblemResult.INCORRECT);
    }
    mCompletedProblemSubject.onNext(Optional.of(itemId));
  }

  /**
   * Advance to the next problem.
   */
  void advanceToNextProblem(String itemId) {
    checkItemId(itemId);
    mCompletedProblemSubject.onNext(Optional.of(itemId));
  }

  /**
   * Finish the task.
   */
  void advanceToFinishTask(String itemId) {
    checkItemId(itemId);
    // Only signals finishing; the current item stays the same.
    mFinishTaskSubject.onNext(true);
  }

  @Override
  public void close() {
    // Manually close the completed problem one so that the dataFetcher is also closed.
    mCompletedProblemSubject.onCompleted();
    // Completed after the problem subject so the fetcher is closed first.
    mProblemResultSubject.onCompleted();
    mInitializedSubject.onCompleted();
    mFinishTaskSubject.onCompleted();
  }
}
