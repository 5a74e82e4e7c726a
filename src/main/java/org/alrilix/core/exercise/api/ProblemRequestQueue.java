/*
 * Prefetches problems from the content API and hands them out in order, one per dequeue. Indices
 * pushed into a behavior subject are mapped by the descriptor generator to fetches that run one at
 * a time with retry. Each result is tagged with its index and replayed through a small subject.
 * The constructor requests indices 0 and 1, and each dequeue requests the index two past the one
 * it returns. Index pushes and result delivery share one scheduler.
 */
package org.alrilix.core.exercise.api;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import java.util.concurrent.TimeUnit;

import org.alrilix.core.net.api.LocaleUserContentApi;
import org.alrilix.core.net.api.ProblemDescriptor;
import org.alrilix.core.perseus.models.PerseusConfig;
import org.alrilix.core.perseus.models.PerseusProblem;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.ReplaySubject;

/**
 * A queue of problem requests. Problems are requested two ahead of the one being dequeued and are
 * fetched in order. Problems are assumed to be dequeued in the order they were enqueued (FIFO).
 */
public final class ProblemRequestQueue {
  private static final Observable.Transformer<PerseusProblem, PerseusProblem> RETRY_TRANSFORMER =
      ObservableUtils.retryWithExponentialBackoffTransformer(3, 200, TimeUnit.MILLISECONDS);
  private final ReplaySubject<IndexedProblem> mProblemQueue;
  private final BehaviorSubject<Integer> mNextProblemDescriptorIndexSubject =
      BehaviorSubject.create();
  private final Subscription mEnqueueSubscription;
  private final Scheduler mScheduler;
  private int mNumProblemsDequeued = 0;

  public ProblemRequestQueue(
      final LocaleUserContentApi userContentApi,
      final PerseusConfig perseusConfig,
      final Func1<Integer, ProblemDescriptor> problemDescriptorGenerator) {

    this(
        userContentApi,
        perseusConfig,
        problemDescriptorGenerator,
        ObservableUtils.singleThreadScheduler(ProblemRequestQueue.class.getName()));
  }

  ProblemRequestQueue(
      final LocaleUserContentApi userContentApi,
      final PerseusConfig perseusConfig,
      final Func1<Integer, ProblemDescriptor> problemDescriptorGenerator,
      final Scheduler scheduler) {

    checkNotNull(userContentApi);
    checkNotNull(perseusConfig);
    checkNotNull(problemDescriptorGenerator);
    mScheduler = checkNotNull(scheduler);

    // Replays only the three most recent problems, matching the two-ahead prefetch: while dequeues
    // stay in order, index n is found among n, n+1 and n+2.
    mProblemQueue = ReplaySubject.createWithSize(3);

    Observable<IndexedProblem> allProblems = mNextProblemDescriptorIndexSubject
        .concatMap(index -> {
          ProblemDescriptor problemDescriptor = problemDescriptorGenerator.call(index);
          return userContentApi
              .getPerseusProblem(problemDescriptor, perseusConfig.majorVersion())
              .compose(RETRY_TRANSFORMER)
              .first()
              .map((PerseusProblem problem) -> IndexedProblem.create(index, problem));
        })
        .observeOn(mScheduler);

    mEnqueueSubscription = allProblems.subscribe(
        problem -> mProblemQueue.onNext(problem), error -> mProblemQueue.onError(error));

    // Prefetches indices 0 and 1, so the first dequeue only has to add index 2.
    for (int i = 0; i < 2; i++) {
      final int problemIndex = i;
      makeObservable(() -> enqueueProblemAtIndex(problemIndex)).subscribe();
    }
  }

  /**
   * Unsubscribes from the fetch pipeline first, then completes the index and replay subjects so no
   * further requests or problems flow.
   */
  public void onDestroy() {
    mEnqueueSubscription.unsubscribe();
    mNextProblemDescriptorIndexSubject.onCompleted();
    mProblemQueue.onCompleted();
  }

  /**
   * Dequeues the next problem and requests the problem two ahead of it.
   */
  public Observable<PerseusProblem> dequeueNextProblem() {
    final int requestedProblemIndex = mNumProblemsDequeued;
    // Example: on the first call requestedProblemIndex is 0 and indexToRequest is 2, and the
    // counter becomes 1.
    final int indexToRequest = mNumProblemsDequeued++ + 2;

    // The enqueue runs first on the scheduler; switchMap then waits on the replay for the
    // requested index and emits that problem once.
    return makeObservable(() -> enqueueProblemAtIndex(indexToRequest))
        .switchMap(ignored -> mProblemQueue
            .filter(indexedProblem -> indexedProblem.index() == requestedProblemIndex)
            .map(indexedProblem -> indexedProblem.problem())
            .first());
  }

  private void enqueueProblemAtIndex(int problemIndex) {
    mNextProblemDescriptorIndexSubject.onNext(problemIndex);
  }

  // Wraps the action in an observable that runs on this queue's scheduler.
  private Observable<Void> makeObservable(ObservableUtils.ThrowingAction0 function) {
    return ObservableUtils.makeObservable(function).subscribeOn(mScheduler);
  }

  abstract static class IndexedProblem {
    static IndexedProblem create(int index, PerseusProblem problem) {
      // Rejects negative indices; indices come from a dequeue counter that starts at zero.
      checkArgument(index >= 0, "Invalid index: " + index);
      return new AutoValue_ProblemRequestQueue_IndexedProblem(index, problem);
    }

    abstract int index();

    abstract PerseusProblem problem();
  }
}
