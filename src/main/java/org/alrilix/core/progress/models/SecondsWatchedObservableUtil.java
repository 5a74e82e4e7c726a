package org.alrilix.core.progress.models;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;

import java.util.List;

import rx.Observable;

/**
 * Utility methods for reporting seconds watched.
 */
public final class SecondsWatchedObservableUtil {

  /**
   * Transforms an observable that emits a timestamp in milliseconds that represents
   * the current time position of some player into an observable that emits the
   * elapsed time between each timestamp as well as the current time.
   */
  static Observable<ElapsedTime> observeElapsedTime(Observable<Long> videoTime) {
    Preconditions.checkNotNull(videoTime);
    // zip subscribes to videoTime twice and pairs each value with the next; pairing assumes both
    // subscriptions see the same sequence.
    return Observable.zip(
        videoTime,
        videoTime.skip(1),
        (previousTime, currentTime) -> {
          // A backward seek counts as zero, never negative: 1000, 1500, 1200 gives elapsed 500
          // then 0.
          long elapsedTime = (currentTime > previousTime
              ? currentTime - previousTime
              : 0);
          return ElapsedTime.create(elapsedTime, currentTime);
        });
  }

  /**
   * Transforms {@code videoTime} into elapsed times only when {@code shouldEmitSecondsWatched}
   * is true.
   */
  public static Observable<ElapsedTime> observeElapsedTime(
      Observable<Long> videoTime,
      Observable<Boolean> shouldEmitSecondsWatched) {
    // Each true starts a fresh zip, so no pair spans a false period; a false cancels the running
    // inner stream.
    return shouldEmitSecondsWatched.switchMap(shouldRepeat -> {
      if (shouldRepeat) {
        return observeElapsedTime(videoTime);
      } else {
        return Observable.empty();
      }
    });
  }

  /**
   * Transforms an observable that emits an ElapsedTime object, which indicates the time position
   * of a video as well as the time elapsed between updates, into an observable
   * that emits VideoTickInfo objects.
   */
  public static Observable<VideoTickInfo> accumulateElapsedTime(
      long initialVideoTimeMillis,
      Observable<ElapsedTime> observeElapsedTime) {
    // scan emits the seed tick first, then one tick per ElapsedTime. With seed 30000 and elapsed
    // 500 at 1500, the next tick is (1500, 30500, 500).
    return observeElapsedTime.scan(
        VideoTickInfo.createInitialTick(initialVideoTimeMillis),
        VideoTickInfo::withLatestElapsedTime);
  }

  /**
   * Combines a list of VideoTickInfo objects into a single VideoTickInfo object.
   *
   * The result keeps the positions of the last tick and sums the incremental milliseconds
   * watched of all ticks.
   */
  public static VideoTickInfo combineVideoTicks(List<VideoTickInfo> videoTicks) {
    // An empty list throws IllegalArgumentException, since there is no last tick to take positions
    // from.
    Preconditions.checkArgument(!videoTicks.isEmpty());

    VideoTickInfo lastTick = Iterables.getLast(videoTicks);
    long totalElapsedTimeToReport = 0;
    for (VideoTickInfo tick : videoTicks) {
      // Increments 500, 700 and 0 report 1200.
      totalElapsedTimeToReport += tick.incrementalMillisecondsWatched();
    }

    // Positions and total come only from the last tick; earlier ticks add just their increments.
    return VideoTickInfo.create(
        /* lastMillisecondWatched */ lastTick.lastMillisecondWatched(),
        /* totalMillisecondsWatched */ lastTick.totalMillisecondsWatched(),
        totalElapsedTimeToReport);
  }

  /**
   * Data class representing the elapsed time between updates in video time.
   */
  public abstract static class ElapsedTime {
    public abstract long elapsedTimeMillis();
    public abstract long currentTimeMillis();

    public static ElapsedTime create(long elapsedTimeMillis, long currentTimeMillis) {

      // A negative position throws here, which inside the zip function ends the stream with an
      // error.
      Preconditions.checkArgument(elapsedTimeMillis >= 0,
          "Invalid elapsedTimeMillis: " + elapsedTimeMillis);
      Preconditions.checkArgument(currentTimeMillis >= 0,
          "Invalid currentTimeMillis: " + currentTimeMillis);

      return new AutoValue_SecondsWatchedObservableUtil_ElapsedTime(
          elapsedTimeMillis, currentTimeMillis);
    }
  }

  /**
   * Data class describing the last-watched time as well as the total, cumulative, seconds
   * ever watched.
   */
  public abstract static class VideoTickInfo {
    /**
     * Last video position watched in milliseconds.
     */
    public abstract long lastMillisecondWatched();

    /**
     * Total number of milliseconds that this user has watched of this video over time.
     */
    public abstract long totalMillisecondsWatched();

    /**
     * Number of milliseconds watched since the previous tick.
     */
    public abstract long incrementalMillisecondsWatched();

    /**
     * Factory method that creates a VideoTickInfo whose first milli-second reported
     * was a 0 increment to whatever the client's current seconds watched number is.
     */
    public static VideoTickInfo createInitialTick(long videoTimeMillis) {
      // The argument seeds the total, not the position; the position starts at 0.
      return create(
          /* lastMillisecondWatched */ 0,
          /* totalMillisecondsWatched */ videoTimeMillis,
          /* incrementalMillisecondsWatched */ 0);
    }

    public static VideoTickInfo create(
        long lastMillisecondWatched, long totalMillisecondsWatched,
        long incrementalMillisecondsWatched) {
      return new AutoValue_SecondsWatchedObservableUtil_VideoTickInfo(
          lastMillisecondWatched, totalMillisecondsWatched, incrementalMillisecondsWatched);
    }

    /**
     * Adds this step's elapsed time to the running total and records it as the increment.
     */
    VideoTickInfo withLatestElapsedTime(ElapsedTime elapsedTime) {
      return VideoTickInfo.create(
          /* lastMillisecondWatched */ elapsedTime.currentTimeMillis(),
          /* totalMillisecondsWatched */
          totalMillisecondsWatched() + elapsedTime.elapsedTimeMillis(),
          /* incrementalMillisecondsWatched */ elapsedTime.elapsedTimeMillis());
    }
  }
}
