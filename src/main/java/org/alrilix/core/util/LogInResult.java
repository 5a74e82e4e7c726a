/*
 * Holds exactly one of a value or an error, since both factories reject null, and each getter
 * throws IllegalStateException when asked for the side that is absent.
 */
package org.alrilix.core.util;

import com.google.common.base.Preconditions;

/**
 * The outcome of a log in: a value on success, an error otherwise.
 */
public final class LogInResult<T, E> {
  private final T mValue;
  private final E mError;

  private LogInResult(T value, E error) {
    mValue = value;
    mError = error;
  }

  public static <T, E> LogInResult<T, E> success(T value) {
    return new LogInResult<>(Preconditions.checkNotNull(value), null);
  }

  public static <T, E> LogInResult<T, E> failure(E error) {
    return new LogInResult<>(null, Preconditions.checkNotNull(error));
  }

  public boolean isSuccess() {
    // A null error marks success; the value is not consulted.
    return mError == null;
  }

  public T getValue() {
    Preconditions.checkState(isSuccess(), "No value on a failed log in: %s", mError);
    return mValue;
  }

  public E getError() {
    Preconditions.checkState(!isSuccess(), "No error on a successful log in");
    return mError;
  }
}
