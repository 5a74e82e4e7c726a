/*
 * Forwards each added resource to the delegate only while the delegate has fewer incomplete
 * downloads than the limit; otherwise it queues a pending placeholder and emits the ADDED event
 * itself. Delegate events are relayed to subscribers. Whenever one of them terminates a download,
 * the oldest queued resource is handed to the delegate. That resource's key is remembered so that
 * the delegate's second ADDED event for it is swallowed. Managed-download snapshots and duplicate
 * checks combine the queue with the delegate's own downloads.
 */
package org.alrilix.core.net.downloadmanager;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import java.net.URI;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Queue;
import java.util.Set;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * {@code FileDownloadManager} implementation that limits the number of concurrent downloads that
 * it forwards to a wrapped {@code FileDownloadManager} instance.
 */
public class QueueingFileDownloadManager<K, T extends DownloadableResource<K>>
        implements FileDownloadManager<K, T> {
    private final FileDownloadManager<K, T> mFileDownloadManager;

    private final int mMaxConcurrentDownloads;
    /**
     * First-in, first-out: resources reach the delegate in the order they were queued.
     */
    private final Queue<FileDownload<T>> mPendingDownloads = new ArrayDeque<>();

    /**
     * Keys passed from the queue to the delegate whose delegate ADDED event has not been seen yet;
     * the first delegate event for each key removes it.
     */
    private final Set<K> mDequeuedResourceKeys = Sets.newHashSet();

    /**
     * Carries both relayed delegate events and the ADDED/REMOVED events this manager emits for
     * queued resources.
     */
    private final PublishSubject<DownloadEvent<FileDownload<T>>> mDownloadEventSubject =
            PublishSubject.create();

    public QueueingFileDownloadManager(
            int maxConcurrentDownloads,
            FileDownloadManager<K, T> delegate) {
        mFileDownloadManager = Preconditions.checkNotNull(delegate);
        // Runs before the limit check, so wrapping another queueing manager fails even with a
        // valid limit.
        ensureDownloadManagerIsNotQueueing(mFileDownloadManager);
        Preconditions.checkArgument(
                maxConcurrentDownloads > 0,
                "Invalid maxConcurrentDownloads: " + maxConcurrentDownloads);
        mMaxConcurrentDownloads = maxConcurrentDownloads;

        QueueingFileDownloadManager<K, T> qfdm = this;
        // The subscription starts in the constructor, so only delegate events emitted after
        // construction are relayed or trigger dequeuing.
        delegate.getDownloadEvents()
                .doOnNext(downloadEvent -> {
                    // doOnNext runs before the filter, so the next queued resource is handed to
                    // the delegate before this terminating event reaches this manager's
                    // subscribers.
                    if (downloadEvent.didTerminateDownload()) {
                        qfdm.dequeueAndProcessNextPendingResource();
                    }
                })
                .filter(downloadEvent -> {
                    K key = downloadEvent.download.resource.getKey();
                    // remove both tests and clears the key, so only one event per dequeued
                    // resource is dropped.
                    boolean isResourceDequeued = qfdm.mDequeuedResourceKeys.remove(key);
                    if (isResourceDequeued) {
                        // The ADDED event for this resource was already emitted when it was queued.
                        Preconditions.checkState(
                                downloadEvent.type == DownloadEvent.Type.ADDED,
                                "Saw download event with type: " + downloadEvent.type
                                        + " for dequeued resource");
                        return false;
                    }
                    return true;
                })
                .subscribe(mDownloadEventSubject);
    }

    private void ensureDownloadManagerIsNotQueueing(FileDownloadManager<K, T> delegate) {
        Preconditions.checkArgument(
                !(delegate instanceof QueueingFileDownloadManager),
                "Cannot wrap queueing download manager");
    }

    /**
     * Requires the delegate's incomplete count to be below the limit by the time a terminating
     * event arrives. For example, with limit 2 and one remaining incomplete download, the check
     * passes and one queued resource moves on. It is called for every terminating event, even when
     * the queue is empty.
     */
    private void dequeueAndProcessNextPendingResource() {
        int numIncompleteManagedDownloads =
                mFileDownloadManager.getManagedDownloads().incomplete().size();
        Preconditions.checkState(
                numIncompleteManagedDownloads < mMaxConcurrentDownloads,
                "Attempted to process additional download events while at capacity"
                        + " (numIncompleteManagedDownloads="
                        + numIncompleteManagedDownloads
                        + ", maxConcurrentDownloads="
                        + mMaxConcurrentDownloads
                        + ")");
        // With an empty queue the call only performs the capacity check.
        if (!mPendingDownloads.isEmpty()) {
            T nextResourceToAdd = mPendingDownloads.remove().resource;
            // The key is recorded before add. If the delegate emits ADDED during add, the filter
            // already recognises it and drops it instead of relaying a duplicate.
            mDequeuedResourceKeys.add(nextResourceToAdd.getKey());
            mFileDownloadManager.add(nextResourceToAdd);
        }
    }

    @Override
    public Observable<DownloadEvent<FileDownload<T>>> getDownloadEvents() {
        // Each call returns a new buffered view of the same subject, so slow subscribers buffer
        // rather than fail.
        return mDownloadEventSubject.onBackpressureBuffer();
    }

    @Override
    public ManagedDownloads<FileDownload<T>> getManagedDownloads() {
        ImmutableSet.Builder<FileDownload<T>> managedDownloadsBuilder = ImmutableSet.builder();
        // Combines the delegate's downloads with the queued placeholders, which have absent
        // byte-stream progress.
        managedDownloadsBuilder.addAll(mFileDownloadManager.getManagedDownloads().all());
        managedDownloadsBuilder.addAll(mPendingDownloads);
        return ManagedDownloads.create(managedDownloadsBuilder.build());
    }

    private static <K, T extends DownloadableResource<K>> Iterable<K> getResourceKeys(
            Iterable<FileDownload<T>> downloads) {
        // Lazy view; keys are read only when the result is iterated.
        return Iterables.transform(downloads, fd -> fd.resource.getKey());
    }

    /**
     * The concatenation is lazy, so the delegate's managed downloads are fetched when the result
     * is iterated, not when it is built.
     */
    private Iterable<K> getManagedResourceKeys() {
        return Iterables.concat(
                getResourceKeys(mPendingDownloads),
                getResourceKeys(mFileDownloadManager.getManagedDownloads().all()));
    }

    @Override
    public void add(T resource) throws IllegalStateException {
        Preconditions.checkNotNull(resource);
        // The duplicate check covers queued keys and every delegate-managed key, including
        // completed downloads still in the delegate's all().
        if (Iterables.contains(getManagedResourceKeys(), resource.getKey())) {
            throw new IllegalStateException(
                    "Already downloading resource with key: " + resource.getKey());
        }

        int numIncompleteManagedDownloads =
                mFileDownloadManager.getManagedDownloads().incomplete().size();
        // For example, with limit 3, two incomplete delegate downloads lets the resource go
        // straight to the delegate, which emits its own ADDED. Three incomplete downloads queue it
        // here instead.
        if (numIncompleteManagedDownloads < mMaxConcurrentDownloads) {
            mFileDownloadManager.add(resource);
        } else {
            FileDownload<T> fileDownload = FileDownload.createPending(resource);
            mPendingDownloads.add(fileDownload);
            // Queued resources get their ADDED event immediately from this manager; the delegate's
            // later ADDED for them is filtered out.
            mDownloadEventSubject.onNext(new DownloadEvent<>(
                            DownloadEvent.Type.ADDED,
                            fileDownload));
        }
    }

    @Override
    public void remove(K key) throws InvalidResourceKeyException {
        Preconditions.checkNotNull(key);

        // A queued resource is removed locally with a REMOVED event and never reaches the
        // delegate.
        Iterator<FileDownload<T>> iterator = mPendingDownloads.iterator();
        while (iterator.hasNext()) {
            final FileDownload<T> fileDownload = iterator.next();
            if (fileDownload.resource.getKey().equals(key)) {
                iterator.remove();
                mDownloadEventSubject.onNext(new DownloadEvent<>(
                                DownloadEvent.Type.REMOVED,
                                fileDownload));
                return;
            }
        }

        // Keys not found in the queue go to the delegate, which decides whether to throw
        // InvalidResourceKeyException.
        mFileDownloadManager.remove(key);
    }

    @Override
    public URI getDownloadedResource(K key) throws InvalidResourceKeyException {
        Preconditions.checkNotNull(key);
        // The queue is not consulted; the lookup goes only to the delegate.
        return mFileDownloadManager.getDownloadedResource(key);
    }
}
