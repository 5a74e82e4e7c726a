/*
 * Dagger factory for the optional thumbnail URL cache. Its get fetches a Context and a logger
 * factory and passes them to NetworkingModule.thumbnailUrlCache. The result is an Optional, so a
 * cache that cannot be created can be reported as absent. ThumbnailUrlCacheFactory follows the
 * same convention and yields absent when the context has no cache directory.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import com.google.common.base.Optional;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.thumbnails.ThumbnailUrlCache;

public final class NetworkingModule_ThumbnailUrlCacheFactory
    implements Factory<Optional<ThumbnailUrlCache>> {
  private final NetworkingModule module;

  private final Provider<Context> contextProvider;

  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public NetworkingModule_ThumbnailUrlCacheFactory(
      NetworkingModule module,
      Provider<Context> contextProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public Optional<ThumbnailUrlCache> get() {
    // Both providers are queried on each call, context first.
    Optional<ThumbnailUrlCache> provided =
        module.thumbnailUrlCache(contextProvider.get(), loggerFactoryProvider.get());
    // An absent cache is allowed, but a null Optional is not and throws a NullPointerException.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creation method, equivalent to the three-argument constructor.
   */
  public static Factory<Optional<ThumbnailUrlCache>> create(
      NetworkingModule module,
      Provider<Context> contextProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new NetworkingModule_ThumbnailUrlCacheFactory(
        module, contextProvider, loggerFactoryProvider);
  }
}
