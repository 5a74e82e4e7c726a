package org.alrilix.core.exercises.api;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.concurrent.TimeUnit;

import org.alrilix.core.net.api.ProblemDescriptor;
import org.alrilix.core.net.api.UserContentApi;
import org.alrilix.core.perseus.models.PerseusConfig;
import org.alrilix.core.perseus.models.PerseusProblem;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;

/**
 * Prefetches problems by index and keeps PROBLEM_QUEUE_SIZE fetched ahead of what has been
 * dequeued.
 */
public final class ProblemRequestQueue {
    /**
     * This is both the number prefetched ahead and the replay buffer size. Only the last two
     * fetched problems can be replayed to a dequeue.
     */
    private static final int PROBLEM_QUEUE_SIZE = 2;
    private static final long PROBLEM_QUEUE_TIMEOUT_MILLIS = 30000L;
    /**
     * Failed fetches are retried up to three times with exponential backoff before any problem is
     * emitted.
     */
    private static final Observable.Transformer<PerseusProblem, PerseusProblem> RETRY_TRANSFORMER =
            ObservableUtils.retryWithExponentialBackoffTransformer(3, 200, TimeUnit.MILLISECONDS);
    private final ReplaySubject<IndexedProblem> mProblemQueue;
    private final Scheduler mScheduler;
    private final Subscription mEnqueueSubscription;
    private final PublishSubject<Integer> mProblemDescriptorIndexToFetchSubject =
            PublishSubject.create();
    /**
     * This is the index the next dequeue waits for. It advances each time a dequeue result is
     * subscribed.
     */
    private int mNumProblemsDequeued = 0;

    /**
     * Creates a new problem request queue with the given parameters.
     *
     * @param api The api object used to generate the actual requests for problems
     * @param perseusConfig The config detailing what version of Perseus will be fetched.
     * @param problemDescriptorGenerator Generates descriptors for a given index
     */
    public ProblemRequestQueue(
            final UserContentApi api,
            final PerseusConfig perseusConfig,
            final Func1<Integer, ProblemDescriptor> problemDescriptorGenerator) {
        this(api,
                perseusConfig,
                problemDescriptorGenerator,
                ObservableUtils.singleThreadScheduler(ProblemRequestQueue.class.getName()));
    }

    ProblemRequestQueue(
            final UserContentApi api,
            final PerseusConfig perseusConfig,
            final Func1<Integer, ProblemDescriptor> problemDescriptorGenerator,
            final Scheduler scheduler) {
        Preconditions.checkNotNull(api);
        Preconditions.checkNotNull(perseusConfig);
        Preconditions.checkNotNull(problemDescriptorGenerator);
        mScheduler = Preconditions.checkNotNull(scheduler);

        mProblemQueue = ReplaySubject.createWithSize(PROBLEM_QUEUE_SIZE);

        Observable<IndexedProblem> problemQueue =
                mProblemDescriptorIndexToFetchSubject
                        .concatMap(index -> {
                            ProblemDescriptor descriptor =
                                    problemDescriptorGenerator.call(index);

                            return api.getPerseusProblem(
                                    descriptor,
                                    perseusConfig.majorVersion())
                                    .compose(RETRY_TRANSFORMER)
                                    .first()
                                    .map(problem -> IndexedProblem.create(index, problem));
                        })
                        .observeOn(mScheduler);
        mEnqueueSubscription = problemQueue.subscribe(mProblemQueue::onNext, mProblemQueue::onError);

        // Initial prefetch of indices 0 to PROBLEM_QUEUE_SIZE - 1, which is 0 and 1.
        ImmutableList.Builder<Integer> problemIndices = ImmutableList.builder();
        for (int i = 0; i < PROBLEM_QUEUE_SIZE; i++) {
            problemIndices.add(i);
        }

        Observable.from(problemIndices.build())
                .concatMap(index -> makeObservable(() -> enqueueProblemAtIndex(index)))
                .compose(ObservableUtils.voidTransformer())
                .subscribe();
    }

    private void enqueueProblemAtIndex(int index) {
        mProblemDescriptorIndexToFetchSubject.onNext(index);
    }

    /**
     * Dequeues the next problem from the queue and asynchronously enqueues the next problem.
     * <p>By convention the {@link Scheduler} passed to {@link #ProblemRequestQueue} is
     * used to prefetch the problem.
     */
    public Observable<PerseusProblem> dequeueNextProblem() {
        return Observable.defer(() -> {
            int indexToDequeue = mNumProblemsDequeued;
            // Post-increment: the first subscribed dequeue waits for index 0 and requests index 2,
            // and the second waits for 1 and requests 3.
            int nextIndex = mNumProblemsDequeued++ + PROBLEM_QUEUE_SIZE;
            // Fails with a timeout if the matching index is not replayed within 30 seconds. The
            // next fetch is requested after this problem arrives or after the wait fails.
            return mProblemQueue
                    .first(i -> i.index() == indexToDequeue)
                    .map(IndexedProblem::problem)
                    .timeout(PROBLEM_QUEUE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                    .onErrorResumeNext(e -> makeObservable(() -> enqueueProblemAtIndex(nextIndex))
                            .first()
                            .flatMap(i -> Observable.<PerseusProblem>error(e)))
                    .switchMap(p -> makeObservable(() -> enqueueProblemAtIndex(nextIndex))
                            .first()
                            .map(i -> p));
        });
    }

    /**
     * Runs the action on mScheduler so enqueues are ordered with delivery.
     */
    private Observable<Void> makeObservable(final ObservableUtils.ThrowingAction0 action) {
        return ObservableUtils.makeObservable(action).subscribeOn(mScheduler);
    }

    /**
     * Releases the resources held by this queue.
     */
    public void onDestroy() {
        // Unsubscribing first stops fetched problems from reaching the subject after it completes.
        // Dequeues still waiting then end without a problem.
        mEnqueueSubscription.unsubscribe();
        mProblemDescriptorIndexToFetchSubject.onCompleted();
        mProblemQueue.onCompleted();
    }

    abstract static class IndexedProblem {
        abstract int index();

        abstract PerseusProblem problem();

        static IndexedProblem create(int index, PerseusProblem problem) {
            // Negative indices are rejected here. Null problems are rejected by the constructor.
            Preconditions.checkArgument(index >= 0, "Invalid index: " + index);
            return new AutoValue_ProblemRequestQueue_IndexedProblem(index, problem);
        }
    }
}
