/*
 * Dagger Factory for ApiBaseUrl: get() resolves InternalPreferences from its provider and passes
 * them to NetworkingModule.apiBaseUrl, so the base URL comes from the module given those
 * preferences at each call.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.prefs.InternalPreferences;

public final class NetworkingModule_ApiBaseUrlFactory implements Factory<ApiBaseUrl> {
  private final NetworkingModule module;

  private final Provider<InternalPreferences> prefsProvider;

  public NetworkingModule_ApiBaseUrlFactory(NetworkingModule module, Provider<InternalPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Each call runs the preferences provider and the module again.
   */
  @Override
  public ApiBaseUrl get() {
    ApiBaseUrl provided = module.apiBaseUrl(prefsProvider.get());
    // Null is refused with a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApiBaseUrl> create(NetworkingModule module, Provider<InternalPreferences> prefsProvider) {
    return new NetworkingModule_ApiBaseUrlFactory(module, prefsProvider);
  }
}
