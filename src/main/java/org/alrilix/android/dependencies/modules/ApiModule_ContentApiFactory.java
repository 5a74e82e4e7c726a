/*
 * Dagger Factory for ContentApi, built from whatever ApiClient the provider yields when get()
 * runs; create() and the constructor only store the module and provider.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.net.api.ApiClient;
import org.alrilix.core.net.api.ContentApi;

/**
 * Supplies the ApiClient's ContentApi.
 */
public final class ApiModule_ContentApiFactory implements Factory<ContentApi> {
  private final ApiModule module;
  private final Provider<ApiClient> apiClientProvider;

  public ApiModule_ContentApiFactory(ApiModule module, Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ContentApi get() {
    ContentApi provided = module.contentApi(apiClientProvider.get());
    // The module method is not marked @Nullable, so a null ContentApi ends the injection with a
    // NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ContentApi> create(ApiModule module, Provider<ApiClient> apiClientProvider) {
    return new ApiModule_ContentApiFactory(module, apiClientProvider);
  }
}
