/*
 * Holds the final state of a managed download: a resource paired with a local file that must
 * already exist when the state is built. It reports the file's URI and current length as a
 * finished download, rejects any further transition, and deletes the file when removed.
 */
package org.alrilix.core.net.downloadmanager.okhttp;

import com.google.common.base.Preconditions;

import java.io.File;
import java.net.URI;

import org.alrilix.core.net.downloadmanager.DownloadableResource;
import org.alrilix.core.net.downloadmanager.FileDownload;

/**
 * {@code DownloadedOkHttpDownloadState} represents a resource that has been
 * successfully downloaded to a local file.
 */
final class DownloadedOkHttpDownloadState<T extends DownloadableResource<?>>
        extends OkHttpDownloadState<T> {

    final File file;

    DownloadedOkHttpDownloadState(T resource, File file) {
        super(resource);

        Preconditions.checkNotNull(file);
        Preconditions.checkArgument(file.exists(), "Invalid file: " + file);

        this.file = file;
    }

    /**
     * Gets the {@link URI} corresponding to the downloaded file
     * in local storage.
     */
    URI getURI() {
        return file.toURI();
    }

    @Override
    FileDownload<T> toDownload() {
        return FileDownload.createDownloadedWithKnownTotal(
                super.resource,
                file.length());
    }

    @Override
    void onTransition() {
        // Downloaded is the last state, so any call here is a programming error.
        throw new UnsupportedOperationException("Cannot transition from DownloadedDownloadState");
    }

    @Override
    void onRemove() throws StateDisposalException {
        // A failed delete is reported as a StateDisposalException, so callers can log it and keep
        // going.
        if (!file.delete()) {
            throw StateDisposalException.forFailureToDeleteFile(file);
        }
    }

    @Override
    public String toString() {
        return super.getToStringHelper()
                .add("file", file)
                .toString();
    }
}
