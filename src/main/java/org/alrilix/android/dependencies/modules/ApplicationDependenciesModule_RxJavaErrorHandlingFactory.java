/*
 * Wraps ApplicationDependenciesModule.rxJavaErrorHandling() as a Factory with no inputs. Each
 * get() registers a new global RxJava error handler, and a second call in the same process hits
 * RxJava 1's single-registration rule and throws IllegalStateException, so its get() can succeed
 * only once per process.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule.RxJavaErrorHandlingDependency;

public final class ApplicationDependenciesModule_RxJavaErrorHandlingFactory implements Factory<RxJavaErrorHandlingDependency> {
  private final ApplicationDependenciesModule module;

  public ApplicationDependenciesModule_RxJavaErrorHandlingFactory(ApplicationDependenciesModule module) {
    this.module = module;
  }

  @Override
  public RxJavaErrorHandlingDependency get() {
    RxJavaErrorHandlingDependency dependency = module.rxJavaErrorHandling();
    if (dependency == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return dependency;
  }

  public static Factory<RxJavaErrorHandlingDependency> create(ApplicationDependenciesModule module) {
    return new ApplicationDependenciesModule_RxJavaErrorHandlingFactory(module);
  }
}
