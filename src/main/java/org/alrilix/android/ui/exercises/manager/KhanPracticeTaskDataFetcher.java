/*
 * Loads the practice-task render data for a non-Perseus exercise and builds both the exercise task
 * and the exercise states from that one stream. Each state gets the next id from a per-fetcher
 * generator, and only the first dequeue call attaches the render data.
 */
package org.alrilix.android.ui.exercises.manager;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.alrilix.core.net.api.LocaleUserContentApi;
import org.alrilix.core.tasks.models.ExerciseTask;
import org.alrilix.core.tasks.models.PracticeTaskRenderData;
import org.alrilix.core.topictree.models.Exercise;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;

final class KhanPracticeTaskDataFetcher implements ExerciseDataFetcher {

    private final ItemIdGenerator mItemIdGenerator = new ItemIdGenerator();
    /**
     * Set by the first dequeueNextExerciseState call, so that later states leave out the render
     * data.
     */
    private boolean mHasRequestedFirstProblem = false;
    private final Observable<PracticeTaskRenderData> mPracticeTaskRenderDataObservable;

    KhanPracticeTaskDataFetcher(LocaleUserContentApi userContentApi, Exercise exercise) {
        Preconditions.checkNotNull(userContentApi);
        Preconditions.checkNotNull(exercise);
        Preconditions.checkArgument(
                !exercise.isPerseusExercise(),
                "Received a Perseus exercise in Khan Exercise data fetcher.");

        // first() keeps only the first render data the API emits and signals an error if the API
        // completes without emitting.
        mPracticeTaskRenderDataObservable = userContentApi.getPracticeTask(exercise.slug())
                .first()
                .compose(ObservableUtils.<PracticeTaskRenderData>cacheTransformer(1));
    }

    @Override
    public Observable<ExerciseTask> getExerciseTask() {
        return mPracticeTaskRenderDataObservable
                .map(practiceTaskRenderData -> practiceTaskRenderData.exerciseTask());
    }

    @Override
    public Observable<ExerciseState> dequeueNextExerciseState() {
        // Read and set when the method is called, not on subscription, so a second call gives
        // absent render data even if the first observable was never subscribed.
        boolean isFirstRequest = !mHasRequestedFirstProblem;
        mHasRequestedFirstProblem = true;

        return mPracticeTaskRenderDataObservable.map(practiceTaskRenderData -> {
            return ExerciseState.create(
                    isFirstRequest ? Optional.of(practiceTaskRenderData) : Optional.absent(),
                    mItemIdGenerator.getNextId(),
                    // No Perseus problem for Khan exercises
                    Optional.absent());
        });
    }

    @Override
    public void close() {
        // Nothing to do
    }
}
