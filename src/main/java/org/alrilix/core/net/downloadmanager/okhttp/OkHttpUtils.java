package org.alrilix.core.net.downloadmanager.okhttp;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.alrilix.core.net.downloadmanager.ByteStreamProgress;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * {@code OkHttpUtils} contains helper methods for the okhttp
 * {@code FileDownloadManager} implementation.
 */
final class OkHttpUtils {

    /**
     * Creates an observable that emits the {@code call}'s HTTP
     * response, and errors if the request fails.
     */
    public static Observable<Response> observeResponse(final Call call) {
        // Each subscription enqueues the call. An okhttp Call can be executed only once, so this
        // must be subscribed to at most once. It emits one response and never completes, and its
        // callbacks arrive on okhttp's dispatcher thread.
        return Observable.create(new Observable.OnSubscribe<Response>() {
            @Override
            public void call(Subscriber<? super Response> subscriber) {
                call.enqueue(new Callback() {
                    @Override
                    public void onResponse(Call ignored, Response response) {
                        subscriber.onNext(response);
                    }

                    @Override
                    public void onFailure(Call ignored, IOException e) {
                        subscriber.onError(e);
                    }
                });
            }
        });
    }

    /**
     * Returns an "initial" {@link ByteStreamProgress}, with no bytes
     * written, based on the provided {@code contentLength}. A
     * {@code contentLength} of -1 denotes an unknown total.
     *
     * <p>See {@link ByteStreamProgress} for information on unknown sized
     * byte streams.
     *
     * @param contentLength total number of bytes in the stream, or -1
     * if unknown
     */
    public static ByteStreamProgress getInitialProgress(long contentLength) {
        // okhttp reports -1 when the body length is unknown. A 5000-byte body gives a progress
        // with a total of 5000 and nothing written yet.
        if (contentLength == -1L) {
            return ByteStreamProgress.create(0, false);
        } else {
            return ByteStreamProgress.create(contentLength, 0);
        }
    }

    /**
     * Creates an {@link Observable} which will throttle
     * {@link ByteStreamProgress} emissions from the provided
     * {@code progressObservable}, to be at most 1 emission
     * for each time window denoted by ({@code windowDuration},
     * {@code timeUnit}); the final value from {@code
     * progressObservable} will always be emitted, and will bypass
     * any throttling.
     *
     * <p>This method is intended to be used with progress observables
     * that emit a high volume of {@code onNext}s in a short
     * period time, and end with a terminal error or completed
     * event.
     *
     * @see #throttledByteStreamProgressObservable(Observable, long, TimeUnit, Scheduler)
     */
    public static Observable<ByteStreamProgress> throttledByteStreamProgressObservable(
            Observable<ByteStreamProgress> progressObservable,
            long windowDuration,
            TimeUnit timeUnit) {
        Preconditions.checkNotNull(progressObservable);
        Preconditions.checkArgument(
                windowDuration >= 0,
                "Window duration is negative: " + windowDuration);
        Preconditions.checkNotNull(timeUnit);

        // A zero window returns the source unchanged, with no scheduler involved.
        if (windowDuration > 0) {
            return throttledByteStreamProgressObservable(
                    progressObservable,
                    windowDuration,
                    timeUnit,
                    Schedulers.computation());
        } else {
            return progressObservable;
        }
    }

    /**
     * Creates an {@link Observable} which will throttle
     * {@link ByteStreamProgress} emissions from the provided
     * {@code progressObservable}, to be at most 1 emission
     * for each time window denoted by ({@code windowDuration},
     * {@code timeUnit}); the final value from {@code
     * progressObservable} will always be emitted, and will bypass
     * any throttling.
     *
     * <p>This method is intended to be used with progress observables
     * that emit a high volume of {@code onNext}s in a short period
     * of time, and end with a terminal error or completed event.
     */
    /* package-private */
    static Observable<ByteStreamProgress> throttledByteStreamProgressObservable(
            Observable<ByteStreamProgress> progressObservable,
            final long windowDuration,
            final TimeUnit timeUnit,
            Scheduler scheduler) {
        Preconditions.checkNotNull(scheduler);

        // Both branches below subscribe to this shared form instead of to the source directly.
        final Observable<ByteStreamProgress> sharedObservable =
                progressObservable.compose(ObservableUtils.cacheTransformer(1));

        // Complete values skip throttleFirst, which passes the first value in each window and
        // drops the rest. With a 100 ms window, incomplete values at 0, 30, 60 and 120 ms yield
        // the ones at 0 and 120, plus the final complete value.
        Observable<ByteStreamProgress> throttledObservable =
                sharedObservable
                        .filter(ByteStreamProgress::isComplete)
                        .mergeWith(sharedObservable
                                .filter(progress -> !progress.isComplete())
                                .throttleFirst(windowDuration, timeUnit, scheduler));

        return throttledObservable;
    }
}
