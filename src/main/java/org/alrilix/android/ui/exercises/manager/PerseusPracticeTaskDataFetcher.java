/*
 * Fetches a Perseus exercise's practice-task render data, builds a problem request queue from it,
 * and turns dequeued problems into exercise states. The queue observable comes from the
 * render-data observable, and each state pairs a dequeued problem with an item id and, for the
 * first dequeue call only, the render data. The constructor also subscribes once to keep the queue
 * so that close() can destroy it.
 */
package org.alrilix.android.ui.exercises.manager;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.alrilix.core.exercise.api.ProblemRequestQueue;
import org.alrilix.core.exercise.api.ProblemRequestQueueFactory;
import org.alrilix.core.net.api.LocaleUserContentApi;
import org.alrilix.core.net.api.ProblemDescriptor;
import org.alrilix.core.perseus.models.PerseusConfig;
import org.alrilix.core.tasks.models.ExerciseTask;
import org.alrilix.core.tasks.models.PracticeTaskRenderData;
import org.alrilix.core.topictree.models.Exercise;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;

final class PerseusPracticeTaskDataFetcher implements ExerciseDataFetcher {

    private final ItemIdGenerator mItemIdGenerator = new ItemIdGenerator();
    private final Observable<ProblemRequestQueue> mProblemRequestQueueObservable;
    /**
     * Stays absent until the constructor's subscription delivers a queue, so close() before then
     * does nothing.
     */
    private Optional<ProblemRequestQueue> mProblemRequestQueueOptional = Optional.absent();
    private boolean mHasRequestedFirstProblem = false;
    private final Observable<PracticeTaskRenderData> mPracticeTaskRenderDataObservable;

    PerseusPracticeTaskDataFetcher(LocaleUserContentApi userContentApi, Exercise exercise) {
        Preconditions.checkNotNull(userContentApi);
        Preconditions.checkNotNull(exercise);
        Preconditions.checkArgument(
                exercise.isPerseusExercise(),
                "Received a non-Perseus exercise in Perseus data fetcher.");

        // first() keeps only the first render data emitted and signals an error if none arrives.
        mPracticeTaskRenderDataObservable = userContentApi.getPracticeTask(exercise.slug())
                .first()
                .compose(ObservableUtils.<PracticeTaskRenderData>cacheTransformer(1));

        ProblemRequestQueueFactory problemRequestQueueFactory =
                new ProblemRequestQueueFactory(userContentApi, PerseusConfig.create(5));
        mProblemRequestQueueObservable = mPracticeTaskRenderDataObservable
                .map(practiceTaskData -> {
                    return problemRequestQueueFactory.create(prefetchCount -> {
                        // Problem numbers start at the server's next problem number and move up by
                        // the prefetch offset: with nextProblemNumber 7, offsets 0 and 1 give
                        // problems 7 and 8.
                        return ProblemDescriptor.create(
                                exercise.slug(),
                                practiceTaskData.userExercise().nextProblemNumber()
                                        + prefetchCount.intValue());
                    });
                })
                .compose(ObservableUtils.<ProblemRequestQueue>cacheTransformer(1));

        mProblemRequestQueueObservable
                .single()
                .subscribe(problemRequestQueue -> {
                    mProblemRequestQueueOptional = Optional.of(problemRequestQueue);
                }, throwable -> {
                    // Errors also reach subscribers of the exercise-state observables.
                });
    }

    @Override
    public Observable<ExerciseTask> getExerciseTask() {
        return mPracticeTaskRenderDataObservable
                .map(practiceTaskRenderData -> practiceTaskRenderData.exerciseTask());
    }

    @Override
    public Observable<ExerciseState> dequeueNextExerciseState() {
        // Read and set when the method is called, not on subscription, so only the first call's
        // state carries the render data.
        boolean isFirstRequest = !mHasRequestedFirstProblem;
        mHasRequestedFirstProblem = true;

        // Waits for the render data so the first state can include it, then takes exactly one
        // problem from the queue through first().
        return mPracticeTaskRenderDataObservable.switchMap(practiceTaskRenderData -> {
            return mProblemRequestQueueObservable
                    .switchMap(ProblemRequestQueue::dequeueNextProblem)
                    .first()
                    .map(perseusProblem -> {
                        return ExerciseState.create(
                                isFirstRequest
                                        ? Optional.of(practiceTaskRenderData)
                                        : Optional.absent(),
                                mItemIdGenerator.getNextId(),
                                Optional.of(perseusProblem));
                    });
        });
    }

    @Override
    public void close() {
        // Destroys the queue only if it has already been delivered.
        if (mProblemRequestQueueOptional.isPresent()) {
            mProblemRequestQueueOptional.get().onDestroy();
        }
    }
}
