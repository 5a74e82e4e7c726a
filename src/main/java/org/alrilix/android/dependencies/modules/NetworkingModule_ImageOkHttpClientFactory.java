/*
 * Dagger factory for the image-loading OkHttp client, whose cached data type is ImageData. Its get
 * gathers a Context, a logger factory, an optional set of thumbnail interceptors and a user agent,
 * then calls NetworkingModule.imageOkHttpClient with them. The interceptors arrive as an Optional,
 * through a provider chain that starts with the optional thumbnail URL cache. The client type
 * returned here is the one ApplicationModule_PicassoFactory passes into Picasso.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import com.google.common.base.Optional;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.net.UserAgent;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.CachedDataTypes;
import org.alrilix.core.net.CachingOkHttpClient;
import org.alrilix.core.thumbnails.ThumbnailInterceptors;

public final class NetworkingModule_ImageOkHttpClientFactory
    implements Factory<CachingOkHttpClient<CachedDataTypes.ImageData>> {
  private final NetworkingModule module;

  private final Provider<Context> contextProvider;

  private final Provider<KALogger.Factory> loggerFactoryProvider;

  /**
   * Holds a provider of an Optional, not of a value that may be null. An absent value is passed to
   * the module as it is.
   */
  private final Provider<Optional<ThumbnailInterceptors>> thumbnailInterceptorsOptionalProvider;

  private final Provider<UserAgent> userAgentProvider;

  public NetworkingModule_ImageOkHttpClientFactory(
      NetworkingModule module,
      Provider<Context> contextProvider,
      Provider<KALogger.Factory> loggerFactoryProvider,
      Provider<Optional<ThumbnailInterceptors>> thumbnailInterceptorsOptionalProvider,
      Provider<UserAgent> userAgentProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.thumbnailInterceptorsOptionalProvider = thumbnailInterceptorsOptionalProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public CachingOkHttpClient<CachedDataTypes.ImageData> get() {
    // All four providers are queried on each call, in parameter order.
    CachingOkHttpClient<CachedDataTypes.ImageData> provided =
        module.imageOkHttpClient(
            contextProvider.get(),
            loggerFactoryProvider.get(),
            thumbnailInterceptorsOptionalProvider.get(),
            userAgentProvider.get());
    // A null from the module is turned into a NullPointerException.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creation method, equivalent to the constructor.
   */
  public static Factory<CachingOkHttpClient<CachedDataTypes.ImageData>> create(
      NetworkingModule module,
      Provider<Context> contextProvider,
      Provider<KALogger.Factory> loggerFactoryProvider,
      Provider<Optional<ThumbnailInterceptors>> thumbnailInterceptorsOptionalProvider,
      Provider<UserAgent> userAgentProvider) {
    return new NetworkingModule_ImageOkHttpClientFactory(
        module,
        contextProvider,
        loggerFactoryProvider,
        thumbnailInterceptorsOptionalProvider,
        userAgentProvider);
  }
}
