package org.alrilix.core.videoplayer.models;

import rx.Observable;

public final class VideoPlayerUtils {
    /**
     * Return an Observable of current elapsed time in seconds. Until the first resume timestamp, values of
     * currentTime are passed through. For each resume timestamp, the timestamp itself is emitted, followed by
     * the values of currentTime that are not lower than it; a newer resume timestamp replaces the older one.
     * @param currentTime The elapsed seconds observable.
     * @param resumeTimestamps The times at which video playback resumes.
     */
    public static Observable<Integer> getCurrentTimeObservable(
            Observable<Integer> currentTime,
            Observable<Integer> resumeTimestamps) {

        // Elapsed time before the first resume timestamp; backpressure drops excess values.
        Observable<Integer> elapsedSecondsIsPlaying = currentTime.onBackpressureDrop().takeUntil(resumeTimestamps);
        // switchMap drops the previous inner stream on each new resume timestamp, so only times at
        // or after the latest resume pass. Older ticks that are still arriving are filtered out.
        Observable<Integer> elapsedSecondsIsNotPlaying = resumeTimestamps.switchMap(
                (startTime) -> currentTime.filter((elapsedTime) ->
                        elapsedTime >= startTime)
                        .startWith(startTime));
        // The first stream completes when the first resume timestamp arrives, which is when the
        // second begins.
        return Observable.merge(elapsedSecondsIsPlaying, elapsedSecondsIsNotPlaying);
    }
}
