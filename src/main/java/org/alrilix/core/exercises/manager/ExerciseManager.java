package org.alrilix.core.exercises.manager;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Optional;

import java.io.Closeable;

import org.alrilix.core.exercises.models.ProblemResult;
import org.alrilix.core.exercises.models.errors.ExerciseInitializationError;
import org.alrilix.core.exercises.models.errors.ExerciseWebViewNetworkErrorException;
import org.alrilix.core.exercises.models.errors.NetworkError;
import org.alrilix.core.exercises.models.errors.RetriableRequestParameters;
import org.alrilix.core.javascript.ExerciseJavaScriptCommandBuilder;
import org.alrilix.core.javascript.JavaScriptCommand;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.UserContentApi;
import org.alrilix.core.perseus.models.PerseusConfig;
import org.alrilix.core.tasks.models.ExerciseTask;
import org.alrilix.core.tasks.models.ExerciseTaskRenderData;
import org.alrilix.core.tasks.models.PromotionCriteria;
import org.alrilix.core.tasks.models.TaskCompletionData;
import org.alrilix.core.tasks.models.UserExercise;
import org.alrilix.core.topictree.models.Exercise;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.TopicQuiz;

import rx.Observable;
import rx.functions.Action1;
import rx.observables.ConnectableObservable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * High level class for handling interactions between the various objects involved in handling an
 * exercise flow. Responsible for wiring up the logic to manage the activity state over an exercise,
 * dispatching events, and producing the relevant observable state stream.
 */
public final class ExerciseManager implements Closeable {
    /**
     * Observable of the item id of the problem that has completed, meaning we should begin
     * fetching the next problem. This is absent initially, to indicate we haven't completed
     * anything yet.
     */
    private final BehaviorSubject<Optional<String>> mCompletedProblemSubject =
            BehaviorSubject.create(Optional.absent());

    // A higher level observable containing the users results for each
    // question they do in this exercise.
    private final BehaviorSubject<ProblemResult> mProblemResultSubject =
            BehaviorSubject.create();

    /**
     * Observable of whether we should finish this particular task. Starts as false, when the
     * activity wants to finish it starts as true, and nobody should ever write to it again.
     */
    private final BehaviorSubject<Boolean> mFinishTaskSubject = BehaviorSubject.create(false);

    /**
     * Observable of whether there are network requests that have started and not yet finished.
     */
    private final BehaviorSubject<Boolean> mHasPendingApiRequests = BehaviorSubject.create(false);

    /**
     * Observable of the parameters of failed API requests.
     */
    private final PublishSubject<RetriableRequestParameters> mRetriableRequestsSubject = PublishSubject.create();

    /**
     * An observable that receives no values, but completes when this class is closed.
     */
    private final BehaviorSubject<Void> mClosedSubject = BehaviorSubject.create();

    /**
     * Observable that provides the task render data. This returns all data you need to render the
     * intro card. It is empty if there is a failure fetching the data.
     */
    private final ConnectableObservable<ExerciseTaskRenderData> mInitialTaskRenderDataObservable;

    /**
     * The current problem to display.
     */
    private final ConnectableObservable<ExerciseProblemInfo> mProblemInfoObservable;

    /**
     * The exercise task state to be rendered. It combines the initial data with the user's
     * problem results.
     */
    private final ConnectableObservable<ExerciseTask> mExerciseTaskObservable;

    /**
     * Task completion data. This is cached after the first request, and will re-emit that value.
     * This combines both the API request and the fact that all API requests have flushed, so you
     * can be guaranteed all writes are complete.
     */
    private final ConnectableObservable<TaskCompletionData> mTaskCompletionObservable;

    private final CompositeSubscription mInternalSubscriptions;

    private final Action1<Throwable> mOnErrorHandler;

