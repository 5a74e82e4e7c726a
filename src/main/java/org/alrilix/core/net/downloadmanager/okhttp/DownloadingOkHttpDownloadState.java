package org.alrilix.core.net.downloadmanager.okhttp;

import com.google.common.base.Preconditions;

import java.io.File;

import okhttp3.Call;

import org.alrilix.core.net.downloadmanager.ByteStreamProgress;
import org.alrilix.core.net.downloadmanager.DownloadableResource;
import org.alrilix.core.net.downloadmanager.FileDownload;

import rx.Observable;

/**
 * {@code DownloadingOkHttpDownloadState} represents a resource that is
 * actively being downloaded to a file, with an {@link Observable}
 * that emits progress events.
 *
 * <p>{@code DownloadingOkHttpDownloadState} also tracks the last
 * observed downloading progress.
 */
final class DownloadingOkHttpDownloadState<T extends DownloadableResource<?>>
        extends OkHttpDownloadState<T> {
    final Call call;
    final File file;
    final Observable<ByteStreamProgress> progressObservable;
    /**
     * Updated from the progress observable and read by {@link #toDownload()},
     * possibly on different threads, so this value is {@code volatile}.
     */
    private volatile ByteStreamProgress lastObservedProgress;

    DownloadingOkHttpDownloadState(
            T resource,
            Call call,
            File file,
            ByteStreamProgress initialProgress,
            Observable<ByteStreamProgress> progressObservable) {
        super(resource);

        this.call = Preconditions.checkNotNull(call);
        this.file = Preconditions.checkNotNull(file);

        this.lastObservedProgress = Preconditions.checkNotNull(initialProgress);
        Preconditions.checkNotNull(progressObservable);
        this.progressObservable = progressObservable.doOnNext(progress -> {
            this.lastObservedProgress = progress;
        });
    }

    Observable<FileDownload<T>> getDownloadObservable() {
        return progressObservable.map(progress -> {
            return FileDownload.createDownloading(super.resource, progress);
        });
    }

    /**
     * The file is left in place so the downloaded state can take it over.
     */
    @Override
    void onTransition() throws StateDisposalException {
        // no-op
    }

    @Override
    void onRemove() throws StateDisposalException {
        // A second onRemove, or one after the call was cancelled elsewhere, throws
        // IllegalStateException before any file is touched.
        Preconditions.checkState(!call.isCanceled(), "Call is already cancelled");
        call.cancel();

        // The file may not exist yet if no bytes were written.
        if (file.exists()) {
            if (!file.delete()) {
                throw StateDisposalException.forFailureToDeleteFile(file);
            }
        }
    }

    @Override
    FileDownload<T> toDownload() {
        return FileDownload.createDownloading(super.resource, lastObservedProgress);
    }

    @Override
    public String toString() {
        return super.getToStringHelper()
                .add("call", call)
                .add("file", file)
                .add("lastObservedProgress", lastObservedProgress)
                .toString();
    }
}
