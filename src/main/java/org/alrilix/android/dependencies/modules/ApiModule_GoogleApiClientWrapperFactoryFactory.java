/*
 * Dagger factory for GoogleApiClientWrapper.Factory: get() fetches the logger factory from its
 * provider and passes it to ApiModule.googleApiClientWrapperFactory, throwing NullPointerException
 * on a null result. Nothing is cached, so each get() calls GoogleApiClientWrapper.createFactory
 * again through the module.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiModule_GoogleApiClientWrapperFactoryFactory
    implements Factory<org.alrilix.android.login.GoogleApiClientWrapper.Factory> {
  private final ApiModule module;

  private final Provider<org.alrilix.core.logging.KALogger.Factory> loggerFactoryProvider;

  public ApiModule_GoogleApiClientWrapperFactoryFactory(
      ApiModule module,
      Provider<org.alrilix.core.logging.KALogger.Factory> loggerFactoryProvider) {
    this.module = module;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public org.alrilix.android.login.GoogleApiClientWrapper.Factory get() {
    org.alrilix.android.login.GoogleApiClientWrapper.Factory factory =
        module.googleApiClientWrapperFactory(loggerFactoryProvider.get());
    if (factory == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return factory;
  }

  public static Factory<org.alrilix.android.login.GoogleApiClientWrapper.Factory> create(
      ApiModule module,
      Provider<org.alrilix.core.logging.KALogger.Factory> loggerFactoryProvider) {
    return new ApiModule_GoogleApiClientWrapperFactoryFactory(module, loggerFactoryProvider);
  }
}
