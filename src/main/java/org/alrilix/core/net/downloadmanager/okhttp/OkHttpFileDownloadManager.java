/*
 * Manages downloads of resources over OkHttp, moving each resource key through pending,
 * downloading and downloaded states kept in three maps. add creates a pending state with a call
 * and subscribes to its response on the client scheduler. A successful response moves the key to
 * downloading, and the writing executor streams the body to a file named by the resource inside
 * the storage directory. Progress events for that file drive RECEIVED_DATA events, and the key
 * moves to downloaded once a download reports DOWNLOADED. The maps are plain hash maps, changed
 * both by the public methods and by callbacks delivered on the client scheduler.
 */
package org.alrilix.core.net.downloadmanager.okhttp;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import java.io.File;
import java.net.URI;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.downloadmanager.ByteStreamProgress;
import org.alrilix.core.net.downloadmanager.DownloadEvent;
import org.alrilix.core.net.downloadmanager.DownloadableResource;
import org.alrilix.core.net.downloadmanager.FileDownload;
import org.alrilix.core.net.downloadmanager.FileDownloadManager;
import org.alrilix.core.net.downloadmanager.InvalidResourceKeyException;
import org.alrilix.core.net.downloadmanager.ManagedDownloads;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.Scheduler;
import rx.subjects.PublishSubject;

/**
 * {@code OkHttpFileDownloadManager} is an implementation of {@link FileDownloadManager}
 * that is built on top of okhttp.
 */
