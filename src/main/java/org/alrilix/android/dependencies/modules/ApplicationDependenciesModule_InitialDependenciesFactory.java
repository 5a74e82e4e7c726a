/*
 * Adapts ApplicationDependenciesModule.initialDependencies into a Factory whose get() runs the two
 * earliest startup steps and then returns the initial marker. The two providers fix the order:
 * logging setup first, RxJava error handling second, and the module's log line last.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule.InitialApplicationDependencies;
import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule.LoggerDependency;
import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule.RxJavaErrorHandlingDependency;

public final class ApplicationDependenciesModule_InitialDependenciesFactory implements Factory<InitialApplicationDependencies> {
  private final ApplicationDependenciesModule module;

  private final Provider<LoggerDependency> loggerDependencyProvider;

  private final Provider<RxJavaErrorHandlingDependency> rxJavaErrorHandlingDependencyProvider;

  public ApplicationDependenciesModule_InitialDependenciesFactory(ApplicationDependenciesModule module, Provider<LoggerDependency> loggerDependencyProvider, Provider<RxJavaErrorHandlingDependency> rxJavaErrorHandlingDependencyProvider) {
    this.module = module;
    this.loggerDependencyProvider = loggerDependencyProvider;
    this.rxJavaErrorHandlingDependencyProvider = rxJavaErrorHandlingDependencyProvider;
  }

  @Override
  public InitialApplicationDependencies get() {
    InitialApplicationDependencies dependencies =
        module.initialDependencies(loggerDependencyProvider.get(), rxJavaErrorHandlingDependencyProvider.get());
    if (dependencies == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return dependencies;
  }

  public static Factory<InitialApplicationDependencies> create(ApplicationDependenciesModule module, Provider<LoggerDependency> loggerDependencyProvider, Provider<RxJavaErrorHandlingDependency> rxJavaErrorHandlingDependencyProvider) {
    return new ApplicationDependenciesModule_InitialDependenciesFactory(module, loggerDependencyProvider, rxJavaErrorHandlingDependencyProvider);
  }
}
