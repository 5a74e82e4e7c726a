/*
 * Dagger Factory for android.app.Application, returning what ApplicationModule.application gives;
 * it has no provider inputs, only the module.
 */
package org.alrilix.android.dependencies.modules;

import android.app.Application;

import dagger.internal.Factory;

public final class ApplicationModule_ApplicationFactory implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    Application provided = module.application();
    // A null application is rejected with a NullPointerException before any consumer gets it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Application> create(ApplicationModule module) {
    return new ApplicationModule_ApplicationFactory(module);
  }
}
