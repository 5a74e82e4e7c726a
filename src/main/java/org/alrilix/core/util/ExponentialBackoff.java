package org.alrilix.core.util;

import com.google.common.base.Preconditions;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;

/**
 * A retry handler for {@code retryWhen} that delays each retry exponentially
 * longer, starting at the given interval, and gives up after the maximum
 * number of retries by re-emitting the last error.
 */
final class ExponentialBackoff implements Func1<Observable<? extends Throwable>, Observable<?>> {
  private final int mMaxRetries;
  private final int mInterval;
  private final TimeUnit mTimeUnit;
  private final Scheduler mScheduler;

  ExponentialBackoff(
      int maxRetries,
      int interval,
      TimeUnit timeUnit,
      Scheduler scheduler) {
    Preconditions.checkArgument(maxRetries > 0, "Invalid maxRetries: " + maxRetries);
    Preconditions.checkArgument(interval > 0, "Invalid interval: " + interval);
    mMaxRetries = maxRetries;
    mInterval = interval;
    mTimeUnit = Preconditions.checkNotNull(timeUnit);
    mScheduler = Preconditions.checkNotNull(scheduler);
  }

  @Override
  public Observable<?> call(Observable<? extends Throwable> observable) {
    // Each error is paired with an index from 1 to maxRetries + 1. With maxRetries 3, errors 1 to
    // 3 are delayed and the fourth is re-emitted, which ends the retries.
    return observable.zipWith(Observable.range(1, mMaxRetries + 1), ThrowableWithIndex::new)
        .flatMap(ti -> {
          if (ti.mIndex > mMaxRetries) {
            return Observable.error(ti.mThrowable);
          }

          // The delay doubles per attempt, so an interval of 100 gives 100, 200, then 400.
          int backoffTime = mInterval * (int) Math.pow(2, ti.mIndex - 1);
          if (backoffTime <= 0) {
            backoffTime = Integer.MAX_VALUE; // The delay overflowed; cap it at Integer.MAX_VALUE
          }
          return Observable.timer(backoffTime, mTimeUnit, mScheduler);
        });
  }

  /**
   * Pairs a failure with its 1-based attempt number.
   */
  private static final class ThrowableWithIndex {
    final Throwable mThrowable;
    final int mIndex;

    ThrowableWithIndex(Throwable throwable, int index) {
      mThrowable = throwable;
      mIndex = index;
    }
  }
}