    private ExerciseManager(
            ExerciseDataFetcher exerciseDataFetcher,
            Observable<Boolean> assessmentItemDataInitializationObservable,
            Action1<Throwable> onErrorHandler,
            UserContentApi userContentApi,
            KALogger logger) {
        checkNotNull(exerciseDataFetcher);
        checkNotNull(onErrorHandler);
        checkNotNull(logger);

        mOnErrorHandler = onErrorHandler;
        mInternalSubscriptions = new CompositeSubscription();

            /*
             * initialTaskRenderDataObservable
             * This returns all data you need to render the intro card
             * Empty if there is a failure fetching the data
             */
        mInitialTaskRenderDataObservable = exerciseDataFetcher.getInitialTaskRenderData()
                .doOnError(throwable -> onErrorHandler.call(
                        new ExerciseInitializationError("Unable to fetch data", throwable)))
                .onErrorResumeNext(Observable.<ExerciseTaskRenderData>empty())
                .take(1)
                .takeUntil(mClosedSubject)
                .replay(1);
        // Connected immediately so the fetch starts at construction. The subscription is kept so
        // close() can drop it. replay(1) gives late subscribers the single value, or nothing if
        // the fetch failed.
        mInternalSubscriptions.add(mInitialTaskRenderDataObservable.connect());

            /*
             * Wait for the assessment item data to be initialized, then grab the next item id
             */
        mProblemInfoObservable =
                assessmentItemDataInitializationObservable
                        .onErrorReturn(throwable -> false)
                        .filter(initialized -> initialized)
                        .take(1)
                        .switchMap(__ -> mCompletedProblemSubject.distinctUntilChanged())
                        .switchMap(__ -> exerciseDataFetcher.dequeueNextProblem())
                        .doOnError(mOnErrorHandler)
                        .onErrorResumeNext(Observable.empty())
                        .doOnNext(state -> logger.v("Dequeuing exercise state: " + state))
                        .takeUntil(mClosedSubject)
                        .replay(1);
        // Nothing is dequeued until the initialization stream emits true, and an error there
        // counts as false, so no problem is ever shown. The first dequeue is triggered by the
        // initial absent value. Advancing twice with the same item id dequeues only once, because
        // of distinctUntilChanged. A dequeue error goes to the handler and then ends this stream
        // for good.
        mInternalSubscriptions.add(mProblemInfoObservable.connect());

            /*
             * the exerciseTaskObservable lets the caller observe the history of problem results.
             */
        mExerciseTaskObservable = mInitialTaskRenderDataObservable
                .switchMap(initialExerciseTaskRenderData -> {
                    // Each problem result is folded into a copy of the task. Results arrive
                    // through a BehaviorSubject, so the latest result is replayed whenever initial
                    // data is re-emitted.
                    ExerciseTask initialExerciseTask = initialExerciseTaskRenderData.exerciseTask();
                    return mProblemResultSubject
                            .scan(
                                    initialExerciseTask,
                                    (curExerciseTask, newProblemResult) ->
                                            curExerciseTask.cloneAndAppendProblemResult(newProblemResult));
                })
                .takeUntil(mClosedSubject)
                .replay(1);
        // Connected at construction, with one unbounded subscriber so that the replay keeps
        // pulling: results pushed before anyone subscribes are still folded into the task, and
        // later subscribers get the latest task.
        mInternalSubscriptions.add(mExerciseTaskObservable.connect());
        mInternalSubscriptions.add(mExerciseTaskObservable.subscribe());

            /*
             * When the data producer is done, clean up
             */
        mCompletedProblemSubject.doOnCompleted(exerciseDataFetcher::close).subscribe();

            /*
             * Task completion.
             * A task is only considered completed when:
             * a) the activity has asked to finish the task
             * b) all API requests complete
             * See mHasPendingApiRequests above.
             */
        mTaskCompletionObservable =
                Observable.combineLatest(
                        mFinishTaskSubject.filter(finish -> finish).take(1),
                        mExerciseTaskObservable.take(1).map(ExerciseTask::id),
                        (__, taskId) -> taskId)
                        .doOnNext(taskId -> logger.d("Task completed. Waiting for API requests to flush."))
                        // Wait until there are no pending API requests.
                        .switchMap(taskId ->
                                mHasPendingApiRequests
                                        .filter(hasPendingRequests -> !hasPendingRequests)
                                        .take(1)
                                        .map(__ -> taskId))
                        // Once the task completes, ask the API for a TaskCompletionData
                        // object.
                        .switchMap(taskId -> userContentApi.getTaskCompletionData(taskId))
                        .takeUntil(mClosedSubject)
                        .replay(1);
        // Connected at construction, so the completion request fires even if nobody subscribes
        // yet. It waits for the first finish request and the first task id. Then it waits for the
        // pending-request flag to read false, which passes at once if nothing is pending.
        // replay(1) makes later subscribers get the same result without a second request.
        mInternalSubscriptions.add(mTaskCompletionObservable.connect());
    }

