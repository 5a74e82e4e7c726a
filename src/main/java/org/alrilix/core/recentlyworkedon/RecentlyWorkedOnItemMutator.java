/*
 * Builds observables that add or remove a recently worked-on item for the current user. Each one
 * takes the first value of the session stream after the UserUtils transformer has turned it into a
 * kaid string, then passes that kaid to RecentlyWorkedOnManager. Adding first goes through a delay
 * strategy, which defaults to ten seconds on the computation scheduler, while removing does not.
 */
package org.alrilix.core.recentlyworkedon;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.user.models.UserSession;
import org.alrilix.core.util.UserUtils;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public class RecentlyWorkedOnItemMutator {
  private final RecentlyWorkedOnManager mRecentlyWorkedOnManager;
  private final Observable<Optional<UserSession>> mUserSessionObservable;
  /**
   * Held untyped so one field can serve any element type, and getDelayStrategy casts it back at
   * each use.
   */
  private final Observable.Transformer<?, ?> mDelayStrategy;

  public RecentlyWorkedOnItemMutator(
      RecentlyWorkedOnManager recentlyWorkedOnManager,
      Observable<Optional<UserSession>> userSessionObservable) {
    // Default delay is 10_000 milliseconds on Schedulers.computation().
    this(recentlyWorkedOnManager, userSessionObservable,
        /* delay */ 10_000, Schedulers.computation());
  }

  /**
   * Lets callers in this package choose the delay length and the scheduler.
   */
  RecentlyWorkedOnItemMutator(
      RecentlyWorkedOnManager recentlyWorkedOnManager,
      Observable<Optional<UserSession>> userSessionObservable,
      long delay, Scheduler scheduler) {
    this(
        recentlyWorkedOnManager,
        userSessionObservable,
        createDelayStrategy(delay, scheduler));
  }

  RecentlyWorkedOnItemMutator(
      RecentlyWorkedOnManager recentlyWorkedOnManager,
      Observable<Optional<UserSession>> userSessionObservable,
      Observable.Transformer<?, ?> delayStrategy) {
    mRecentlyWorkedOnManager = Preconditions.checkNotNull(recentlyWorkedOnManager);
    mUserSessionObservable = Preconditions.checkNotNull(userSessionObservable);
    mDelayStrategy = Preconditions.checkNotNull(delayStrategy);
  }

  private static Observable.Transformer<?, ?> createDelayStrategy(long delay, Scheduler scheduler) {
    // A zero or negative delay is rejected with IllegalArgumentException.
    Preconditions.checkArgument(delay > 0, "Invalid delayMillis: " + delay);
    Preconditions.checkNotNull(scheduler);

    // Shifts each emission later by delay milliseconds on the given scheduler, so with the
    // defaults a kaid emitted at time 0 reaches switchMap at 10 seconds.
    return observable ->
        observable.delay(delay, TimeUnit.MILLISECONDS, scheduler);
  }

  /**
   * Returns the stored delay strategy cast to the type needed by the caller.
   */
  @SuppressWarnings("unchecked")
  private <T, R> Observable.Transformer<T, R> getDelayStrategy() {
    // The cast is unchecked, and the default strategy only delays items, so it emits the same type
    // it receives.
    return (Observable.Transformer<T, R>) mDelayStrategy;
  }

  public Observable<Void> createObservableForAddingItem(
      ContentItemIdentifier contentItemIdentifier,
      Date lastWorkedAt, TopicPath topicPath) {
    Observable.Transformer<String, String> delayStrategy = getDelayStrategy();

    // Because first() takes only one session value, a single subscription starts at most one add.
    return mUserSessionObservable
        .compose(UserUtils.getExtractKaidTransformer())
        .first()
        .compose(delayStrategy)
        .switchMap(kaid -> mRecentlyWorkedOnManager
            .addRecentlyWorkedOnContentItemAndSubject(
                contentItemIdentifier, kaid, lastWorkedAt, topicPath));
  }

  public Observable<Boolean> createObservableForRemovingItem(
      KhanIdentifier khanIdentifier) {
    // Uses the same kaid lookup as adding but without the delay, so removal is requested as soon
    // as a kaid is available.
    return mUserSessionObservable
        .compose(UserUtils.getExtractKaidTransformer())
        .first()
        .switchMap(kaid -> mRecentlyWorkedOnManager
            .removeRecentlyWorkedOnItem(khanIdentifier, kaid));
  }
}
