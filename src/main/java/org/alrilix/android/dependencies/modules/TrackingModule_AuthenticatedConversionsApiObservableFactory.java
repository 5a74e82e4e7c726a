/*
 * Dagger factory that supplies the observable of an optional conversion API: each get call passes
 * a freshly obtained ApiClientManager to the module's provider method and rejects a null result.
 */
package org.alrilix.android.dependencies.modules;

import com.google.common.base.Optional;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.net.api.ConversionApi;

import rx.Observable;

public final class TrackingModule_AuthenticatedConversionsApiObservableFactory
    implements Factory<Observable<Optional<ConversionApi>>> {
  private final TrackingModule module;

  private final Provider<ApiClientManager> apiClientManagerProvider;

  public TrackingModule_AuthenticatedConversionsApiObservableFactory(TrackingModule module, Provider<ApiClientManager> apiClientManagerProvider) {  
    this.module = module;
    this.apiClientManagerProvider = apiClientManagerProvider;
  }

  @Override
  public Observable<Optional<ConversionApi>> get() {  
    // apiClientManagerProvider.get() runs on every get call, so whether the same manager is reused
    // depends on the provider handed to create.
    Observable<Optional<ConversionApi>> result = module.authenticatedConversionsApiObservable(apiClientManagerProvider.get());
    // A null from the module fails here with NullPointerException instead of reaching the
    // consumer, because the provider method is not marked @Nullable.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Observable<Optional<ConversionApi>>> create(TrackingModule module, Provider<ApiClientManager> apiClientManagerProvider) {  
    return new TrackingModule_AuthenticatedConversionsApiObservableFactory(module, apiClientManagerProvider);
  }
}
