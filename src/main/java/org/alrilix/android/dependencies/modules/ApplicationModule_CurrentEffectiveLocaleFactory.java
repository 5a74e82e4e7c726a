/*
 * Dagger Factory for a Locale, obtained by passing the provider's Context to
 * ApplicationModule.currentEffectiveLocale.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

public final class ApplicationModule_CurrentEffectiveLocaleFactory implements Factory<Locale> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_CurrentEffectiveLocaleFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Calls the module on every get() with a fresh Context lookup, so the Locale is computed at each
   * call, not fixed when the factory is made.
   */
  @Override
  public Locale get() {
    Locale provided = module.currentEffectiveLocale(contextProvider.get());
    // Null is refused with a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Locale> create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_CurrentEffectiveLocaleFactory(module, contextProvider);
  }
}
