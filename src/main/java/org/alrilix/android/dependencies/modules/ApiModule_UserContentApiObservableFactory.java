/*
 * Supplies an Observable of UserContentApi to the Dagger graph. Each get() call pulls an
 * ApiClientManager from its provider and passes it to the module's userContentApiObservable
 * method. A null result is rejected with a NullPointerException rather than handed on to callers.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.net.api.UserContentApi;

import rx.Observable;

public final class ApiModule_UserContentApiObservableFactory
        implements Factory<Observable<UserContentApi>> {
  private final ApiModule module;
  private final Provider<ApiClientManager> apiClientManagerProvider;

  /**
   * The asserts run only when the JVM has assertions enabled. Otherwise a null module or provider
   * is stored and fails later, inside get().
   */
  public ApiModule_UserContentApiObservableFactory(
      ApiModule module, Provider<ApiClientManager> apiClientManagerProvider) {
    assert module != null;
    this.module = module;
    assert apiClientManagerProvider != null;
    this.apiClientManagerProvider = apiClientManagerProvider;
  }

  @Override
  public Observable<UserContentApi> get() {
    Observable<UserContentApi> provided =
        module.userContentApiObservable(apiClientManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Observable<UserContentApi>> create(
      ApiModule module, Provider<ApiClientManager> apiClientManagerProvider) {
    return new ApiModule_UserContentApiObservableFactory(
        module, apiClientManagerProvider);
  }
}
