/*
 * Copies every byte of an Okio source into a sink that counts what passes through it, and
 * publishes progress as that count grows. A creation method picks a progress policy: with a known
 * total, a short write is treated as a failure; with an unknown total, the final progress is
 * simply marked finished. The counting sink's totals are mapped through that policy into a
 * behavior subject. The caller creates the runnable, subscribes to it, then hands it to an
 * executor. run writes, flushes, reports the final progress and closes both streams on success and
 * on failure.
 */
package org.alrilix.core.net.downloadmanager.okhttp;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.MoreObjects;

import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.alrilix.core.net.downloadmanager.ByteStreamProgress;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * This class encapsulates a Runnable that can be submitted to an
 * ExecutorService for execution to write all data from a BufferedSource
 * into a BufferedSink. It is used to reflect the state of the underlying
 * stream.
 *
 * The Runnable can be queried for the current state of the transfer via:
 *
 *   - getWritingProgressObservable().
 *   - getWritingProgress().
 */
final class OkioWriteAllRunnable implements Runnable {
    private final ByteCountingSink mByteCountingSink;
    private final BufferedSink mBufferedSink;
    private final BufferedSource mBufferedSource;
    private final ByteStreamProgressFactory mByteStreamProgressFactory;
    /**
     * A behavior subject, so a subscriber attached after writing began gets the most recent
     * progress at once instead of waiting for the next chunk.
     */
    private final BehaviorSubject<ByteStreamProgress> mWritingProgressSubject;

    static OkioWriteAllRunnable createRunnableWithUnknownTotal(
            ByteCountingSink byteCountingSink,
            BufferedSource bufferedSource) {
        return new OkioWriteAllRunnable(
                byteCountingSink,
                bufferedSource,
                new UnknownTotalByteStreamProgressFactory());
    }

    static OkioWriteAllRunnable createRunnableWithKnownTotal(
            ByteCountingSink byteCountingSink,
            BufferedSource bufferedSource,
            long totalBytes) {
        // Zero is allowed. The known-total factory checks the same rule again, so it holds
        // whichever way that factory is built.
        checkArgument(
                totalBytes >= 0,
                "Negative total bytes: " + totalBytes);

        return new OkioWriteAllRunnable(
                byteCountingSink,
                bufferedSource,
                new KnownTotalByteStreamProgressFactory(totalBytes));
    }

    private OkioWriteAllRunnable(
            ByteCountingSink byteCountingSink,
            BufferedSource bufferedSource,
            ByteStreamProgressFactory byteStreamProgressFactory) {
        mByteCountingSink = checkNotNull(byteCountingSink);
        // Writes land in this buffer before they reach the counting sink, so the counted total can
        // trail what writeAll has consumed until the buffer emits or is flushed.
        mBufferedSink = Okio.buffer(mByteCountingSink);
        mBufferedSource = checkNotNull(bufferedSource);
        mByteStreamProgressFactory = checkNotNull(
                byteStreamProgressFactory);
        mWritingProgressSubject = BehaviorSubject.create();
        // Subscribing the subject forwards each count, turned into a progress value by the
        // factory, and also any error or completion signal the counting sink's observable emits.
        mByteCountingSink.getNumBytesWrittenObservable()
                .map(mByteStreamProgressFactory::getByteStreamProgress)
                .subscribe(mWritingProgressSubject);
    }

