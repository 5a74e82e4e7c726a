package org.alrilix.core.net.downloadmanager;

import okhttp3.HttpUrl;

/**
 * Represents a resource that is "downloadable" over http.
 *
 * <p>
 * A downloadable resource exists at some URL and has an associated file name that will be
 * created locally upon a successful download. A given implementation is also obliged to provide a
 * key by which the resource is referenced in a type-safe way.
 * </p>
 *
 * @param <TKey> The type of key by which implementors are identified
 */
public interface DownloadableResource<TKey> {

  /** Returns the URL from which the resource may be downloaded. */
  HttpUrl getUrl();

  /** Returns the name of the file into which the downloaded resource should be written. */
  String getFilename();

  /**
   * Returns the key that identifies the given resource.
   *
   * <p>
   * The value returned by this method should override
   * {@linkplain Object#equals(Object) equals} and
   * {@linkplain Object#hashCode() hashcode}.
   * </p>
   */
  TKey getKey();
}
