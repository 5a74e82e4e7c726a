/*
 * Dagger Factory for ContentSearchApi: each get() fetches an ApiClient from its provider and asks
 * ApiModule.contentSearchApi for the search API on it.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.net.api.ApiClient;
import org.alrilix.core.net.api.ContentSearchApi;

/**
 * Supplies the ApiClient's ContentSearchApi.
 */
public final class ApiModule_ContentSearchApiFactory implements Factory<ContentSearchApi> {
  private final ApiModule module;
  private final Provider<ApiClient> apiClientProvider;

  public ApiModule_ContentSearchApiFactory(ApiModule module, Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * No result is cached here; two calls give two module calls, each with the ApiClient the
   * provider returns at that moment.
   */
  @Override
  public ContentSearchApi get() {
    ContentSearchApi provided = module.contentSearchApi(apiClientProvider.get());
    // Null from the module is refused with a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ContentSearchApi> create(ApiModule module, Provider<ApiClient> apiClientProvider) {
    return new ApiModule_ContentSearchApiFactory(module, apiClientProvider);
  }
}
