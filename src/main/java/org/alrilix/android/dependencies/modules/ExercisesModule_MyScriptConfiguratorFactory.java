/*
 * Dagger factory that yields a MyScriptConfigurator by resolving a Context and a KALogger.Factory
 * from their providers and handing both to the module method. Each get() call re-resolves both
 * providers and calls the module again.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.ui.exercises.input.MyScriptConfigurator;
import org.alrilix.core.logging.KALogger;

public final class ExercisesModule_MyScriptConfiguratorFactory
    implements Factory<MyScriptConfigurator> {
  private final ExercisesModule module;

  private final Provider<Context> contextProvider;

  private final Provider<KALogger.Factory> factoryProvider;

  public ExercisesModule_MyScriptConfiguratorFactory(
      ExercisesModule module,
      Provider<Context> contextProvider,
      Provider<KALogger.Factory> factoryProvider) {
    // As with any Java assert, these checks are skipped unless assertions are enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public MyScriptConfigurator get() {
    // The context is resolved before the logger factory, matching the module method's argument
    // order.
    MyScriptConfigurator provided =
        module.myScriptConfigurator(contextProvider.get(), factoryProvider.get());
    // A null from the module surfaces as a NullPointerException instead of being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MyScriptConfigurator> create(
      ExercisesModule module,
      Provider<Context> contextProvider,
      Provider<KALogger.Factory> factoryProvider) {
    return new ExercisesModule_MyScriptConfiguratorFactory(module, contextProvider, factoryProvider);
  }
}