    public static ExerciseManager forPracticeTask(
            Exercise exercise,
            TopicPath topicPath,
            UserContentApi userContentApi,
            PerseusConfig perseusConfig,
            Observable<Boolean> assessmentItemDataInitializationObservable,
            Action1<Throwable> onErrorHandler,
            KALogger logger) {
        checkNotNull(logger);

        // checkNotNull returns its argument, so the checks can sit inline. The constructor checks
        // logger again.
        ExerciseDataFetcher exerciseDataFetcher = new PracticeTaskDataFetcher(
                checkNotNull(userContentApi),
                checkNotNull(exercise),
                checkNotNull(topicPath),
                checkNotNull(perseusConfig));

        return new ExerciseManager(
            exerciseDataFetcher,
            assessmentItemDataInitializationObservable,
            onErrorHandler,
            userContentApi,
            logger);
    }

    public static ExerciseManager forTopicQuiz(
            TopicQuiz topicQuiz,
            UserContentApi userContentApi,
            PerseusConfig perseusConfig,
            Observable<Boolean> assessmentItemDataInitializationObservable,
            Action1<Throwable> onErrorHandler,
            KALogger logger) {
        ExerciseDataFetcher exerciseDataFetcher = new TopicQuizDataFetcher(
                checkNotNull(userContentApi),
                checkNotNull(topicQuiz),
                checkNotNull(perseusConfig));

        return new ExerciseManager(
            exerciseDataFetcher,
            assessmentItemDataInitializationObservable,
            onErrorHandler,
            userContentApi,
            logger);
    }

    /**
     * Replays the single render data value. It completes empty if fetching failed.
     */
    public Observable <ExerciseTaskRenderData> getInitialTaskRenderDataObservable() {
        return mInitialTaskRenderDataObservable;
    }

    /**
     * Provides a stream of the task details, including any updates
     * as problems are completed.
     */
    public Observable<ExerciseTask> getExerciseTaskObservable() {
        return mExerciseTaskObservable;
    }

    public Observable<PromotionCriteria> getPromotionCriteria() {
        // Re-emits the criteria on every task update, including the replayed latest task.
        return mExerciseTaskObservable.map(ExerciseTask::promotionCriteria);
    }

    public Observable<Boolean> getFinishTaskObservable() {
        // Emits false first and true once a finish is requested.
        return mFinishTaskSubject;
    }

    /**
     * Provides the {@see TaskCompletionData} for this exercise. Nothing is emitted until the task
     * is completed.
     */
    public Observable<TaskCompletionData> getTaskCompletionDataObservable() {
        return mTaskCompletionObservable;
    }

    /**
     * Provides a stream of JavaScript commands that should be injected into the WebView
     */
    public Observable<JavaScriptCommand> getJavaScriptCommandObservable() {
        // This value starts with absent while subsequent values are Optional.of(state) so that
        // we can compare states and see if the user exercise has changed
        final Observable<Optional<ExerciseProblemInfo>> previousProblemStateObservable =
                mProblemInfoObservable.map(Optional::of).startWith(Optional.absent());

        // Each problem is zipped with the one before it, and the first pair always has an absent
        // previous. Because the problem stream replays its latest value, every new subscriber
        // starts with a full load of the current problem rather than a "show next" step. Each pair
        // maps to a one-item lookup of the latest task, which the trailing flatMap flattens into
        // commands.
        return mProblemInfoObservable.zipWith(
                previousProblemStateObservable,
                (currentExerciseState, previousExerciseState) ->
                        mExerciseTaskObservable
                                .take(1)
                                .map(exerciseTask -> {
                                    // This is a reference comparison. A different UserExercise
                                    // instance, even an equal one, forces a full exercise load.
                                    if (previousExerciseState.isPresent() &&
                                            previousExerciseState.get().userExercise() ==
                                                    currentExerciseState.userExercise()) {
                                        // Same UserExercise instance: only the next Perseus
                                        // problem is shown inside the already loaded exercise.
                                        return combineTaskAndBuildLoadNextCommand(exerciseTask, currentExerciseState);
                                    } else {
                                        return buildLoadNewExerciseCommand(
                                                exerciseTask,
                                                currentExerciseState.userExercise(),
                                                currentExerciseState);
                                    }
                                }))
                .flatMap(a -> a);
    }

    /**
     * Full load, used when there is no previous problem or the UserExercise instance changed.
     */
    private JavaScriptCommand buildLoadNewExerciseCommand(ExerciseTask task, UserExercise userExercise,
            ExerciseProblemInfo problemInfo) {
        return ExerciseJavaScriptCommandBuilder.buildLoadNewExerciseCommand(
                task.id(),
                userExercise,
                problemInfo.topicPath(),
                Optional.absent(),
                problemInfo.itemId(),
                problemInfo.perseusProblem(),
                task.successWillFinishTask(),
                task.failureWillFinishTask(),
                task.isTopicBasedTask());
    }

