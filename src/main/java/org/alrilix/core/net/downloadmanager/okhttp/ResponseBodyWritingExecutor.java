package org.alrilix.core.net.downloadmanager.okhttp;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.google.common.base.Function;
import com.google.common.base.MoreObjects;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

import org.alrilix.core.net.downloadmanager.ByteStreamProgress;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * A shared Executor that streams data from an OkHttp ResponseBody into a file.
 * This type of task is run in a separate Executor from the client provided
 * Executor because the returned observable will perform blocking reads
 * of the ResponseBody as it writes into the file. Using the client provided
 * Executor would be prone to starving out other tasks (possibly causing a
 * deadlock if the task itself is related).
 *
 * To start downloading data from an OkHttp response:
 *
 * 1. Construct a ResponseBodyWritingExecutor.
 * 2. Observe the observable from getWritingEventObservable().
 * 3. Call start(...), passing in the file and ResponseBody to write.
 * 4. Watch for items emitted from the observable in step 2.
 *
 * To stop tracking a write, call `removeRunnable(...)` with the input file.
 */
public class ResponseBodyWritingExecutor {
    /**
     * Progress for each write is throttled through OkHttpUtils with a one second window.
     */
    private static final Function<
            Observable<ByteStreamProgress>,
            Observable<ByteStreamProgress>> DEFAULT_THROTTLE_STRATEGY =
            observable -> OkHttpUtils.throttledByteStreamProgressObservable(
                    observable,
                    1,
                    TimeUnit.SECONDS);

    private final Function<
            Observable<ByteStreamProgress>,
            Observable<ByteStreamProgress>> mThrottleStrategy;
    private final ExecutorService mWritingExecutorService;
    private final ExecutorService mClientExecutorService;
    private final Scheduler mClientScheduler;
    private final Map<File, ExecutingResponseBodyWritingRunnable> mExecutingRunnables;
    private final PublishSubject<Observable<ResponseBodyWritingEvent>> mWritingEventSubject;
    private final Observable<ResponseBodyWritingEvent> mWritingEventObservable;

    /**
     * A SynchronousQueue holds nothing, so every submitted write gets its own thread at once
     * rather than waiting behind a long one. Idle threads exit after 5 seconds, and with a core
     * size of 0 the pool can shrink to none.
     */
    private static ThreadPoolExecutor createThreadPoolExecutor() {
        return new ThreadPoolExecutor(
                0,                                    // Min threads
                Integer.MAX_VALUE,                    // Max threads
                5,                                    // Keep alive time...
                TimeUnit.SECONDS,                     // ...in seconds
                new SynchronousQueue<Runnable>());        // No queue needed
    }

    public ResponseBodyWritingExecutor() {
        this(DEFAULT_THROTTLE_STRATEGY);
    }

    ResponseBodyWritingExecutor(
            Function<Observable<ByteStreamProgress>, Observable<ByteStreamProgress>> throttleStrategy) {
        // The single-thread executor becomes the client executor, and the pool becomes the writing
        // executor. This matches the parameter order below.
        this(
                throttleStrategy,

                // Use separate writing and client executor services.
                //
                // Due to the blocking nature of OkHttp's BufferedSource#writeAll
                // operation (which moves the URL stream data into a file), we need
                // to run those operations on a different ExecutorService than that
                // used by the client application code. If we were to use the client
                // threads to perform a read/write, we would allow one client to
                // read/write after another, even in the case where we have more
                // concurrent clients than available threads in the Executor the
                // client passed us. With more than the client-specified number of
                // writing requests, this would result in those starved requests
                // sitting on the queue forever, never emitting progress or
                // finishing. By passing in a separate executor service, we store
                // the execution block and continue processing other incoming
                // operations on the client thread.
                Executors.newSingleThreadExecutor(),

                // Since we intend to guarantee ordering of these streaming
                // read/write operations, their scheduling is fully serialized. But
                // do we really want to block other streaming operations if the first
                // streaming data takes a long time to read? Within reason, we
                // shouldn't. Therefore:
                //
                // - Ensure that commands by the executor run on the thread that
                //   owns the Executor, with the purpose of guaranteeing ordering
                //   for all operations.
                // - Run the writingExecutorService operations on another thread,
                //   but keep the work it does minimal.
                createThreadPoolExecutor());
    }

