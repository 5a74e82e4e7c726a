/*
 * Builds the retry control stream for retryWhen. Each error from the source becomes a timer of
 * mRetryDelay units on the given scheduler, and the timer's emission makes the source resubscribe.
 * Once the error count passes mMaxRetries, the error is passed on instead.
 */
package org.alrilix.core.util;

import com.google.common.base.Preconditions;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;

/**
 * <p>A retry handler for {@code retryWhen} that retries the source observable
 * after an error, with a fixed delay, up to a configurable number of times.</p>
 */
final class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
  private final int mMaxRetries;
  private final int mRetryDelay;
  private final TimeUnit mTimeUnit;
  private final Scheduler mDelayScheduler;
  /**
   * Counts the errors seen so far; it lives on the instance and only increases, so every stream
   * given to call on one instance adds to the same count.
   */
  private int mRetryCount;

  RetryWithDelay(
      int maxRetries,
      int retryDelay,
      TimeUnit timeUnit,
      Scheduler timerScheduler) {
    Preconditions.checkArgument(maxRetries > 0, "Invalid maxRetries: " + maxRetries);
    Preconditions.checkArgument(retryDelay > 0, "Invalid retryDelay: " + retryDelay);
    mMaxRetries = maxRetries;
    mRetryDelay = retryDelay;
    mTimeUnit = Preconditions.checkNotNull(timeUnit);
    mDelayScheduler = Preconditions.checkNotNull(timerScheduler);
    mRetryCount = 0;
  }

  @Override
  public Observable<?> call(Observable<? extends Throwable> attempts) {
    return attempts.flatMap(e -> {
      // With mMaxRetries 3, errors one to three each wait one delay and then retry; the fourth is
      // re-emitted and ends the retrying with that error.
      if (++mRetryCount <= mMaxRetries) {
        return Observable.timer(mRetryDelay, mTimeUnit, mDelayScheduler);
      }
      return Observable.error(e);
    });
  }
}
