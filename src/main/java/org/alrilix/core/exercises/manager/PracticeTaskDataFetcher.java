/*
 * Fetches a practice task's render data once and hands out problems one at a time. The render data
 * is mapped to a problem request queue, which is replayed and connected at construction so it
 * starts building early. The queue's descriptors count up from the user's next problem number.
 * dequeueNextProblem waits for the render data, takes the queue and wraps the first problem it
 * yields with a fresh item id, the user exercise and the topic path. close destroys the queue if
 * it has arrived and then disconnects the replay.
 */
package org.alrilix.core.exercises.manager;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.alrilix.core.exercises.api.ProblemRequestQueue;
import org.alrilix.core.exercises.api.ProblemRequestQueueFactory;
import org.alrilix.core.net.api.ProblemDescriptor;
import org.alrilix.core.net.api.UserContentApi;
import org.alrilix.core.perseus.models.PerseusConfig;
import org.alrilix.core.perseus.models.PerseusProblem;
import org.alrilix.core.tasks.models.ExerciseTaskRenderData;
import org.alrilix.core.topictree.models.Exercise;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.Subscription;
import rx.observables.ConnectableObservable;

final class PracticeTaskDataFetcher implements ExerciseDataFetcher {
  // Generates increasing item ids for the dequeued problems
  private final ItemIdGenerator mItemIdGenerator = new ItemIdGenerator();

  // Observables
  private final Observable<ExerciseTaskRenderData> mPracticeTaskRenderDataObservable;
  private final ConnectableObservable<ProblemRequestQueue> mProblemRequestQueueObservable;
  private final Subscription mProblemRequestQueueSubscription;

  private final TopicPath mTopicPath;

  private Optional<ProblemRequestQueue> mProblemRequestQueueOptional = Optional.absent();

  PracticeTaskDataFetcher(
      UserContentApi userContentApi,
      Exercise exercise,
      TopicPath topicPath,
      ProblemRequestQueueFactory problemRequestQueueFactory) {
    Preconditions.checkNotNull(userContentApi);
    Preconditions.checkNotNull(exercise);
    mTopicPath = Preconditions.checkNotNull(topicPath);

    // first() keeps only the first render data the API emits, so the queue mapping below runs
    // once.
    mPracticeTaskRenderDataObservable = userContentApi
        .getPracticeTask(exercise.contentId())
        .first()
        .compose(ObservableUtils.cacheTransformer(1));

    // replay(1) gives each later subscriber, including every dequeueNextProblem call, the same
    // queue instead of creating a new one per subscription.
    mProblemRequestQueueObservable = mPracticeTaskRenderDataObservable
        .map(practiceTaskRenderData -> problemRequestQueueFactory.create((nextPosition) -> {
          int nextProblemNumber = practiceTaskRenderData.userExercise().nextProblemNumber() +
              nextPosition;
          return ProblemDescriptor.create(exercise.contentId(), nextProblemNumber);
        }))
        .replay(1);

    // Remember the queue so that it can be destroyed on close; errors reach the other subscribers.
    mProblemRequestQueueObservable
        .single()
        .doOnNext((problemRequestQueue) -> mProblemRequestQueueOptional = Optional.of(
            problemRequestQueue))
        .subscribe(problemRequestQueue -> { }, error -> { });

    // Ensure that mProblemRequestQueueObservable is connected so that it is always hot even
    // before the initial render data has arrived.
    mProblemRequestQueueSubscription = mProblemRequestQueueObservable.connect();
  }

  PracticeTaskDataFetcher(
      UserContentApi userContentApi,
      Exercise exercise,
      TopicPath topicPath,
      PerseusConfig perseusConfig) {
    this(userContentApi, exercise, topicPath,
        new ProblemRequestQueueFactory(userContentApi, perseusConfig));
  }

  @Override
  public Observable<ExerciseTaskRenderData> getInitialTaskRenderData() {
    return mPracticeTaskRenderDataObservable;
  }

  @Override
  public Observable<ExerciseProblemInfo> dequeueNextProblem() {
    // first() ends the chain after one problem, so each call yields exactly one problem. The item
    // id is drawn when that problem arrives, not when this method is called.
    return mPracticeTaskRenderDataObservable
        .switchMap(practiceTaskRenderData -> mProblemRequestQueueObservable
            .switchMap(ProblemRequestQueue::dequeueNextProblem)
            .first()
            .map(perseusProblem -> ExerciseProblemInfo.create(mItemIdGenerator.getNextId(),
                perseusProblem, practiceTaskRenderData.userExercise(), mTopicPath)));
  }

  @Override
  public void close() {
    // The queue is recorded only after the render data has arrived, so closing before then skips
    // onDestroy and only disconnects.
    if (mProblemRequestQueueOptional.isPresent()) {
      mProblemRequestQueueOptional.get().onDestroy();
    }
    mProblemRequestQueueSubscription.unsubscribe();
  }
}
