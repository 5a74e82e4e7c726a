/*
 * Wraps ApplicationDependenciesModule.viewPump() as a Factory. Each get() builds a new ViewPump
 * with the Calligraphy font interceptor and installs it globally, replacing the instance installed
 * by any earlier call.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import io.github.inflationx.viewpump.ViewPump;

public final class ApplicationDependenciesModule_ViewPumpFactory implements Factory<ViewPump> {
  private final ApplicationDependenciesModule module;

  public ApplicationDependenciesModule_ViewPumpFactory(ApplicationDependenciesModule module) {
    this.module = module;
  }

  @Override
  public ViewPump get() {
    ViewPump viewPump = module.viewPump();
    if (viewPump == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return viewPump;
  }

  public static Factory<ViewPump> create(ApplicationDependenciesModule module) {
    return new ApplicationDependenciesModule_ViewPumpFactory(module);
  }
}
