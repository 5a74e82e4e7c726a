/*
 * Acts as a download manager that never downloads or stores anything: every query reports an empty
 * state and every change is ignored.
 */
package org.alrilix.android.net.downloadmanager;

import com.google.common.collect.ImmutableSet;

import java.net.URI;

import org.alrilix.core.net.downloadmanager.DownloadEvent;
import org.alrilix.core.net.downloadmanager.DownloadableResource;
import org.alrilix.core.net.downloadmanager.FileDownload;
import org.alrilix.core.net.downloadmanager.FileDownloadManager;
import org.alrilix.core.net.downloadmanager.InvalidResourceKeyException;
import org.alrilix.core.net.downloadmanager.ManagedDownloads;

import rx.Observable;

/**
 * Empty no-op version of {@link FileDownloadManager}.
 */
public class NoopDownloadManager<K, T extends DownloadableResource<K>> implements
        FileDownloadManager<K, T> {
    @Override
    public Observable<DownloadEvent<FileDownload<T>>> getDownloadEvents() {
        // Emits nothing and never completes, so subscribers get no events and no terminal signal.
        return Observable.never();
    }

    @Override
    public ManagedDownloads<FileDownload<T>> getManagedDownloads() {
        return ManagedDownloads.create(ImmutableSet.of());
    }

    @Override
    public URI getDownloadedResource(K key) throws InvalidResourceKeyException {
        // Nothing is ever stored, so every key is rejected.
        throw new InvalidResourceKeyException(key);
    }

    @Override
    public void add(T downloadableResource) throws IllegalStateException {
        // no-op
    }

    @Override
    public void remove(K key) throws InvalidResourceKeyException {
        // no-op
    }
}