    @Override
    public void run() {
        try {
            // Write all our source data to our sink. Since the sink will
            // only publish totals, we will get called with each chunk of
            // bytes that get written via the publish subject as they
            // happen.
            mBufferedSink.writeAll(mBufferedSource);

            // Note those writes only go into our buffered sink, so
            // flush it and then check that we finished the write
            mBufferedSink.flush();
            // Read only after the flush, so the count includes the bytes that were still held in
            // the buffer.
            long numBytesWritten = mByteCountingSink.getNumBytesWritten();
            // With a known total this throws when fewer bytes arrived, which sends control to the
            // catch block. With an unknown total it only records the finish, so the next progress
            // built reports it.
            mByteStreamProgressFactory.writeAllDidFinish(numBytesWritten);
            // Emitted explicitly because the last count may already have been published before the
            // factory learned the write had finished.
            mWritingProgressSubject.onNext(getWritingProgress());
        } catch (IOException e) {
            // Any read, write or flush failure, or a short write against a known total, ends the
            // subject with this error.
            mWritingProgressSubject.onError(e);
        } finally {
            // Runs on both paths, so both streams are closed and the subject is completed after
            // success or failure.
            close();
        }
    }

    public Observable<ByteStreamProgress> getWritingProgressObservable() {
        return mWritingProgressSubject;
    }

    public ByteStreamProgress getWritingProgress() {
        return mByteStreamProgressFactory.getByteStreamProgress(
                mByteCountingSink.getNumBytesWritten());
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("byteCountingSink", mByteCountingSink)
                .add("bufferedSource", mBufferedSource)
                .add("byteStreamProgressFactory", mByteStreamProgressFactory)
                .toString();
    }

    /**
     * Closes the source first, then the sink, and completes the subject last. A failure closing
     * the source is reported to subscribers; a failure closing the sink is dropped.
     */
    public void close() {
        try {
            mBufferedSource.close();
        } catch (IOException e) {
            mWritingProgressSubject.onError(e);
        }

        try {
            mBufferedSink.close();
        } catch (IOException e) {
            // Nothing we can do here, so just eat this.
        }

        mWritingProgressSubject.onCompleted();
    }

    /**
     * A strategy fixed at creation: it decides whether a finished write is acceptable and how a
     * byte count becomes a progress value.
     */
    private interface ByteStreamProgressFactory {
        void writeAllDidFinish(final long numBytesWritten) throws IOException;
        ByteStreamProgress getByteStreamProgress(long numBytesWritten);
    }

    private static final class UnknownTotalByteStreamProgressFactory
            implements ByteStreamProgressFactory {

        /**
         * Stays false until writeAll and flush have succeeded, so any progress built before then
         * reports the write as not finished.
         */
        private boolean mWriteAllDidFinish = false;

        UnknownTotalByteStreamProgressFactory() {
        }

        @Override
        public void writeAllDidFinish(final long numBytesWritten)
                throws IOException {
            mWriteAllDidFinish = true;
        }

        @Override
        public ByteStreamProgress getByteStreamProgress(long numBytesWritten) {
            return ByteStreamProgress.create(numBytesWritten, mWriteAllDidFinish);
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this)
                    .add("writeAllDidFinish", mWriteAllDidFinish)
                    .toString();
        }
    }

    private static final class KnownTotalByteStreamProgressFactory
            implements ByteStreamProgressFactory {
        private final long mNumBytesTotal;

        KnownTotalByteStreamProgressFactory(long numBytesTotal) {
            checkArgument(
                    numBytesTotal >= 0,
                    "Number of bytes total is negative: " + numBytesTotal);
            mNumBytesTotal = numBytesTotal;
        }

        @Override
        public void writeAllDidFinish(final long numBytesWritten)
                throws IOException {
            // For example, a total of 100 with 80 written throws "expected=100, actual=80".
            // Writing 100 or more passes, because only a shortfall is checked.
            if (numBytesWritten < mNumBytesTotal) {
                throw new IOException(String.format(
                        "OkioWriteAllRunnable did not write all bytes, " +
                                "expected=%d, actual=%d",
                        mNumBytesTotal,
                        numBytesWritten));
            }
        }

        @Override
        public ByteStreamProgress getByteStreamProgress(long numBytesWritten) {
            // The total never changes, so each progress value comes from that fixed total and the
            // current count.
            return ByteStreamProgress.create(mNumBytesTotal, numBytesWritten);
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this)
                    .add("numBytesTotal", mNumBytesTotal)
                    .toString();
        }
    }
}