    ResponseBodyWritingExecutor(
            Function<Observable<ByteStreamProgress>, Observable<ByteStreamProgress>> throttleStrategy,
            ExecutorService clientExecutorService,
            ExecutorService writingExecutorService) {
        mThrottleStrategy = checkNotNull(throttleStrategy);
        mClientExecutorService = checkNotNull(clientExecutorService);
        mClientScheduler = Schedulers.from(mClientExecutorService);
        mWritingExecutorService = checkNotNull(writingExecutorService);
        // A plain HashMap. It is touched only from commands on the client executor and from
        // doOnCompleted, which runs after observeOn. A single-threaded client executor therefore
        // keeps it confined to one thread.
        mExecutingRunnables = Maps.newHashMap();
        mWritingEventSubject = PublishSubject.create();
        // PublishSubject does not replay, so events from writes published before a subscriber
        // attaches are lost. Each inner stream ends in a value, not an error, so one failed write
        // never terminates the merged stream.
        mWritingEventObservable = Observable.merge(mWritingEventSubject);
    }

    public Observable<ResponseBodyWritingEvent> getWritingEventObservable() {
        return mWritingEventObservable;
    }

    /**
     * Streams data from an OkHttp ResponseBody into a File.
     */
    public void start(ResponseBody responseBody, File file) {
        checkNotNull(responseBody);
        checkNotNull(file);
        runClientCommand(() -> {
            // Opening the file truncates it, so a file that is already being written is
            // rejected before it is opened.
            ExecutingResponseBodyWritingRunnable executingRunnable =
                    mExecutingRunnables.get(file);
            if (executingRunnable != null) {
                responseBody.close();
                IllegalStateException exc = new IllegalStateException(
                        "Runnable already exists for file: " + file);
                emitError(file, exc, executingRunnable.mRunnable);
                return;
            }

            // OkHttp reports -1 when the length is unknown. createRunnable branches on this.
            long totalBytes = responseBody.contentLength();
            BufferedSource bufferedSource = responseBody.source();
            OkioWriteAllRunnable writeAllRunnable;
            try {
                writeAllRunnable = createRunnable(
                        file,
                        totalBytes,
                        bufferedSource);
            } catch (FileNotFoundException e) {
                responseBody.close();
                // Nothing has been written yet, so the error carries initial progress for the
                // expected total. It is emitted on the client executor.
                ByteStreamProgress progress = OkHttpUtils.getInitialProgress(
                        totalBytes);
                emitError(file, e, progress);
                return;
            }

            start(file, writeAllRunnable);
        });
    }

    /**
     * This only stops tracking the file. The write itself is not cancelled, and its already
     * published events keep flowing.
     */
    void removeRunnable(File file) {
        checkNotNull(file);
        runClientCommand(() -> {
            ExecutingResponseBodyWritingRunnable removedRunnable =
                    mExecutingRunnables.remove(file);
            if (removedRunnable == null) {
                IllegalStateException exc = new IllegalStateException(
                        "No runnable exists for file: " + file);
                emitError(file, exc);
            }
        });
    }

    private static OkioWriteAllRunnable createRunnable(
            File file,
            long totalBytes,
            BufferedSource bufferedSource) throws FileNotFoundException {
        // Throws FileNotFoundException when the file cannot be opened for writing. start() turns
        // that into an ERROR event.
        Sink fileSink = Okio.sink(file);
        ByteCountingSink byteCountingSink = new ByteCountingSink(fileSink);

        if (totalBytes == -1) {
            return OkioWriteAllRunnable.createRunnableWithUnknownTotal(
                    byteCountingSink,
                    bufferedSource);
        } else {
            return OkioWriteAllRunnable.createRunnableWithKnownTotal(
                    byteCountingSink,
                    bufferedSource,
                    totalBytes);
        }
    }

    /**
     * Every read and write of mExecutingRunnables goes through here, which keeps them ordered on
     * the client executor.
     */
    private void runClientCommand(Runnable command) {
        mClientExecutorService.execute(command);
    }

