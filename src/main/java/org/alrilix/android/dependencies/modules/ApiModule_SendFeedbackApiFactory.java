/*
 * Dagger Factory for SendFeedbackApi: get() takes the current ApiClient from its provider and
 * passes it to ApiModule.sendFeedbackApi.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.net.api.ApiClient;
import org.alrilix.core.net.api.SendFeedbackApi;

public final class ApiModule_SendFeedbackApiFactory implements Factory<SendFeedbackApi> {
  private final ApiModule module;

  private final Provider<ApiClient> apiClientProvider;

  public ApiModule_SendFeedbackApiFactory(ApiModule module, Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * Nothing is held between calls, so the provider and the module method run again each time.
   */
  @Override
  public SendFeedbackApi get() {
    SendFeedbackApi provided = module.sendFeedbackApi(apiClientProvider.get());
    // The module must not return null; if it does, this throws a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SendFeedbackApi> create(
      ApiModule module, Provider<ApiClient> apiClientProvider) {
    return new ApiModule_SendFeedbackApiFactory(module, apiClientProvider);
  }
}
