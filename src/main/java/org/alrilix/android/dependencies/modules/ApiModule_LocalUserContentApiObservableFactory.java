/*
 * Supplies the Observable of LocaleUserContentApi for dagger by calling
 * ApiModule.localUserContentApiObservable with an ApiClientManager and a Locale taken from their
 * providers. The module and both providers are fixed at construction. Every get call fetches fresh
 * values from the providers and calls the module method again, keeping nothing between calls.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.net.api.LocaleUserContentApi;

import rx.Observable;

public final class ApiModule_LocalUserContentApiObservableFactory
    implements Factory<Observable<LocaleUserContentApi>> {
  private final ApiModule module;
  private final Provider<ApiClientManager> apiClientManagerProvider;
  private final Provider<Locale> localeProvider;

  public ApiModule_LocalUserContentApiObservableFactory(
      ApiModule module,
      Provider<ApiClientManager> apiClientManagerProvider,
      Provider<Locale> localeProvider) {
    assert module != null;
    this.module = module;
    assert apiClientManagerProvider != null;
    this.apiClientManagerProvider = apiClientManagerProvider;
    assert localeProvider != null;
    this.localeProvider = localeProvider;
  }

  @Override
  public Observable<LocaleUserContentApi> get() {
    Observable<LocaleUserContentApi> provided =
        module.localUserContentApiObservable(apiClientManagerProvider.get(), localeProvider.get());
    // The module method is not marked nullable, so a null result becomes an immediate
    // NullPointerException here rather than being handed to the object that asked for it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Observable<LocaleUserContentApi>> create(
      ApiModule module,
      Provider<ApiClientManager> apiClientManagerProvider,
      Provider<Locale> localeProvider) {
    return new ApiModule_LocalUserContentApiObservableFactory(
        module, apiClientManagerProvider, localeProvider);
  }
}