    void start(
            File file,
            OkioWriteAllRunnable runnable) {
        checkNotNull(file);
        checkNotNull(runnable);
        runClientCommand(() -> {
            ExecutingResponseBodyWritingRunnable executingRunnable =
                    mExecutingRunnables.get(file);
            if (executingRunnable != null) {
                // If we already have an entry in the map for this file, it
                // means that an OkioWriteAllRunnable has been constructed,
                // but either has not yet been started or has not yet
                // completed.
                //
                // Regardless of the state of that runnable, we don't want to
                // let overwrite it.
                IllegalStateException exc = new IllegalStateException(
                        "Runnable already exists for file: " + file);
                // Reports the progress of the write already in flight. The new runnable is neither
                // tracked nor submitted.
                emitError(file, exc, executingRunnable.mRunnable);
            } else {
                // The event stream is published before the runnable is submitted. The map entry is
                // added before submission, so a second start() for this file sees it.
                observeRunnable(file, runnable);
                executingRunnable = new ExecutingResponseBodyWritingRunnable(runnable);
                mExecutingRunnables.put(file, executingRunnable);
                executingRunnable.start(mWritingExecutorService);
            }
        });
    }

    private void observeRunnable(
            final File file,
            final OkioWriteAllRunnable runnable) {
        Observable<ResponseBodyWritingEvent> writingEventObservable =
                mThrottleStrategy.apply(
                        runnable.getWritingProgressObservable())
                        // Pass along any emissions that we receive to the
                        // client-provided Executor so that all client code
                        // runs on that Executor.
                        .observeOn(mClientScheduler)
                        .map(progress ->
                                new ResponseBodyWritingEvent(
                                ResponseBodyWritingEvent.Type.RECEIVED_DATA,
                                file,
                                progress))
                        // The progress observable will continue to emit events
                        // until the source or sink are closed. To make it a
                        // more semantically correct operation, we do one
                        // takeUntil with a terminating condition.
                        .takeUntil(event ->
                                event.mType == ResponseBodyWritingEvent.Type.RECEIVED_DATA &&
                                        event.mWritingProgress.get().isComplete())
                        .onErrorResumeNext(e ->
                                Observable.just(
                                        ResponseBodyWritingEvent.errorWithThrowable(
                                                file,
                                                runnable.getWritingProgress(),
                                                e)))
                .doOnCompleted(() -> {
                    // Once our operation is complete, we can remove the
                    // runnable from our collection since it is finished
                    // and no longer needed, and the file can be used
                    // elsewhere.
                    mExecutingRunnables.remove(file);
                });

        // Add the observable to the published subject that declares all
        // writing Observables.
        mWritingEventSubject.onNext(writingEventObservable);
    }

    private void emitError(
            File file,
            Throwable t) {
        // The cast picks the progress overload. A bare null would be ambiguous between the two
        // three-argument overloads.
        emitError(file, t, (ByteStreamProgress) null);
    }

    private void emitError(
            File file,
            Throwable t,
            OkioWriteAllRunnable runnable) {
        ByteStreamProgress progress = (runnable != null) ?
                runnable.getWritingProgress() :
                null;
        emitError(file, t, progress);
    }

    private void emitError(
            File file,
            Throwable t,
            ByteStreamProgress progress) {
        ResponseBodyWritingEvent event =
                ResponseBodyWritingEvent.errorWithThrowable(file, progress, t);
        // A lone error is merged as its own one-item stream.
        mWritingEventSubject.onNext(Observable.just(event));
    }

    private static final class ExecutingResponseBodyWritingRunnable {
        final OkioWriteAllRunnable mRunnable;
        private Future<?> mFuture;

        ExecutingResponseBodyWritingRunnable(
                OkioWriteAllRunnable runnable) {
            mRunnable = checkNotNull(runnable);
        }

        void start(ExecutorService executorService) {
            // Each wrapper may be submitted only once.
            checkState(mFuture == null, "Runnable was already executed");
            mFuture = executorService.submit(mRunnable);
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this)
                    .add("future", mFuture)
                    .add("runnable", mRunnable)
                    .toString();
        }
    }
}
