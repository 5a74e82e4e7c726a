/*
 * Turns playback signals from a video player into stored progress records. It reads the last
 * stored watch time once and adds elapsed playback intervals on top of it. It batches the running
 * totals every ten seconds or whenever playback stops, and writes each non-empty batch through the
 * progress manager as one VideoUserProgress. The returned Observable does nothing until it is
 * subscribed, and each subscription builds its own chain.
 */
package org.alrilix.android.ui.videos;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.alrilix.core.progress.UserProgressManager;
import org.alrilix.core.progress.models.ProductAnnotations;
import org.alrilix.core.progress.models.SecondsWatched;
import org.alrilix.core.progress.models.SecondsWatchedObservableUtil;
import org.alrilix.core.progress.models.VideoUserProgress;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * ------------------------------------------------------------------------------------------------
 * Collects a stream of watches from the video player and pushes them up to the UserProgressManager.
 * ------------------------------------------------------------------------------------------------
 */
public final class VideoUserProgressUpdater {

    private final ContentItemIdentifier mVideoContentItemId;

    private final ProductAnnotations mProductAnnotations;

    /**
     * Compared directly with the rounded total seconds watched when deciding whether the video is
     * complete.
     */
    private final long mVideoDuration;

    private final UserProgressManager mProgressManager;

    public VideoUserProgressUpdater(
            ContentItemIdentifier videoContentItemId,
            ProductAnnotations productAnnotations,
            long videoDuration,
            UserProgressManager progressManager) {
        // The collaborators are null-checked here, so a missing one fails at construction rather
        // than inside a later subscription.
        mVideoContentItemId = Preconditions.checkNotNull(videoContentItemId);
        mProductAnnotations = Preconditions.checkNotNull(productAnnotations);
        mVideoDuration = videoDuration;
        mProgressManager = Preconditions.checkNotNull(progressManager);
    }

    /**
     * Collects and accumulates new watches, and fires the watches for storage.
     * This returned Observable may be subscribed multiple times, but is not a hot Observable.
     */
    public Observable<Void> updateVideoProgress(
            Observable<Long> currentTimeMillis,
            Observable<Boolean> isPlaying,
            Observable<Integer> playbackTicks) {
        // Defaults the ten-second report timer to the computation scheduler.
        return updateVideoProgress(
                currentTimeMillis,
                isPlaying,
                playbackTicks,
                Schedulers.computation());
    }

    /**
     * The given scheduler drives only the ten-second report interval, not the playback streams.
     */
    public Observable<Void> updateVideoProgress(
            Observable<Long> currentTimeMillis,
            Observable<Boolean> isPlaying,
            Observable<Integer> playbackTicks,
            Scheduler mathScheduler) {

        // Emits on every change of the playing state, and on every playback tick while playing.
        Observable<SecondsWatchedObservableUtil.ElapsedTime> observeWatched = SecondsWatchedObservableUtil.observeElapsedTime(
                currentTimeMillis,
                Observable.merge(
                        isPlaying,
                        isPlaying.switchMap(playing -> playing ?
                                playbackTicks.map(i -> true) : Observable.empty()
                        )
                ))
                .filter((tick) -> tick.elapsedTimeMillis() > 0);

        // Most recent stored progress, used as the starting point for accumulating watch time.
        Observable<Long> initialWatchTime = mProgressManager.getVideoProgress(mVideoContentItemId)
                // only need an initial value.
                .take(1)
                .map(VideoUserProgress::secondsWatched)
                .map(SecondsWatched::totalSecondsWatched)
                .map(TimeUnit.SECONDS::toMillis);

        // Report every 10 seconds and whenever playback stops.
        Observable<Void> nextBuffer = Observable.merge(
                Observable.interval(10, TimeUnit.SECONDS, mathScheduler)
                        .compose(ObservableUtils.voidTransformer()),
                isPlaying
                        .filter((playing) -> !playing)
                        .compose(ObservableUtils.voidTransformer())
        ).startWith((Void) null);

        // switchMap would restart accumulation for each initial value, but take(1) lets only one
        // through, so a single running total covers the subscription. Each buffer collects the
        // accumulated values seen since the last boundary, and startWith opens the first buffer at
        // once. Buffers with no playback between boundaries are dropped. Each non-empty buffer is
        // merged into one tick info and saved with setContentProgress(progress, true).
        return initialWatchTime.switchMap((watchTime) -> SecondsWatchedObservableUtil.accumulateElapsedTime(
                    watchTime,
                    observeWatched
                ))
                .buffer(nextBuffer)
                .filter((buffered) -> !buffered.isEmpty())
                .map(SecondsWatchedObservableUtil::combineVideoTicks)
                .map(this::videoProgressFromTickInfo)
                .flatMap((progress) -> mProgressManager.setContentProgress(progress, true));
    }

    /**
     * Builds a progress record from one combined tick, rounding each millisecond figure to whole
     * seconds and stamping it with the current time. For example, a total of 59,600 ms rounds to
     * 60 s, so a video with duration 60 is marked complete.
     */
    private VideoUserProgress videoProgressFromTickInfo(SecondsWatchedObservableUtil.VideoTickInfo tickInfo) {
        long lastSecondWatched = millisToSeconds(tickInfo.lastMillisecondWatched());
        long totalSecondsWatched = millisToSeconds(tickInfo.totalMillisecondsWatched());
        long incrementalSecondsWatched =
                millisToSeconds(tickInfo.incrementalMillisecondsWatched());
        boolean complete = totalSecondsWatched >= mVideoDuration;

        return VideoUserProgress.create(
                mVideoContentItemId,
                complete,
                SecondsWatched.create(lastSecondWatched, totalSecondsWatched),
                Optional.of(new Date()),
                Optional.of(incrementalSecondsWatched),
                Optional.of(mProductAnnotations)
        );
    }

    /**
     * For example, 1,499 ms becomes 1,999 ms and truncates to 1 s, while 1,500 ms becomes 2,000 ms
     * and gives 2 s.
     */
    private static long millisToSeconds(long ms) {
        // Adding 500 rounds to the nearest second.
        return TimeUnit.MILLISECONDS.toSeconds(ms + 500);
    }
}
