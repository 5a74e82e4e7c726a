/*
 * Wraps ApplicationDependenciesModule.releaseDependencies as a Factory whose only input is the
 * common marker. Each get() asks its provider for that marker, which runs the common chain, then
 * logs the release step and returns a new marker.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule.CommonApplicationDependencies;
import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule.ReleaseApplicationDependencies;

public final class ApplicationDependenciesModule_ReleaseDependenciesFactory implements Factory<ReleaseApplicationDependencies> {
  private final ApplicationDependenciesModule module;

  private final Provider<CommonApplicationDependencies> commonDependenciesProvider;

  public ApplicationDependenciesModule_ReleaseDependenciesFactory(ApplicationDependenciesModule module, Provider<CommonApplicationDependencies> commonDependenciesProvider) {
    this.module = module;
    this.commonDependenciesProvider = commonDependenciesProvider;
  }

  @Override
  public ReleaseApplicationDependencies get() {
    ReleaseApplicationDependencies dependencies =
        module.releaseDependencies(commonDependenciesProvider.get());
    // Null results are rejected rather than handed on.
    if (dependencies == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return dependencies;
  }

  public static Factory<ReleaseApplicationDependencies> create(ApplicationDependenciesModule module, Provider<CommonApplicationDependencies> commonDependenciesProvider) {
    return new ApplicationDependenciesModule_ReleaseDependenciesFactory(module, commonDependenciesProvider);
  }
}
