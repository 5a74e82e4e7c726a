/*
 * Wraps ApplicationDependenciesModule.logger() as a Factory with no inputs. Each get() calls
 * Logger.initLogging again and returns a fresh empty marker, and fails with NullPointerException
 * if the module returns null.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule.LoggerDependency;

public final class ApplicationDependenciesModule_LoggerFactory implements Factory<LoggerDependency> {
  private final ApplicationDependenciesModule module;

  public ApplicationDependenciesModule_LoggerFactory(ApplicationDependenciesModule module) {
    this.module = module;
  }

  @Override
  public LoggerDependency get() {
    // Nothing is stored, so repeated requests repeat logging initialization.
    LoggerDependency dependency = module.logger();
    if (dependency == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return dependency;
  }

  public static Factory<LoggerDependency> create(ApplicationDependenciesModule module) {
    return new ApplicationDependenciesModule_LoggerFactory(module);
  }
}
