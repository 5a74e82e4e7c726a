/*
 * Shares one source subscription at a time among subscribers and replays the most recent
 * maxRecentEvents items to each newcomer through a bounded ReplaySubject. Callers must report
 * every unsubscribe via onUnsubscribeFromCache so the source is dropped when the count reaches
 * zero.
 */
package org.alrilix.core.util;

import com.google.common.base.Preconditions;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subjects.ReplaySubject;
import rx.subjects.Subject;

/*package*/ final class OnSubscribeBoundedCache<T> implements Observable.OnSubscribe<T> {

  private int mNumSubscribed = 0;
  private boolean mSourceTerminated = false;

  private Subscription mSubscription = null;

  protected final Observable<? extends T> mSource;
  protected final Subject<? super T, ? extends T> mCache;

  public OnSubscribeBoundedCache(Observable<? extends T> source, int maxRecentEvents) {
    mSource = Preconditions.checkNotNull(source).doOnTerminate(OnSubscribeBoundedCache.this::onSourceTerminated);
    mCache = ReplaySubject.createWithSize(maxRecentEvents);
  }

  @Override
  public synchronized void call(Subscriber<? super T> subscriber) {
    // Two calls take the count from 0 to 2 but subscribe the source only once. After the source
    // terminates, calls skip this block and only read the cache.
    if (!mSourceTerminated && (mNumSubscribed++ == 0)) {
      Preconditions.checkState(mSubscription == null, "Already have a subscription: " + mSubscription);
      mSubscription = this.mSource.subscribe(this.mCache);
    }

    this.mCache.unsafeSubscribe(subscriber);
  }

  /**
   * Notify the underlying cache that an outside subscription was unsubscribed.
   */
  public synchronized void onUnsubscribeFromCache() {
    if (--mNumSubscribed == 0) {
      maybeUnsubscribe();
    }
  }

  private synchronized void onSourceTerminated() {
    // Completion and error both arrive here through doOnTerminate and release the source
    // subscription.
    mSourceTerminated = true;
    maybeUnsubscribe();
  }

  private synchronized void maybeUnsubscribe() {
    if (mSubscription != null) {
      mSubscription.unsubscribe();
      mSubscription = null;
    }
  }
}
