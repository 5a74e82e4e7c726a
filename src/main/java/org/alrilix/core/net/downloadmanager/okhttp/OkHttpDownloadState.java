package org.alrilix.core.net.downloadmanager.okhttp;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import org.alrilix.core.net.downloadmanager.DownloadableResource;
import org.alrilix.core.net.downloadmanager.FileDownload;

/**
 * {@code OkHttpDownloadState} set represents the possible states that
 * an {@link OkHttpFileDownloadManager} might manage. Implementations
 * of {@code OkHttpDownloadState} are responsible for cleaning up any
 * acquired resources when told via {@link #onTransition} to disable
 * themselves.
 *
 * <p>{@code OkHttpDownloadState} is intentionally package-private.
 */
abstract class OkHttpDownloadState<T extends DownloadableResource<?>> {

    /**
     * Never null, as the constructor enforces. OkHttpFileDownloadManager keys each state by this
     * resource's key. It calls onTransition when moving a state into the next map and onRemove
     * when dropping it.
     */
    final T resource;

    OkHttpDownloadState(T resource) {
        this.resource = Preconditions.checkNotNull(resource);
    }

    /**
     * Subclasses start from this helper and append their own fields, so every state prints its
     * resource.
     */
    protected MoreObjects.ToStringHelper getToStringHelper() {
        return MoreObjects
                .toStringHelper(this)
                .add("resource", resource);
    }

    /**
     * Notifies a state that it is transitioning to another state.
     * Implementations should perform any necessary cleanup steps
     * at this point.
     *
     * @throws StateDisposalException Implementations should
     * wrap any thrown exceptions in a {@link StateDisposalException}.
     */
    abstract void onTransition() throws StateDisposalException;

    /**
     * Notifies a state that it is being removed entirely.
     * Implementations should perform any necessary cleanup steps
     * at this point.
     *
     * @throws StateDisposalException Implementations should wrap
     * any thrown exceptions via
     * {@link StateDisposalException} static factory methods.
     */
    abstract void onRemove() throws StateDisposalException;

    /**
     * Converts this state to its corresponding {@link FileDownload}.
     */
    abstract FileDownload<T> toDownload();
}
