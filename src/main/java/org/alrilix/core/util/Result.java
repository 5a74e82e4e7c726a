package org.alrilix.core.util;

/**
 * Wrapper for holding either ok value with type T or error with type E
 */
public final class Result<T, E> {
    private T mValue;
    private E mError;

    /**
     * Exactly one of value and error must be non-null, so a null success value or a null error can
     * never be stored.
     */
    private Result(T value, E error) {
        // check that either value or error is provided and NOT both.
        if ((null == value) && (null == error)) {
            throw new IllegalArgumentException(
                    "Must provide either value or error");
        }
        if ((null != value) && (null != error)) {
            throw new IllegalArgumentException(
                    "Must provide either value or error, not both");
        }
        mValue = value;
        mError = error;
    }

    /**
     * If the result is successful, isOk() returns true;
     * Calling {@link #value()} will return the inner value
     * Calling {@link #error()}  will throw an exception
     */
    public boolean isOk() {
        // Decided by mValue alone. The constructor guarantees mValue is non-null exactly when
        // mError is null.
        return null != mValue;
    }

    public T value() {
        if (null == mValue) {
            throw new IllegalStateException("Getting the value of a failed result");
        }
        return mValue;
    }

    public E error() {
        if (null == mError) {
            throw new IllegalStateException("Getting the error of a successful result");
        }
        return mError;
    }

    /**
     * Throws IllegalArgumentException for a null value. Use failed to build an error result.
     */
    public static <T, E> Result<T, E> of(T value) {
        return new Result<>(value, null);
    }

    public static <T, E> Result<T, E> failed(E error) {
        return new Result<>(null, error);
    }
}
