/*
 * Download state for a resource whose HTTP call exists but has not been answered yet. It holds the
 * call, exposes the call's response as an observable, reports the resource as a pending download,
 * and cancels the call when the state is removed.
 */
package org.alrilix.core.net.downloadmanager.okhttp;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import okhttp3.Call;
import okhttp3.Response;

import org.alrilix.core.net.downloadmanager.DownloadableResource;
import org.alrilix.core.net.downloadmanager.FileDownload;

import rx.Observable;

final class PendingOkHttpDownloadState<T extends DownloadableResource<?>>
        extends OkHttpDownloadState<T> {
    final Call call;

    PendingOkHttpDownloadState(T resource, Call call) {
        super(resource);
        this.call = checkNotNull(call);
    }

    Observable<Response> observeResponse() {
        return OkHttpUtils.observeResponse(call);
    }

    @Override
    void onRemove() {
        // A second removal fails here with IllegalStateException, because the first one already
        // cancelled the call.
        checkState(!call.isCanceled(), "Call is already cancelled");
        call.cancel();
    }

    @Override
    void onTransition() {
    }

    @Override
    FileDownload<T> toDownload() {
        return FileDownload.createPending(resource);
    }

    @Override
    public String toString() {
        return super.getToStringHelper()
                .add("call", call)
                .toString();
    }
}
