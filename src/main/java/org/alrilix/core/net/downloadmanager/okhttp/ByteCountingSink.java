package org.alrilix.core.net.downloadmanager.okhttp;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * {@code ByteCountingSink} is a wrapper {@link Sink} implementation that
 * is purpose-built for tracking download progress.
 *
 * <p>{@code ByteCountingSink} wraps the provided sink, and increments an
 * internal progress counter for each of its {@link Sink#write(Buffer, long)}
 * invocations. It uses a {@link BehaviorSubject} to emit
 * every new {@link #mNumBytesWritten} value.
 */
public final class ByteCountingSink extends ForwardingSink {
    /**
     * Replays the latest total to each new subscriber, starting from the initial count.
     */
    private final BehaviorSubject<Long> mNumBytesWrittenSubject;
    private final Observable<Long> mNumBytesWrittenObservable;
    private long mNumBytesWritten;

    /**
     * Creates a {@code ByteCountingSink} that wraps the provided sink.
     * {@link #mNumBytesWritten}, {@link #mNumBytesWrittenSubject}, and
     * {@link #mNumBytesWrittenObservable} will be initialized to 0.
     */
    public ByteCountingSink(Sink sink) {
        this(sink, 0);
    }

    /**
     * Creates a {@code ByteCountingSink} that wraps the provided sink.
     * {@link #mNumBytesWritten}, {@link #mNumBytesWrittenSubject}, and
     * {@link #mNumBytesWrittenObservable} will be initialized to
     * {@code numInitialBytesWritten}.
     */
    public ByteCountingSink(Sink sink, long numInitialBytesWritten) {
        super(sink);

        // A negative starting count fails with IllegalArgumentException.
        Preconditions.checkArgument(
                numInitialBytesWritten >= 0,
                "numInitialBytesWritten is negative: " + numInitialBytesWritten);

        mNumBytesWritten = numInitialBytesWritten;
        mNumBytesWrittenSubject = BehaviorSubject.create(mNumBytesWritten);
        // distinctUntilChanged drops repeated totals. Every write adds a positive byteCount, so
        // the emitted totals strictly increase. Starting at 100 and writing 50 and then 25 emits
        // 100, 150, 175.
        mNumBytesWrittenObservable =
                mNumBytesWrittenSubject
                        .asObservable()
                        .distinctUntilChanged();
    }

    @Override
    public void write(Buffer source, long byteCount)
            throws IOException {
        // Zero or negative counts are rejected so the total can only grow.
        Preconditions.checkArgument(
                byteCount > 0,
                "Invalid byteCount: " + byteCount);

        try {
            super.write(source, byteCount);

            // The total is updated only after the delegate write returns, so a failed write is
            // never counted.
            mNumBytesWritten += byteCount;
            mNumBytesWrittenSubject.onNext(mNumBytesWritten);
        } catch (IOException e) {
            // The failure ends the progress stream before it is rethrown to the caller.
            mNumBytesWrittenSubject.onError(e);
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
            // Completion is signalled only after the delegate closed without error.
            mNumBytesWrittenSubject.onCompleted();
        } catch (IOException e) {
            mNumBytesWrittenSubject.onError(e);
            throw e;
        }
    }

    /**
     * Gets the number of bytes that have been written into this
     * {@code ByteCountingSink}.
     *
     * @return number of bytes written into this {@code ByteCountingSink}
     */
    public long getNumBytesWritten() {
        return mNumBytesWritten;
    }

    /**
     * Gets an {@link Observable} that emits the total number of bytes written
     * to this {@link ByteCountingSink} after this {@code ByteCountingSink}
     * successfully writes a batch of bytes. The emitted numbers are
     * guaranteed to be a monotonically increasing sequence of numbers.
     *
     * @return emits the number of bytes written to this
     * {@code ByteCountingSink}'s after each successful "batch write"
     */
    public Observable<Long> getNumBytesWrittenObservable() {
        return mNumBytesWrittenObservable;
    }

    @Override
    public String toString() {
        return MoreObjects
                .toStringHelper(this)
                .add("numBytesWritten", mNumBytesWritten)
                .toString();
    }
}
