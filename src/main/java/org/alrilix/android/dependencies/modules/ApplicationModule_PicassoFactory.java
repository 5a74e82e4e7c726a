/*
 * Dagger factory that produces a Picasso instance. It takes a Context and an image-caching OkHttp
 * client from their providers and passes both to ApplicationModule.picasso. The providers are
 * stored at construction and only queried inside get, so each get call asks them again; any reuse
 * depends on the providers and the module.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.net.CachedDataTypes;
import org.alrilix.core.net.CachingOkHttpClient;

public final class ApplicationModule_PicassoFactory implements Factory<Picasso> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CachingOkHttpClient<CachedDataTypes.ImageData>>
      cachingOkHttpClientProvider;

  public ApplicationModule_PicassoFactory(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<CachingOkHttpClient<CachedDataTypes.ImageData>> cachingOkHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cachingOkHttpClientProvider = cachingOkHttpClientProvider;
  }

  @Override
  public Picasso get() {
    // Java evaluates arguments left to right, so the context provider is called before the client
    // provider.
    Picasso provided =
        module.picasso(contextProvider.get(), cachingOkHttpClientProvider.get());
    // A null from the module is rejected here with a NullPointerException instead of being
    // returned to the caller.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point, equivalent to the constructor, that returns the factory typed as
   * Factory<Picasso>.
   */
  public static Factory<Picasso> create(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<CachingOkHttpClient<CachedDataTypes.ImageData>> cachingOkHttpClientProvider) {
    return new ApplicationModule_PicassoFactory(
        module, contextProvider, cachingOkHttpClientProvider);
  }
}
