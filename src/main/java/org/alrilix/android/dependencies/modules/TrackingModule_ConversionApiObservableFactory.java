/*
 * Supplies an rx Observable of an optional ConversionApi for injection: each get() fetches an
 * ApiClientManager from its provider, passes it to the module's conversionApiObservable method and
 * returns the result, rejecting null.
 */
package org.alrilix.android.dependencies.modules;

import com.google.common.base.Optional;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.net.api.ConversionApi;

import rx.Observable;

public final class TrackingModule_ConversionApiObservableFactory implements Factory<Observable<Optional<ConversionApi>>> {
  private final TrackingModule module;

  private final Provider<ApiClientManager> apiClientManagerProvider;

  public TrackingModule_ConversionApiObservableFactory(TrackingModule module, Provider<ApiClientManager> apiClientManagerProvider) {  
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
    // stored and only fails with a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert apiClientManagerProvider != null;
    this.apiClientManagerProvider = apiClientManagerProvider;
  }

  @Override
  public Observable<Optional<ConversionApi>> get() {  
    Observable<Optional<ConversionApi>> provided = module.conversionApiObservable(apiClientManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Nothing is cached here, so each get() on the returned factory calls the module method again.
   */
  public static Factory<Observable<Optional<ConversionApi>>> create(TrackingModule module, Provider<ApiClientManager> apiClientManagerProvider) {  
    return new TrackingModule_ConversionApiObservableFactory(module, apiClientManagerProvider);
  }
}
