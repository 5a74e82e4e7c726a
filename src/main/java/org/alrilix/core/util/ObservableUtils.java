package org.alrilix.core.util;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import rx.Observable;
import rx.exceptions.OnErrorNotImplementedException;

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
}
