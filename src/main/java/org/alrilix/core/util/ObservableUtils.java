package org.alrilix.core.util;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.exceptions.OnErrorNotImplementedException;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class ObservableUtils {
    /**
     * Keeps only true emissions. FALSE_VALUES_TRANSFORMER keeps only false ones.
     */
    public static final Observable.Transformer<Boolean, Boolean> TRUE_VALUES_TRANSFORMER =
            o -> o.filter(flag -> flag);
    public static final Observable.Transformer<Boolean, Boolean> FALSE_VALUES_TRANSFORMER =
            o -> o.filter(flag -> !flag);

    /**
     * A function that may throw an exception, which may be transformed to an {@link Observable}
     * error using {@link Observable#fromCallable}.
     *
     * @param <I> The input argument type.
     * @param <R> The return type.
     * @param <E> The exception type.
     */
    public interface ThrowingFunc1<I, R, E extends Throwable> {
        R call(I i) throws E;
    }

    public interface ThrowingAction0 {
        void call() throws Exception;
    }

    /**
     * A value-returning function that may throw; a Callable, so it can go to fromCallable.
     */
    public interface ThrowingFunc0<T> extends Callable<T> {
    }

    public static <T> Observable<T> makeObservable(final ThrowingFunc0<T> function) {
        return Observable.fromCallable(Preconditions.checkNotNull(function));
    }

    /**
     * Emits each element of the iterable the function returns.
     */
    public static <T> Observable<T> makeObservableFromIterable(
            final ThrowingFunc0<Iterable<T>> function) {
        return makeObservable(function).flatMapIterable(iterable -> iterable);
    }

    /**
     * Subscribes once and only logs the outcome through the given actions; emitted items are
     * dropped.
     */
    public static Subscription performOperation(
            Observable<?> operation, Action0 onCompleted, Action1<Throwable> onError) {
        return operation.subscribe(ignored -> { }, onError, onCompleted);
    }

    public static Observable<Boolean> observeTrueValues(Observable<Boolean> observable) {
        return observable.compose(TRUE_VALUES_TRANSFORMER);
    }

    public static Observable<Boolean> observeFalseValues(Observable<Boolean> observable) {
        return observable.compose(FALSE_VALUES_TRANSFORMER);
    }

    /**
     * Shares one subscription to the source among all subscribers and replays up to
     * maxRecentEvents of its newest items to late ones. The source is dropped when the last
     * subscriber leaves, and joined again by the next one.
     */
    public static <T> Observable<T> cache(Observable<T> source, int maxRecentEvents) {
        OnSubscribeBoundedCache<T> onSubscribe =
                new OnSubscribeBoundedCache<>(source, maxRecentEvents);
        return Observable.create(onSubscribe).doOnUnsubscribe(onSubscribe::onUnsubscribeFromCache);
    }

    public static <T> Observable.Transformer<T, T> cacheTransformer(int maxRecentEvents) {
        return source -> cache(source, maxRecentEvents);
    }

    public static <T> Observable.Transformer<Object, T> downcastTransformer(Class<T> type) {
        return source -> source.cast(type);
    }

    /**
     * Resubscribes after an error, up to maxRetries times, waiting retryDelay before each.
     */
    public static <T> Observable.Transformer<T, T> retryWithDelayTransformer(
            int maxRetries, int retryDelay, TimeUnit timeUnit) {
        return source -> source.retryWhen(
                new RetryWithDelay(maxRetries, retryDelay, timeUnit, Schedulers.computation()));
    }

    /**
     * Resubscribes after an error, up to maxRetries times, doubling the wait from interval.
     */
    public static <T> Observable.Transformer<T, T> retryWithExponentialBackoffTransformer(
            int maxRetries, int interval, TimeUnit timeUnit) {
        return source -> source.retryWhen(
                new ExponentialBackoff(maxRetries, interval, timeUnit, Schedulers.computation()));
    }

    /**
     * A scheduler backed by one daemon thread with the given name, so its work runs in order.
     */
    public static Scheduler singleThreadScheduler(String threadName) {
        return Schedulers.from(Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, threadName);
            thread.setDaemon(true);
            return thread;
        }));
    }

    /**
     * Makes it easier to write Observable steps that return void.
     */
    public static Observable<Void> makeObservable(final ThrowingAction0 action) {
        Preconditions.checkNotNull(action);
        // Runs the action once per subscription and emits a single null followed by completion. An
        // exception thrown by the action becomes onError.
        return Observable.fromCallable(() -> {
            action.call();
            return null;
        });
    }

    /**
     * Unwraps recursively through errors raised for a missing onError handler and returns the
     * first error that is not such a wrapper. A wrapper with no cause yields null.
     */
    public static Throwable getRootCauseFromObservableException(Throwable error) {
        if (hasRootCauseFromObservableException(error)) {
            return getRootCauseFromObservableException(error.getCause());
        } else {
            return error;
        }
    }

    private static boolean hasRootCauseFromObservableException(Throwable error) {
        if (error instanceof IllegalStateException) {
            String message = error.getMessage();
            // Only IllegalStateExceptions whose message contains this text count as wrappers. Any
            // other IllegalStateException is returned unchanged.
            if (message != null && message.contains("Add `onError` handling")) {
                return true;
            }
        } else if (error instanceof OnErrorNotImplementedException) {
            return true;
        }
        return false;
    }

    private static final Object DO_NOT_PASS = new Object();

    /**
     * A single raw instance serves every T. The unchecked cast below holds because this
     * transformer only filters and calls get, and never builds T values.
     */
    private static final Observable.Transformer PRESENT_OPTIONAL_VALUES_TRANSFORMER =
            new Observable.Transformer<Optional<Object>, Object>() {
                @Override
                public Observable<Object> call(Observable<Optional<Object>> source) {
                    return source
                            .filter(Optional::isPresent)
                            .map(Optional::get);
                }
            };

    /**
     * Filters out all Absent values, leaving all Present values.
     */
    @SuppressWarnings("unchecked")
    public static <T> Observable.Transformer<Optional<T>, T> presentOptionalValuesTransformer() {
        return (Observable.Transformer<Optional<T>, T>)PRESENT_OPTIONAL_VALUES_TRANSFORMER;
    }

    private static final Observable.Transformer VOID_TRANSFORMER =
            new Observable.Transformer<Object, Void>() {
                @Override
                public Observable<Void> call(Observable<Object> objectObservable) {
                    // Every item becomes null, so the result keeps the item count and termination
                    // of the source but carries no values.
                    return objectObservable.map(object -> null).cast(Void.class);
                }
            };

    @SuppressWarnings("unchecked")
    public static <T> Observable.Transformer<T, Void> voidTransformer() {
        return (Observable.Transformer<T, Void>) VOID_TRANSFORMER;
    }
}
