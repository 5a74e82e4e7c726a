package org.alrilix.core.zerorating;

import com.google.common.base.Preconditions;

import java.io.Closeable;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ApplicationMonitor;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.net.api.ContentApi;
import org.alrilix.core.prefs.DebugFlag;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.zerorating.models.ZeroRatingStatus;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

/**
 * An application-level component that owns a BehaviorSubject of the current
 * zero-rated status of the user (as per the server).
 *
 * This class drives its state machine on decisions made locally, but resolves
 * the zero rating status with a call to the serverside.
 *
 * The zero rating status is used solely to determine if the given user's
 * application data is eligible for zero rating; this doesn't guarantee that any
 * given network request on any given connectivity type will be eligible.
 */
public final class ZeroRatingStatusMonitor implements Closeable, ApplicationMonitor {
  private final ContentApi mContentApi;
  private final ConnectivityMonitor mConnectivityMonitor;
  private final KALogger mLogger;
  private final InternalPreferences mInternalPreferences;
  private final Scheduler mThrottleScheduler;
  private final BehaviorSubject<ZeroRatingStatus> mLatestStatusSubject;
  private Subscription mSubscription;

  public static ZeroRatingStatusMonitor create(
      ContentApi contentApi,
      ConnectivityMonitor connectivityMonitor,
      InternalPreferences internalPreferences,
      KALogger logger,
      Scheduler throttleScheduler) {
    return new ZeroRatingStatusMonitor(
        contentApi,
        connectivityMonitor,
        internalPreferences,
        logger,
        throttleScheduler);
  }

  public ZeroRatingStatusMonitor(
      ContentApi contentApi,
      ConnectivityMonitor connectivityMonitor,
      InternalPreferences internalPreferences,
      KALogger logger,
      Scheduler throttleScheduler) {
    mContentApi = Preconditions.checkNotNull(contentApi);
    mConnectivityMonitor = Preconditions.checkNotNull(connectivityMonitor);
    mLogger = Preconditions.checkNotNull(logger);
    mInternalPreferences = Preconditions.checkNotNull(internalPreferences);
    mThrottleScheduler = Preconditions.checkNotNull(throttleScheduler);
    // Starts as not zero-rated, so subscribers get the conservative answer before any server
    // response arrives.
    mLatestStatusSubject = BehaviorSubject.create(ZeroRatingStatus.create(false));
  }

  /**
   * Replays the latest status to each new subscriber and completes on close.
   */
  public Observable<ZeroRatingStatus> getStatusObservable() {
    return mLatestStatusSubject;
  }

  @Override
  public void beginMonitoring() throws IllegalStateException {
    // Connectivity is subscribed twice, once for an immediate first value and once for throttled
    // updates. distinctUntilChanged drops a repeat of that first value.
    mSubscription = mConnectivityMonitor.getConnectivityTypeObservable()
        // Let's gather the initial state of the world before we throttle
        .take(1)
        .concatWith(mConnectivityMonitor.getConnectivityTypeObservable()
            // Drop all but the latest connectivity type update every 5 seconds.
            .throttleLast(5, TimeUnit.SECONDS, mThrottleScheduler))
        // Only react when the connectivity type actually changes.
        .distinctUntilChanged()
        // The state machine below has two general cases:
        // 1) When we are OFFLINE, we can eliminate any previously known
        //    ZeroRatingStatus as it is likely to no longer be valid once we
        //    move through this state.
        // 2) When we have network connectivity, we resolve our ZeroRating
        //    status with the server. If that request fails, we take the safe
        //    (fiscally conservative) assumption that this application is not
        //    on a zero rated network.
        .switchMap(connectivityType -> {
          // switchMap drops an in-flight server request when connectivity changes, so a stale
          // answer never overwrites a newer one.
          switch (connectivityType) {
            case OFFLINE:
              return Observable.just(ZeroRatingStatus.create(false));
            case WIFI:
            case CELLULAR:
              // The debug flag answers true without calling the server.
              if (mInternalPreferences.getValue(DebugFlag.FORCE_ZERO_RATING)) {
                return Observable.just(ZeroRatingStatus.create(true));
              }

              return mContentApi.zeroRatingStatus()
                  .doOnError(e -> {
                    // Timeouts are not logged, but they still fall through to the false status
                    // below.
                    if (e instanceof SocketTimeoutException) {
                      return;
                    }
                    mLogger.nonFatalFailure(new BaseRuntimeException(
                        "Zero rating status monitor request failed",
                        e));
                  })
                  .onErrorReturn(e -> ZeroRatingStatus.create(false))
                  .first();
            default:
              // Throwing here errors the chain, which terminates the subject, and no further
              // statuses are delivered.
              throw new IllegalStateException(
                  "Unexpected connectivityType: " + connectivityType);
          }
        })
        .subscribe(mLatestStatusSubject);
  }

  @Override
  public void close() {
    // Completes the status stream; later subscribers receive only the completion.
    if (mSubscription != null) {
      mSubscription.unsubscribe();
    }
    mLatestStatusSubject.onCompleted();
  }
}
