/*
 * Dagger Factory for the exercises config: each get() returns what the ExercisesModule config
 * method gives, with no provider inputs.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import org.alrilix.core.perseus.models.PerseusConfig;

public final class ExercisesModule_PerseusConfigFactory implements Factory<PerseusConfig> {
  private final ExercisesModule module;

  public ExercisesModule_PerseusConfigFactory(ExercisesModule module) {
    this.module = module;
  }

  @Override
  public PerseusConfig get() {
    PerseusConfig provided = module.perseusConfig();
    // A null config from the module throws a NullPointerException rather than being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PerseusConfig> create(ExercisesModule module) {
    return new ExercisesModule_PerseusConfigFactory(module);
  }
}
