/*
 * Dagger factory that derives optional thumbnail interceptors from an optional thumbnail URL
 * cache. It passes the cache provider's value to NetworkingModule.thumbnailInterceptors. In the
 * provider chain it sits between the thumbnail URL cache factory and the image OkHttp client
 * factory.
 */
package org.alrilix.android.dependencies.modules;

import com.google.common.base.Optional;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.thumbnails.ThumbnailInterceptors;
import org.alrilix.core.thumbnails.ThumbnailUrlCache;

public final class NetworkingModule_ThumbnailInterceptorsFactory
    implements Factory<Optional<ThumbnailInterceptors>> {
  private final NetworkingModule module;

  private final Provider<Optional<ThumbnailUrlCache>> thumbnailUrlCacheOptionalProvider;

  public NetworkingModule_ThumbnailInterceptorsFactory(
      NetworkingModule module,
      Provider<Optional<ThumbnailUrlCache>> thumbnailUrlCacheOptionalProvider) {
    this.module = module;
    this.thumbnailUrlCacheOptionalProvider = thumbnailUrlCacheOptionalProvider;
  }

  @Override
  public Optional<ThumbnailInterceptors> get() {
    Optional<ThumbnailInterceptors> provided =
        module.thumbnailInterceptors(thumbnailUrlCacheOptionalProvider.get());
    // The Optional itself must not be null. Absence has to be expressed as an absent Optional,
    // because a null here throws a NullPointerException.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creation method, equivalent to the constructor.
   */
  public static Factory<Optional<ThumbnailInterceptors>> create(
      NetworkingModule module,
      Provider<Optional<ThumbnailUrlCache>> thumbnailUrlCacheOptionalProvider) {
    return new NetworkingModule_ThumbnailInterceptorsFactory(
        module, thumbnailUrlCacheOptionalProvider);
  }
}