public class OkHttpFileDownloadManager<K, T extends DownloadableResource<K>>
        implements FileDownloadManager<K, T> {
    private final KALogger mLogger;

    /**
     * A PublishSubject is hot, so subscribers see only events published after they subscribe;
     * earlier ADDED or REMOVED events are not replayed.
     */
    private final PublishSubject<DownloadEvent<FileDownload<T>>> mDownloadEventSubject;

    /**
     * Each key lives in at most one of these three maps. add refuses a key found in any of them,
     * and each transition removes the key from the old map before putting it into the new one.
     */
    private final Map<K, PendingOkHttpDownloadState<T>> mPendingResources;
    private final Map<K, DownloadingOkHttpDownloadState<T>> mDownloadingResources;
    private final Map<K, DownloadedOkHttpDownloadState<T>> mDownloadedResources;

    /**
     * Response and progress callbacks are moved onto this scheduler before they read or change the
     * maps.
     */
    private final Scheduler mClientScheduler;
    private final OkHttpClient mOkHttpClient;

    private final File mStorageDirectory;
    /**
     * Writes response bodies to files and publishes writing events, which are matched back to
     * downloads by destination file alone.
     */
    private final ResponseBodyWritingExecutor mWritingExecutor;

    public OkHttpFileDownloadManager(
            File storageDirectory,
            OkHttpClient okHttpClient,
            Scheduler clientScheduler,
            Set<T> preloadedDownloadableResources,
            KALogger logger) {

        this(
                storageDirectory,
                okHttpClient,
                clientScheduler,
                preloadedDownloadableResources,
                new ResponseBodyWritingExecutor(),
                logger);
    }

    // Package-private constructor used to facilitate unit testing.
    OkHttpFileDownloadManager(
            File storageDirectory,
            OkHttpClient okHttpClient,
            Scheduler clientScheduler,
            Set<T> preloadedDownloadableResources,
            ResponseBodyWritingExecutor writingExecutor,
            KALogger logger) {

        mStorageDirectory = Preconditions.checkNotNull(storageDirectory);
        mOkHttpClient = Preconditions.checkNotNull(okHttpClient);
        mClientScheduler = Preconditions.checkNotNull(clientScheduler);
        mWritingExecutor = Preconditions.checkNotNull(writingExecutor);
        mLogger = Preconditions.checkNotNull(logger);

        mDownloadEventSubject = PublishSubject.create();
        mPendingResources = Maps.newHashMap();
        mDownloadingResources = Maps.newHashMap();
        mDownloadedResources = Maps.newHashMap();

        // Preloaded resources go straight into the downloaded map without any request. The state
        // constructor throws for any resource whose file is missing, and that aborts this
        // constructor. A duplicate key replaces the earlier entry.
        for (T downloadableResource : preloadedDownloadableResources) {
            K resourceKey = downloadableResource.getKey();
            File resourceFile = new File(mStorageDirectory, downloadableResource.getFilename());
            mDownloadedResources.put(
                    resourceKey,
                    new DownloadedOkHttpDownloadState<>(
                            downloadableResource,
                            resourceFile));
        }
    }

    @Override
    public Observable<DownloadEvent<FileDownload<T>>> getDownloadEvents() {
        return mDownloadEventSubject;
    }

    @Override
    public ManagedDownloads<FileDownload<T>> getManagedDownloads() {
        // The snapshot is built from all three maps and is copied now, so later map changes do not
        // affect it. ImmutableSet drops downloads that are equal to one already added.
        ImmutableSet.Builder<FileDownload<T>> currentStateBuilder = ImmutableSet.builder();
        currentStateBuilder.addAll(asDownloads(mPendingResources.values()));
        currentStateBuilder.addAll(asDownloads(mDownloadingResources.values()));
        currentStateBuilder.addAll(asDownloads(mDownloadedResources.values()));

        return ManagedDownloads.create(currentStateBuilder.build());
    }

    @Override
    public void add(T downloadableResource) throws IllegalStateException {
        Preconditions.checkNotNull(downloadableResource);

        // A key already in any state, including downloaded, is rejected, so a resource must be
        // removed before it can be added again.
        if (isManagingResource(downloadableResource.getKey())) {
            throw new IllegalStateException("Already downloading resource: " + downloadableResource);
        }

        transitionToPendingState(downloadableResource);
    }

    @Override
    public void remove(K resourceKey) throws InvalidResourceKeyException {
        Preconditions.checkNotNull(resourceKey);

        // null means no map held the key. REMOVED carries the snapshot the state returned during
        // its cleanup.
        FileDownload<T> removedResource = removeWithKey(resourceKey);
        if (removedResource == null) {
            throw new InvalidResourceKeyException(resourceKey);
        }

        mDownloadEventSubject.onNext(new DownloadEvent<>(DownloadEvent.Type.REMOVED, removedResource));
    }

    @Override
    public URI getDownloadedResource(K resourceKey) throws InvalidResourceKeyException {
        Preconditions.checkNotNull(resourceKey);

        // Only finished downloads resolve. A key that is still pending or downloading throws as if
        // it were unknown.
        DownloadedOkHttpDownloadState<T> downloadedState = mDownloadedResources.get(resourceKey);
        if (downloadedState == null) {
            throw new InvalidResourceKeyException(resourceKey);
        }

        return downloadedState.getURI();
    }

    private static <K, T extends DownloadableResource<K>>
    Iterable<FileDownload<T>> asDownloads(Iterable<? extends OkHttpDownloadState<T>> states) {
        return Iterables.transform(states, OkHttpDownloadState::toDownload);
    }

    private boolean isManagingResource(K resourceKey) {
        return mPendingResources.containsKey(resourceKey)
                || mDownloadingResources.containsKey(resourceKey)
                || mDownloadedResources.containsKey(resourceKey);
    }

    private void emitError(FileDownload<T> erroredDownload, Throwable throwable) {
        DownloadEvent<FileDownload<T>> errorEvent =
                DownloadEvent.errorWithThrowable(erroredDownload, throwable);
        mDownloadEventSubject.onNext(errorEvent);
    }

    private PendingOkHttpDownloadState<T> createPendingDownloadState(T resource) {
        // One request per add, built with the Request.Builder default method, GET. The call is
        // created here but not enqueued here.
        final HttpUrl resourceUrl = resource.getUrl();

        final Request request =
                new Request.Builder()
                        .url(resourceUrl)
                        .build();

        final Call call = mOkHttpClient.newCall(request);

        return new PendingOkHttpDownloadState<>(resource, call);
    }

    private void transitionToPendingState(T downloadableResource) {
        final K resourceKey = downloadableResource.getKey();

        mLogger.i("Transitioning resource with key '" + downloadableResource + "' to 'pending'");

        final PendingOkHttpDownloadState<T> pendingState =
                createPendingDownloadState(downloadableResource);

        // The state is registered before subscribing, so the identity check in the response
        // callback can find this exact instance.
        mPendingResources.put(resourceKey, pendingState);

        pendingState.observeResponse()
                .observeOn(mClientScheduler)
                .subscribe(
                        response -> {
                            // The comparison is by identity, so a key that was removed, or removed
                            // and then re-added with a new pending state, makes this response
                            // stale. Its body is closed and no event is emitted.
                            if (mPendingResources.get(resourceKey) != pendingState) {
                                // The resource was removed before its response was delivered.
                                response.body().close();
                            } else if (response.isSuccessful()) {
                                // The open body now belongs to the downloading state and the
                                // writing executor, so it is not closed here.
                                transitionToDownloadingState(pendingState, response.body());
                            } else {
                                // A response outside 200–299 fails isSuccessful. Its body is
                                // closed and the download is reported as an error whose message
                                // includes the response.
                                response.body().close();
                                pendingDownloadDidError(
                                        pendingState,
                                        new BaseRuntimeException("Response unsuccessful: " + response));
                            }
                        },
                        throwable -> pendingDownloadDidError(pendingState, throwable));

        mDownloadEventSubject.onNext(new DownloadEvent<>(DownloadEvent.Type.ADDED, pendingState.toDownload()));
    }

    private void pendingDownloadDidError(
            PendingOkHttpDownloadState<T> pendingState,
            Throwable throwable) {
        // A cancelled call is treated as already disposed: there is no map removal and no error
        // event.
        if (pendingState.call.isCanceled()) {
            // Ignore callbacks for cancelled calls.
            return;
        }

        final T downloadableResource = pendingState.resource;
        final K resourceKey = downloadableResource.getKey();

        // The removal happens inside the check, so it has a side effect. A missing entry throws
        // IllegalStateException from within the error callback.
        Preconditions.checkState(
                mPendingResources.remove(resourceKey) != null,
                "Could not remove PendingDownloadState for resource: " + downloadableResource);

        pendingState.onRemove();
        emitError(pendingState.toDownload(), throwable);
    }

    private DownloadingOkHttpDownloadState<T> createDownloadingState(
            T resource,
            Call call,
            File destinationFile,
            ResponseBody responseBody) {
        // A content length of -1 (unknown) yields progress with no known total. Any other value
        // becomes the total with 0 bytes written; for example, 2048 gives 0 of 2048.
        final ByteStreamProgress initialProgress =
                OkHttpUtils.getInitialProgress(responseBody.contentLength());

        // Writing events are shared by all downloads, so only those for this destination file are
        // kept. takeUntil passes the first terminal event through and then completes. Each
        // RECEIVED_DATA event becomes its progress value and each ERROR becomes an Rx error.
        // Present optional values are then unwrapped and delivered on the client scheduler.
        final Observable<ByteStreamProgress> progressObservable =
                mWritingExecutor.getWritingEventObservable()
                        .filter(event -> event.mFile.equals(destinationFile))
                        .takeUntil(ResponseBodyWritingEvent::isTerminalEvent)
                        .concatMap(event -> {
                            switch (event.mType) {
                                case RECEIVED_DATA:
                                    return Observable.just(event.mWritingProgress);

                                case ERROR:
                                    return Observable.error(event.mError.get());

                                // Any other event type throws inside concatMap, and Rx delivers
                                // that to the download's error handler.
                                default:
                                    throw new BaseRuntimeException(
                                            "Unexpected ResponseBodyWritingEvent type: " + event.mType);
                            }
                        })
                        .compose(ObservableUtils.presentOptionalValuesTransformer())
                        .observeOn(mClientScheduler);

        return new DownloadingOkHttpDownloadState<>(
                resource,
                call,
                destinationFile,
                initialProgress,
                progressObservable);
    }

    private void transitionToDownloadingState(
            PendingOkHttpDownloadState<T> pendingState,
            ResponseBody responseBody) {
        final T downloadableResource = pendingState.resource;
        final K resourceKey = downloadableResource.getKey();
        final Call call = pendingState.call;

        mLogger.i(
                "Transitioning resource with key '" + downloadableResource + "' to 'downloading'");

        Preconditions.checkState(
                mPendingResources.remove(resourceKey) != null,
                "Could not remove PendingDownloadState for resource: " + downloadableResource);

        pendingState.onTransition();

        // Writing events are matched by this path alone.
        File resourceFile = new File(mStorageDirectory, downloadableResource.getFilename());
        DownloadingOkHttpDownloadState<T> downloadingState =
                createDownloadingState(downloadableResource, call, resourceFile, responseBody);

        // The state is put in the map before subscribing, because the takeWhile below checks
        // membership on every emission.
        mDownloadingResources.put(resourceKey, downloadingState);

        // takeWhile drops the first emission that arrives after the key has left the downloading
        // map, such as after remove, and ends the subscription there.
        downloadingState.getDownloadObservable()
                .takeWhile(fileDownload -> {
                    // Stop emitting once the resource is no longer in the downloading state.
                    return mDownloadingResources.containsKey(resourceKey);
                })
                .subscribe(
                        fileDownload -> {
                            // The move to downloaded happens before the event is emitted, so a
                            // subscriber reacting to the final RECEIVED_DATA already finds the
                            // resource in the downloaded map. Any later emission is cut off by
                            // takeWhile because the key has left the downloading map.
                            if (fileDownload.getStatus() == FileDownload.Status.DOWNLOADED) {
                                transitionToDownloadedState(downloadingState);
                            }
                            mDownloadEventSubject.onNext(new DownloadEvent<>(DownloadEvent.Type.RECEIVED_DATA, fileDownload));
                        },
                        throwable -> downloadingDownloadDidError(downloadingState, throwable));

        // Writing starts last, after the state is registered and subscribed, so every progress
        // event has a map entry and a subscriber to reach.
        mWritingExecutor.start(responseBody, resourceFile);
    }

    private void downloadingDownloadDidError(
            DownloadingOkHttpDownloadState<T> downloadingState,
            Throwable throwable) {
        // remove cancels the call through onRemove, so an error that arrives afterwards is ignored
        // here instead of failing the map check below.
        if (downloadingState.call.isCanceled()) {
            // Ignore callbacks for cancelled calls.
            return;
        }

        final T downloadableResource = downloadingState.resource;
        final K resourceKey = downloadableResource.getKey();

        Preconditions.checkState(
                mDownloadingResources.remove(resourceKey) != null,
                "Could not remove DownloadingDownloadState for resource: " + downloadableResource);

        // A cleanup failure is only logged, and the finally block still reports the original
        // download error.
        try {
            downloadingState.onRemove();
        } catch (StateDisposalException disposalError) {
            mLogger.e(disposalError);
        } finally {
            emitError(downloadingState.toDownload(), throwable);
        }
    }

    private void transitionToDownloadedState(DownloadingOkHttpDownloadState<T> downloadingState) {
        final T downloadableResource = downloadingState.resource;
        final File downloadedFile = downloadingState.file;

        final K resourceKey = downloadableResource.getKey();

        mLogger.i("Transitioning resource with key '" + downloadableResource + "' to 'downloaded'");

        Preconditions.checkState(
                mDownloadingResources.remove(resourceKey) != null,
                "Could not remove DownloadingDownloadState for resource: " + downloadableResource);

        try {
            // The downloading state's onTransition does nothing. Any disposal failure is only
            // logged, so the file still becomes downloaded.
            downloadingState.onTransition();
        } catch (StateDisposalException transitionError) {
            mLogger.e(transitionError);
        }

        // This constructor throws if the file does not exist at this moment.
        DownloadedOkHttpDownloadState<T> downloadedState =
                new DownloadedOkHttpDownloadState<>(
                        downloadableResource,
                        downloadedFile);

        mDownloadedResources.put(resourceKey, downloadedState);
    }

    private FileDownload<T> removePendingState(K resourceKey) {
        PendingOkHttpDownloadState<T> pendingState = mPendingResources.remove(resourceKey);
        Preconditions.checkState(
                pendingState != null,
                "No PendingDownloadState for key: " + resourceKey);

        pendingState.onRemove();

        return pendingState.toDownload();
    }

    private FileDownload<T> removeDownloadingState(K resourceKey) {
        DownloadingOkHttpDownloadState<T> downloadingState =
                mDownloadingResources.remove(resourceKey);
        Preconditions.checkState(
                downloadingState != null,
                "No DownloadingDownloadState for key: " + resourceKey);

        T downloadableResource = downloadingState.resource;
        File resourceFile = new File(mStorageDirectory, downloadableResource.getFilename());
        // The writing job for this file is dropped before onRemove cancels the call and deletes
        // the partial file.
        mWritingExecutor.removeRunnable(resourceFile);

        try {
            downloadingState.onRemove();
        } catch (StateDisposalException disposalError) {
            mLogger.e(disposalError);
        }

        return downloadingState.toDownload();
    }

    private FileDownload<T> removeDownloadedState(K resourceKey) {
        DownloadedOkHttpDownloadState<T> downloadedState =
                mDownloadedResources.remove(resourceKey);
        Preconditions.checkState(
                downloadedState != null,
                "No DownloadedDownloadState for key: " + resourceKey);

        FileDownload<T> fileDownload = downloadedState.toDownload();

        try {
            downloadedState.onRemove();
        } catch (StateDisposalException disposalError) {
            mLogger.e(disposalError);
        }

        return fileDownload;
    }

    private FileDownload<T> removeWithKey(K resourceKey) {
        // The maps are checked in state order. Because a key sits in at most one map, at most one
        // branch applies.
        if (mPendingResources.containsKey(resourceKey)) {
            return removePendingState(resourceKey);
        } else if (mDownloadingResources.containsKey(resourceKey)) {
            return removeDownloadingState(resourceKey);
        } else if (mDownloadedResources.containsKey(resourceKey)) {
            return removeDownloadedState(resourceKey);
        } else {
            return null;
        }
    }
}
