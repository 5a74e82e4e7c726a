/*
 * Wraps ApplicationDependenciesModule.strictMode() as a Factory with no inputs. Each get() sets
 * the StrictMode policies again, with the thread policy landing on whichever thread calls get(),
 * and returns a fresh marker.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule.StrictModeInitializer;

public final class ApplicationDependenciesModule_StrictModeFactory implements Factory<StrictModeInitializer> {
  private final ApplicationDependenciesModule module;

  public ApplicationDependenciesModule_StrictModeFactory(ApplicationDependenciesModule module) {
    this.module = module;
  }

  @Override
  public StrictModeInitializer get() {
    StrictModeInitializer initializer = module.strictMode();
    // A null marker fails fast with NullPointerException.
    if (initializer == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return initializer;
  }

  public static Factory<StrictModeInitializer> create(ApplicationDependenciesModule module) {
    return new ApplicationDependenciesModule_StrictModeFactory(module);
  }
}
