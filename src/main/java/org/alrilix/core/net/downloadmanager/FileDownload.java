/*
 * Wraps a resource together with optional byte-stream progress and, at construction, turns that
 * progress into the generic percentage/total/downloaded progress passed to the superclass. Absent
 * progress means pending. Present but incomplete progress means downloading, and complete progress
 * means downloaded. The three static factories pick which of these a new instance starts in.
 * transform swaps the resource while reusing the same byte-stream progress.
 */
package org.alrilix.core.net.downloadmanager;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

public final class FileDownload<T> extends Download<T> {

    /**
     * Progress for a download with no byte stream yet: 0 percent, 0 bytes total, 0 bytes
     * downloaded.
     */
    static final Progress EMPTY = Progress.create(0, 0L, 0L);
    /**
     * Absent exactly while the download is pending; getStatus decides the status from this field
     * alone.
     */
    public final Optional<ByteStreamProgress> byteStreamProgress;

    public static <T> FileDownload<T> createPending(T resource) {
        return new FileDownload<>(resource, Optional.<ByteStreamProgress>absent());
    }

    public static <T> FileDownload<T> createDownloading(
            T resource,
            ByteStreamProgress byteStreamProgress) {
        return new FileDownload<>(resource, Optional.of(byteStreamProgress));
    }

    /**
     * Records consumed bytes equal to the total, e.g. 500 of 500 bytes, for a file that has
     * already been fully fetched.
     */
    public static <T> FileDownload<T> createDownloadedWithKnownTotal(
            T resource,
            long numBytesTotal) {
        ByteStreamProgress byteStreamProgress = ByteStreamProgress.create(
                numBytesTotal,
                numBytesTotal);
        return new FileDownload<>(resource, Optional.of(byteStreamProgress));
    }

    /**
     * Complete progress always gives 100 whatever the counts. An unknown total gives 0. Otherwise
     * the result is 100 * consumed / total, rounded down, e.g. 250 of 1000 bytes gives 25.
     */
    private static int getCompletionPercentage(ByteStreamProgress progress) {
        if (progress.isComplete()) {
            return 100;
        }
        if (!progress.isBytesTotalKnown()) {
            return 0;
        }
        double percentage = 100L * progress.bytesConsumed();
        return (int) (percentage / progress.bytesTotal());
    }

    /**
     * Once complete, the consumed count is reported as the total. While incomplete, an unknown
     * total is reported as 0 rather than a guess.
     */
    private static long getKnownNumBytesTotal(ByteStreamProgress progress) {
        if (progress.isComplete()) {
            return progress.bytesConsumed();
        }
        return progress.isBytesTotalKnown() ? progress.bytesTotal() : 0L;
    }

    private static Progress createDownloadProgress(Optional<ByteStreamProgress> progress) {
        Preconditions.checkNotNull(progress);
        if (!progress.isPresent()) {
            return EMPTY;
        }
        ByteStreamProgress byteStreamProgress = progress.get();
        return Progress.create(
                getCompletionPercentage(byteStreamProgress),
                getKnownNumBytesTotal(byteStreamProgress),
                byteStreamProgress.bytesConsumed());
    }

    /**
     * The superclass progress must be computed in the super call, so the null check inside
     * createDownloadProgress rejects a null Optional before any field is set.
     */
    private FileDownload(T resource, Optional<ByteStreamProgress> progress) {
        super(resource, createDownloadProgress(progress));
        byteStreamProgress = Preconditions.checkNotNull(progress);
    }

    @Override
    public boolean isDownloadGroup() {
        return false;
    }

    public Status getStatus() {
        ByteStreamProgress byteStreamProgress = this.byteStreamProgress.orNull();
        if (byteStreamProgress == null) {
            return Status.PENDING;
        } else if (byteStreamProgress.isComplete()) {
            return Status.DOWNLOADED;
        } else {
            return Status.DOWNLOADING;
        }
    }

    /**
     * fn is applied once to the current resource, and the same byteStreamProgress carries over, so
     * status and progress are unchanged in the result.
     */
    public <R> FileDownload<R> transform(Function<T, R> fn) {
        return new FileDownload<>(fn.apply(resource), byteStreamProgress);
    }

    @Override
    public String toString() {
        return getToStringHelper().toString();
    }

    public enum Status {
        PENDING,
        DOWNLOADING,
        DOWNLOADED,
    }
}
