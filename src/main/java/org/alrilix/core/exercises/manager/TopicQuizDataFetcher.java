/*
 * Builds the data behind a topic quiz from one server fetch of its render data. The constructor
 * chains three steps: fetch and cache the render data, map it once into a ProblemRequestQueue held
 * by a replaying connectable observable, and connect that observable only after a listener stores
 * the queue. Callers then read the render data, pull problems one at a time from the shared queue,
 * and call close to destroy the queue and drop the connection.
 */
package org.alrilix.core.exercises.manager;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.alrilix.core.exercises.api.ProblemRequestQueue;
import org.alrilix.core.net.api.ProblemDescriptor;
import org.alrilix.core.net.api.UserContentApi;
import org.alrilix.core.perseus.models.PerseusConfig;
import org.alrilix.core.perseus.models.PerseusProblem;
import org.alrilix.core.tasks.models.ExerciseTaskRenderData;
import org.alrilix.core.tasks.models.TopicQuizRenderData;
import org.alrilix.core.tasks.models.UserExercise;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.TopicQuiz;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.Subscription;
import rx.observables.ConnectableObservable;

/**
 * Supplies data about a topic quiz. This class uses a {@link ProblemRequestQueue} for keeping
 * track of the problems to be shown in the quiz.
 */
final class TopicQuizDataFetcher implements ExerciseDataFetcher {
    /**
     * Taken from the quiz and attached to every ExerciseProblemInfo made here.
     */
    private final TopicPath mTopicPath;
    private final Observable<TopicQuizRenderData> mTopicQuizRenderDataObservable;
    /**
     * Connected once in the constructor, so the map that builds the queue runs once, and later
     * subscribers get the same replayed queue.
     */
    private final ConnectableObservable<ProblemRequestQueue> mProblemRequestQueueObservable;
    /**
     * Supplies the id for each ExerciseProblemInfo made by createProblemInfo.
     */
    private final ItemIdGenerator mItemIdGenerator = new ItemIdGenerator();
    /**
     * The connection made by connect(); close unsubscribes it.
     */
    private final Subscription mProblemRequestQueueSubscription;
    /**
     * Stays absent until the queue has been emitted, so close destroys a queue only if one was
     * built.
     */
    private Optional<ProblemRequestQueue> mProblemRequestQueueOptional = Optional.absent();

    /* package private */ TopicQuizDataFetcher(
            UserContentApi userContentApi,
            TopicQuiz topicQuiz,
            PerseusConfig perseusConfig) {
        // perseusConfig is not checked here and goes straight into the queue.
        Preconditions.checkNotNull(userContentApi);
        Preconditions.checkNotNull(topicQuiz);
        mTopicPath = topicQuiz.topicPath();

        // Fetch the topic quiz render data once and cache it.
        mTopicQuizRenderDataObservable = userContentApi.getTopicQuiz(
                mTopicPath.getTopicId().topicId(),
                topicQuiz.positionKey())
                .first()
                .compose(ObservableUtils.<TopicQuizRenderData>cacheTransformer(1));

        // Create a ProblemRequestQueue, but don't publish it until the server has responded.
        mProblemRequestQueueObservable = mTopicQuizRenderDataObservable.map(
                topicQuizRenderData -> createProblemRequestQueue(
                        userContentApi,
                        perseusConfig,
                        topicQuizRenderData))
                .replay(1);

        // Attach event listeners. Errors reach the other subscribers of the render data.
        mProblemRequestQueueObservable.single().subscribe(
                problemRequestQueue -> onProblemRequestQueueReady(problemRequestQueue),
                throwable -> { });

        // Publish it all.
        mProblemRequestQueueSubscription = mProblemRequestQueueObservable.connect();
    }

    /* package private */ static ProblemRequestQueue createProblemRequestQueue(
            UserContentApi userContentApi,
            PerseusConfig perseusConfig,
            TopicQuizRenderData topicQuizRenderData) {
        // The queue gets a function that maps an item id to a descriptor taken from this render
        // data.
        return new ProblemRequestQueue(
                userContentApi,
                perseusConfig,
                i -> getProblemDescriptor(topicQuizRenderData, i));
    }

    /* package private */ static ProblemDescriptor getProblemDescriptor(
            TopicQuizRenderData topicQuizRenderData,
            Integer itemId) {
        // Offsets past the end of the quiz reuse the last exercise.
        int maxIndex = topicQuizRenderData.userExercises().size() - 1;
        // With three exercises maxIndex is 2, so ids 0 to 2 map to their own exercise and id 5
        // maps to exercise 2.
        UserExercise userExercise = topicQuizRenderData.userExercises().get(Math.min(itemId, maxIndex));
        return ProblemDescriptor.create(
                userExercise.exerciseId(),
                userExercise.nextProblemNumber());
    }

    /* package private */ void onProblemRequestQueueReady(ProblemRequestQueue problemRequestQueue) {
        // Runs from the constructor's subscriber once the queue is emitted; the stored queue lets
        // close call onDestroy.
        mProblemRequestQueueOptional = Optional.of(problemRequestQueue);
    }

    /* package private */ static ExerciseTaskRenderData toTaskRenderData(
            TopicQuizRenderData topicQuizRenderData) {
        // No conversion is needed, since TopicQuizRenderData is returned as an
        // ExerciseTaskRenderData.
        return topicQuizRenderData;
    }

    @Override
    public Observable<ExerciseTaskRenderData> getInitialTaskRenderData() {
        return mTopicQuizRenderDataObservable.map(
                renderData -> toTaskRenderData(renderData));
    }

    @Override
    public Observable<ExerciseProblemInfo> dequeueNextProblem() {
        // Waits for the cached render data, then asks the shared queue for one problem.
        return mTopicQuizRenderDataObservable.switchMap(
                practiceTaskRenderData -> dequeueNextProblemFor(practiceTaskRenderData));
    }

    /* package private */ Observable<ExerciseProblemInfo> dequeueNextProblemFor(
            TopicQuizRenderData practiceTaskRenderData) {
        // first() ends the stream after one problem, so each call dequeues exactly one problem
        // from the replayed queue.
        return mProblemRequestQueueObservable
                .switchMap(problemRequestQueue ->
                        problemRequestQueue.dequeueNextProblem())
                .first()
                .map(perseusProblem ->
                        createProblemInfo(practiceTaskRenderData, perseusProblem));
    }

    /* package private */ ExerciseProblemInfo createProblemInfo(
            TopicQuizRenderData topicQuizRenderData,
            PerseusProblem perseusProblem) {
        // Each problem gets a fresh id from the generator, along with the render data's user
        // exercise and the topic path.
        return ExerciseProblemInfo.create(
                mItemIdGenerator.getNextId(),
                perseusProblem,
                topicQuizRenderData.userExercise(),
                mTopicPath);
    }

    @Override
    public void close() {
        // The queue is absent if the render data has not arrived or failed, and then only the
        // connection is dropped.
        if (mProblemRequestQueueOptional.isPresent()) {
            mProblemRequestQueueOptional.get().onDestroy();
        }

        // Disconnects the replay from the render-data source, after the queue is destroyed.
        mProblemRequestQueueSubscription.unsubscribe();
    }
}
