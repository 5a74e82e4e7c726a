/*
 * Dagger Factory for the app's own DisplayMetrics model from org.alrilix.core.tracking.models, not
 * Android's class of the same name. ApplicationModule.displayMetrics returns it given the
 * provider's Context.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.tracking.models.DisplayMetrics;

public final class ApplicationModule_DisplayMetricsFactory implements Factory<DisplayMetrics> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_DisplayMetricsFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call repeats the Context lookup and the module call; nothing is cached here.
   */
  @Override
  public DisplayMetrics get() {
    DisplayMetrics provided = module.displayMetrics(contextProvider.get());
    // A null model throws a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DisplayMetrics> create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_DisplayMetricsFactory(module, contextProvider);
  }
}
