/*
 * Dagger Factory for ApiClient: get() resolves the ApiClientManager provider and hands that
 * manager to ApiModule.apiClient.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.net.api.ApiClient;
import org.alrilix.core.net.api.ApiClientManager;

/**
 * Supplies the ApiClient that the ApiClientManager holds.
 */
public final class ApiModule_ApiClientFactory implements Factory<ApiClient> {
  private final ApiModule module;
  private final Provider<ApiClientManager> apiClientManagerProvider;

  public ApiModule_ApiClientFactory(ApiModule module, Provider<ApiClientManager> apiClientManagerProvider) {
    this.module = module;
    this.apiClientManagerProvider = apiClientManagerProvider;
  }

  /**
   * This class keeps no instance, so each call resolves the manager provider and calls the module
   * again. Any reuse of one client rests with that provider and the module.
   */
  @Override
  public ApiClient get() {
    ApiClient provided = module.apiClient(apiClientManagerProvider.get());
    // A null from the module fails here at once instead of reaching the field being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApiClient> create(ApiModule module, Provider<ApiClientManager> apiClientManagerProvider) {
    return new ApiModule_ApiClientFactory(module, apiClientManagerProvider);
  }
}