    private JavaScriptCommand combineTaskAndBuildLoadNextCommand(ExerciseTask exerciseTask,
            ExerciseProblemInfo problemInfo) {
        return ExerciseJavaScriptCommandBuilder.buildShowNextPerseusProblemCommand(
                problemInfo.itemId(),
                problemInfo.perseusProblem(),
                exerciseTask.successWillFinishTask(),
                exerciseTask.failureWillFinishTask(),
                exerciseTask.isTopicBasedTask()
        );
    }

    /**
     * Provide an observable that emits whenever a network request that could be retried has failed.
     */
    public Observable<RetriableRequestParameters> getRetriableRequestsObservable() {
        return mRetriableRequestsSubject;
    }

    /**
     * Get the item id of the current problem.
     */
    public Observable<String> getCurrentItemIdObservable() {
        return mProblemInfoObservable.map(state -> state.itemId());
    }

    private String getCurrentItemId() {
        // This blocks until a problem has been emitted. After that it returns the replayed latest
        // id at once. If the stream ended empty, after an error or close, first() throws.
        return getCurrentItemIdObservable().toBlocking().first();
    }

    /**
     * Rejects actions for a problem that is no longer current by throwing
     * IllegalArgumentException. A null itemId throws before the comparison.
     */
    private void checkItemId(String itemId) {
        String expectedId = getCurrentItemId();
        checkArgument(
                itemId.equals(expectedId),
                "Mismatched itemId: " + itemId + " expected " + expectedId);
    }

    /**
     * Update the exercise with webapp data. Currently does nothing.
     */
    public void updateExercise(String itemId, String data) {
    }

    public void setProblemResult(String itemId, final ProblemResult problemResult) {
        checkItemId(itemId);
        // The result is appended to the current task through the scan in the constructor.
        mProblemResultSubject.onNext(problemResult);
    }

    /**
     * skip current problem and move on to the next one
     *
     * @param itemId the itemId of the current problem
     * @param shouldTriggerProblemResult Should we record this as an incorrect answer.
     */
    public void skipAndAdvanceToNextProblem(String itemId, boolean shouldTriggerProblemResult) {
        checkItemId(itemId);
        if (shouldTriggerProblemResult) {
            // The incorrect result is recorded before advancing, so the task already includes it
            // when the next problem loads.
            mProblemResultSubject.onNext(ProblemResult.INCORRECT);
        }
        mCompletedProblemSubject.onNext(Optional.of(itemId));
    }

    /**
     * skip and advance directly to the finishTask call
     */
    public void skipAndAdvanceToFinishTask(String itemId, boolean shouldTriggerProblemResult) {
        checkItemId(itemId);
        if (shouldTriggerProblemResult) {
            mProblemResultSubject.onNext(ProblemResult.INCORRECT);
        }
        mCompletedProblemSubject.onNext(Optional.of(itemId));
        // The finish request comes after the completed item id, so the next dequeue is triggered
        // before completion starts waiting on pending requests.
        mFinishTaskSubject.onNext(true);
    }

    public void advanceToNextProblem(String itemId) {
        checkItemId(itemId);
        mCompletedProblemSubject.onNext(Optional.of(itemId));
    }

    public void advanceToFinishTask(String itemId) {
        checkItemId(itemId);
        // No item id is marked completed here, so no further problem is dequeued.
        mFinishTaskSubject.onNext(true);
    }

    public void serverRequestUpdated(int pendingRequestCount, Optional<NetworkError> networkError) {
        // Only zero counts as flushed, and that is what releases task completion. A network error
        // is reported regardless of the count.
        mHasPendingApiRequests.onNext(pendingRequestCount > 0);
        if (networkError.isPresent()) {
            mOnErrorHandler.call(new ExerciseWebViewNetworkErrorException(networkError.get()));
        }
    }

    public void retriableRequestFailed(RetriableRequestParameters requestParameters) {
        mRetriableRequestsSubject.onNext(requestParameters);
    }

    @Override
    public void close() {
        // Internal connections are dropped before the subjects complete. Completing
        // mCompletedProblemSubject also closes the data fetcher through the doOnCompleted hook set
        // in the constructor.
        mInternalSubscriptions.unsubscribe();
        mCompletedProblemSubject.onCompleted();
        mProblemResultSubject.onCompleted();
        mFinishTaskSubject.onCompleted();
        mHasPendingApiRequests.onCompleted();
        mRetriableRequestsSubject.onCompleted();
        mClosedSubject.onCompleted();
    }
}
