/*
 * Adapts ApplicationDependenciesModule.debugDependencies into a Factory. get() first obtains the
 * strict-mode marker, which applies the StrictMode policies, then the common marker, and only then
 * calls the module. The factory holds providers, not values, so each get() repeats both steps.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule.CommonApplicationDependencies;
import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule.DebugApplicationDependencies;
import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule.StrictModeInitializer;

public final class ApplicationDependenciesModule_DebugDependenciesFactory implements Factory<DebugApplicationDependencies> {
  private final ApplicationDependenciesModule module;

  private final Provider<StrictModeInitializer> strictModeProvider;

  private final Provider<CommonApplicationDependencies> commonDependenciesProvider;

  public ApplicationDependenciesModule_DebugDependenciesFactory(ApplicationDependenciesModule module, Provider<StrictModeInitializer> strictModeProvider, Provider<CommonApplicationDependencies> commonDependenciesProvider) {
    this.module = module;
    this.strictModeProvider = strictModeProvider;
    this.commonDependenciesProvider = commonDependenciesProvider;
  }

  @Override
  public DebugApplicationDependencies get() {
    DebugApplicationDependencies dependencies =
        module.debugDependencies(strictModeProvider.get(), commonDependenciesProvider.get());
    // A null from debugDependencies fails here with a NullPointerException that names the
    // non-nullable contract.
    if (dependencies == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return dependencies;
  }

  public static Factory<DebugApplicationDependencies> create(ApplicationDependenciesModule module, Provider<StrictModeInitializer> strictModeProvider, Provider<CommonApplicationDependencies> commonDependenciesProvider) {
    return new ApplicationDependenciesModule_DebugDependenciesFactory(module, strictModeProvider, commonDependenciesProvider);
  }
}
