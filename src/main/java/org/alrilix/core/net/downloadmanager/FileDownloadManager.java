/*
 * Contract for adding resources, removing them by key, publishing their download events, resolving
 * finished files to URIs and snapshotting managed downloads.
 */
package org.alrilix.core.net.downloadmanager;

import java.net.URI;

import rx.Observable;

public interface FileDownloadManager<K, T extends DownloadableResource<K>> {

    void add(T resource) throws IllegalStateException;

    void remove(K id) throws InvalidResourceKeyException;

    Observable<DownloadEvent<FileDownload<T>>> getDownloadEvents();

    URI getDownloadedResource(K id) throws InvalidResourceKeyException;

    ManagedDownloads<FileDownload<T>> getManagedDownloads();
}
