/*
 * Dagger factory for AppleLoginManager.Factory: get() asks the logger-factory provider for its
 * current value, passes it to ApiModule.appleLoginManagerFactory and throws NullPointerException
 * if the module returns null. create() is the static form of the constructor.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.login.AppleLoginManager;

public final class ApiModule_AppleLoginManagerFactoryFactory implements Factory<AppleLoginManager.Factory> {
  private final ApiModule module;

  private final Provider<org.alrilix.core.logging.KALogger.Factory> loggerFactoryProvider;

  public ApiModule_AppleLoginManagerFactoryFactory(
      ApiModule module,
      Provider<org.alrilix.core.logging.KALogger.Factory> loggerFactoryProvider) {
    this.module = module;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public AppleLoginManager.Factory get() {
    // The logger factory is fetched on each get(), not at construction.
    AppleLoginManager.Factory factory = module.appleLoginManagerFactory(loggerFactoryProvider.get());
    if (factory == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return factory;
  }

  public static Factory<AppleLoginManager.Factory> create(
      ApiModule module,
      Provider<org.alrilix.core.logging.KALogger.Factory> loggerFactoryProvider) {
    return new ApiModule_AppleLoginManagerFactoryFactory(module, loggerFactoryProvider);
  }
}
