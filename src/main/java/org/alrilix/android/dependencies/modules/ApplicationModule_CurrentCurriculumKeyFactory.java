/*
 * Dagger factory for the Optional<String> curriculum key. Each get() passes a Context from its
 * provider to ApplicationModule.currentCurriculumKey.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import com.google.common.base.Optional;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_CurrentCurriculumKeyFactory implements Factory<Optional<String>> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_CurrentCurriculumKeyFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Optional<String> get() {
    Optional<String> provided = module.currentCurriculumKey(contextProvider.get());
    // If the module method returns null instead of an absent Optional, get() throws
    // NullPointerException here, so null never enters the graph.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Optional<String>> create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_CurrentCurriculumKeyFactory(module, contextProvider);
  }
}
