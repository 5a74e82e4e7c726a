/*
 * Builds the service scheduler initializer by calling the module's startServices with a context
 * and a logger factory taken from the two providers. Nothing is cached, so every get calls
 * startServices again with freshly fetched arguments. A null result becomes an immediate
 * NullPointerException here instead of reaching whatever depends on it. create is a static
 * shortcut to the constructor.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;

public final class ApplicationDependenciesModule_StartServicesFactory
    implements Factory<ApplicationDependenciesModule.ServiceSchedulerInitializer> {
  private final ApplicationDependenciesModule module;

  private final Provider<Context> contextProvider;

  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public ApplicationDependenciesModule_StartServicesFactory(
      ApplicationDependenciesModule module,
      Provider<Context> contextProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public ApplicationDependenciesModule.ServiceSchedulerInitializer get() {
    // Both providers are queried on every call, context first, before startServices runs.
    ApplicationDependenciesModule.ServiceSchedulerInitializer initializer =
        module.startServices(contextProvider.get(), loggerFactoryProvider.get());
    if (initializer == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return initializer;
  }

  public static Factory<ApplicationDependenciesModule.ServiceSchedulerInitializer> create(
      ApplicationDependenciesModule module,
      Provider<Context> contextProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new ApplicationDependenciesModule_StartServicesFactory(
        module, contextProvider, loggerFactoryProvider);
  }
}
